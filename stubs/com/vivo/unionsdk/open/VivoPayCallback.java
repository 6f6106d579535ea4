// Stand-in for the phone store's SDK (not served by any registry): the payment callback.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int result, OrderResultInfo orderResultInfo);
}
