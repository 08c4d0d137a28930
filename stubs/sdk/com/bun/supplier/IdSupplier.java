// Stand-in for the MSA OAID SDK's id supplier (the real SDK is not served).
package com.bun.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
