/*
 * Passes static calls straight through to VivoUnionSDK, so callers need no SDK-specific arguments.
 * initSdk supplies Config.APP_ID, the same id that VivoSign signs into each order. Paid orders are
 * closed through reportOrderComplete, by their transaction numbers.
 */
package www.xdsw.war.util;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Collections;
import java.util.List;

import www.xdsw.war.Config;

public class VivoUnionHelper {

    public static void initSdk(Context context) {
        VivoUnionSDK.initSdk(context, Config.APP_ID);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        VivoUnionSDK.registerMissOrderEventHandler(context, handler);
    }

    public static void reportOrderComplete(List<String> transNoList) {
        // This overload always passes false as the flag, whichever list is given.
        VivoUnionSDK.reportOrderComplete(transNoList, false);
    }

    public static void reportOrderComplete(String transNo, boolean flag) {
        // singletonList wraps the one number in a fixed one-item list, so the SDK gets the same
        // shape as from the list overload.
        VivoUnionSDK.reportOrderComplete(Collections.singletonList(transNo), flag);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        VivoUnionSDK.payV2(activity, payInfo, callback);
    }

    public static void login(Activity activity) {
        VivoUnionSDK.login(activity);
    }
}
