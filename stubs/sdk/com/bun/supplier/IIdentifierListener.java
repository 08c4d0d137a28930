// Stand-in for the MSA OAID SDK's listener (the real SDK is not served).
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
