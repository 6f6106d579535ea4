// Stand-in for the phone store's SDK (not served by any registry): what the game hands to a payment.
package com.vivo.unionsdk.open;

import java.util.Map;

public class VivoPayInfo {
    /** The signed fields by name: appId, cpOrderNumber, extInfo, notifyUrl, orderAmount, productDesc, productName. */
    public final Map<String, String> params;
    public final String vivoSignature, extUid;

    public VivoPayInfo(Map<String, String> params, String vivoSignature, String extUid) {
        this.params = params;
        this.vivoSignature = vivoSignature;
        this.extUid = extUid;
    }
}
