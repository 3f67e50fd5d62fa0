// Stand-in for the MSA device-id SDK's id supplier (a device-id service): plain.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
