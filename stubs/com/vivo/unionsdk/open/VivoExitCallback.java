// Stand-in for the phone store's SDK (not served by any registry): the exit prompt's callback.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
