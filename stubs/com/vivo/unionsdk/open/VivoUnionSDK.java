// Stand-in for the phone store's SDK (sign-in, role report, payment, missed orders, exit), which no registry
// serves and which is not rebuilt. Sign-in and exit are plain dialogs; payment answers unpaid unless a test
// sets payResult. Paid orders stay outstanding until reported complete.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VivoUnionSDK {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILED = -2;

    public static boolean privacyAgreed;
    public static String appId;
    public static VivoRoleInfo roleInfo;
    public static VivoPayInfo payInfo;
    /** What the next payment answers; only a test sets it. */
    public static int payResult = PAY_FAILED;
    public static final List<OrderResultInfo> outstandingOrders = new ArrayList<>();
    private static VivoAccountCallback sAccountCallback;
    private static int sTransNo;

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }

    public static void initSdk(Context context, String id) {
        appId = id;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    /**
     * Shows a plain name dialog and makes up the token and open id from that name, unlike the real
     * SDK, which runs its own account sign-in.
     */
    public static void login(Activity activity) {
        final EditText name = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("Account").setView(name).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> sAccountCallback.onVivoAccountLogin(
                        UUID.randomUUID().toString(), name.getText().toString(),
                        UUID.nameUUIDFromBytes(name.getText().toString().getBytes()).toString()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> sAccountCallback.onVivoAccountLoginCancel())
                .show();
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        roleInfo = info;
    }

    /**
     * Answers at once with payResult and takes no payment, unlike the real SDK, which collects the
     * payment on its own screen.
     */
    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        payInfo = info;
        OrderResultInfo order = new OrderResultInfo("T" + (++sTransNo));
        if (payResult == PAY_SUCCESS) {
            outstandingOrders.add(order);
        }
        callback.onVivoPayResult(payResult, order);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        if (!outstandingOrders.isEmpty()) {
            handler.process(new ArrayList<>(outstandingOrders));
        }
    }

    public static void reportOrderComplete(List<String> transNos, boolean flag) {
        outstandingOrders.removeIf(order -> transNos.contains(order.getTransNo()));
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity).setMessage("Exit?").setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onExitCancel())
                .show();
    }
}
