// Stand-in for the listener interface of the MSA OAID SDK: told whether the device supports the
// ids, with the supplier that gives them.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
