// Stand-in for the phone store's SDK (not served by any registry): a payment's result.
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private final String mTransNo;

    OrderResultInfo(String transNo) {
        mTransNo = transNo;
    }

    public String getTransNo() {
        return mTransNo;
    }
}
