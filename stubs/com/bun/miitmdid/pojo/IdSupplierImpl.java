// Stand-in for the MSA device-id SDK's supplier class (a device-id service): plain, only constructed by the caller.
package com.bun.miitmdid.pojo;

public class IdSupplierImpl {
}
