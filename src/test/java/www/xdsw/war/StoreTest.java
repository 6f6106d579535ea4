/*
 * Drives sign-in, role report, purchase, missed orders and the exit prompt through MainActivity's
 * static entry points. The VivoUnionSDK stub's dialogs and fixed pay results stand in for the
 * store, and the engine shadow records what reaches native code. Because the uid, the stub's
 * payment fields and the recorded calls are all static, setup resets them before each new activity
 * is built.
 */
package www.xdsw.war;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.cocos2dx.lib.ShadowMainActivity.handed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Field;

import org.cocos2dx.lib.ShadowMainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import www.xdsw.war.bean.OrderBean;
import www.xdsw.war.util.VivoUnionHelper;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        handed.clear();
        // m_SDKUid is static, as set(null, …) requires, so a sign-in from an earlier test would
        // otherwise carry over into this one.
        Field uid = MainActivity.class.getDeclaredField("m_SDKUid");
        uid.setAccessible(true);
        uid.set(null, "");
        // Every payment answers PAY_FAILED unless a test sets another result.
        VivoUnionSDK.payResult = VivoUnionSDK.PAY_FAILED;
        VivoUnionSDK.payInfo = null;
        VivoUnionSDK.outstandingOrders.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work the click posted, such as callbacks and any new
        // dialog, before the caller asserts. The clicked dialog is returned so the caller can
        // compare it with the next one.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void signIn(String name) {
        MainActivity.Login();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
        click(BUTTON_POSITIVE);
    }

    @Test
    public void signInHandsTheAccountToTheEngineOnce() {
        signIn("tester");
        // The engine receives the typed user name as its UID, not the token or open id that the
        // stub generates.
        assertEquals("tester", handed.get("SetUID"));
        assertEquals(3, handed.get("SetSDKLoginStep"));
        MainActivity.Login();
        // A second Login after success is refused with a toast rather than a new dialog.
        assertEquals("已登录成功，禁止重复登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledSignInAsksAgain() {
        MainActivity.Login();
        // Cancelling brings up a new, showing dialog instead of leaving the player signed out with
        // nothing on screen.
        AlertDialog cancelled = click(BUTTON_NEGATIVE);
        assertNotSame(cancelled, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void loginEndReportsTheRole() {
        ShadowMainActivity.id = 42;
        ShadowMainActivity.level = 7;
        ShadowMainActivity.userName = "hero";
        MainActivity.LoginEnd();
        VivoRoleInfo role = VivoUnionSDK.roleInfo;
        // The ints from the shadow getters arrive as text ("42", "7"), while the party and server
        // area names are fixed strings.
        assertEquals("42|7|hero|菜鸟1厅|中国1区",
                String.join("|", role.roleId, role.roleLevel, role.roleName, role.partyName, role.serviceAreaName));
    }

    @Test
    public void buyNeedsSignInAndKnownGoods() {
        MainActivity.Buy(2, 3);
        assertEquals("支付失败，请先登录", ShadowToast.getTextOfLatestToast());
        signIn("tester");
        // Goods 9 starts no payment at all, so payInfo keeps the null set in setup.
        MainActivity.Buy(9, 3);
        assertNull(VivoUnionSDK.payInfo);
    }

    @Test
    public void buyPaysTheOrderAndActsOnEachResult() {
        signIn("tester");
        MainActivity.Buy(2, 3);
        // Goods 2 is pinned to an amount of "9500", and extUid is the signed-in name.
        assertEquals("9500", VivoUnionSDK.payInfo.params.get("orderAmount"));
        assertEquals("tester", VivoUnionSDK.payInfo.extUid);
        // Under the default PAY_FAILED (-2), the engine gets -1 and a failure toast is shown.
        assertEquals(-1, handed.get("SetCommandType"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        VivoUnionSDK.payResult = 0;
        MainActivity.Buy(2, 3);
        // On success (0) the engine gets 1, and the order is reported complete at once, so none
        // stays outstanding.
        assertEquals(1, handed.get("SetCommandType"));
        assertTrue(VivoUnionSDK.outstandingOrders.isEmpty());
        VivoUnionSDK.payResult = -1;
        MainActivity.Buy(2, 3);
        // A result of -1 maps to -2; any other code, such as -100, leaves the engine untouched and
        // shows the unknown-state toast.
        assertEquals(-2, handed.get("SetCommandType"));
        VivoUnionSDK.payResult = -100;
        MainActivity.Buy(2, 3);
        assertEquals("未知状态，请查询订单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payInfoIsSignedOverTheNonEmptyFieldsAndTheKey() throws Exception {
        // The empty extInfo is left out of the signed text. The expected digest depends on
        // Config.APP_ID and Config.APP_KEY, so changing either breaks this assertion.
        VivoPayInfo info = VivoSign.createPayInfo("u1",
                new OrderBean("no1", "", "http://localhost/n", "100", "name", "desc", null));
        assertEquals("c570a26f6454350d6ecbaaa425aff35d", info.vivoSignature);
    }

    @Test
    public void missedPaidOrderIsReportedCompleteAtTheNextStart() {
        VivoUnionSDK.payResult = 0;
        // This pays through the helper with a callback that does nothing, so no one reports the
        // paid order and it stays outstanding.
        VivoUnionHelper.payV2(activity, null, (result, order) -> { });
        assertEquals(1, VivoUnionSDK.outstandingOrders.size());
        // Calling the application's onCreate again stands for the next start; it must find the
        // missed order and report it complete.
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(VivoUnionSDK.outstandingOrders.isEmpty());
    }

    @Test
    public void exitPromptStaysOnCancel() {
        MainActivity.ExitGame();
        AlertDialog cancelled = click(BUTTON_NEGATIVE);
        // Cancelling leaves the activity running, and a later back press must show the prompt
        // again as a new dialog.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertNotSame(cancelled, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
