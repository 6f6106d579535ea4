// Stand-in for the phone store's SDK (not served by any registry): the account callback.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String authToken, String userName, String userOpenId);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int code);
}
