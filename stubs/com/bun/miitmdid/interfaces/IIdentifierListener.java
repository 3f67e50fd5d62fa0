// Stand-in for the MSA device-id SDK's result listener (a device-id service): plain.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
