// Stand-in for the id supplier of the MSA OAID SDK: the device's OAID and VAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
