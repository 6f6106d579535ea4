/*
 * Starts MainActivity under Robolectric and checks what its Java side hands to the native engine,
 * as the shadow records it by method name. It covers startup values, locale and UUID, the web
 * pages it opens, reboot, the MD5 of the engine buffer and the main-frame flag. Each test builds a
 * fresh activity after clearing the shared record.
 */
package www.xdsw.war;

import static org.cocos2dx.lib.ShadowMainActivity.handed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Process;

import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.UUID;

import org.cocos2dx.lib.ShadowMainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private MainActivity activity;

    @Before
    public void start() {
        // handed is static and outlives each test, so it is cleared first; otherwise values from
        // an earlier test could satisfy these asserts.
        handed.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void assertViewed(String url) {
        // getNextStartedActivity takes intents off a queue in start order, so each call checks the
        // next page opened, and the calls must follow the order of the opens.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void startsTheApp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // These are the fixed values pinned for startup; a change to the channel code or version
        // numbers must be made here too.
        assertEquals(25, handed.get("SetQuDaoCode"));
        assertEquals(1005, handed.get("SetVersion"));
        assertEquals(1005, handed.get("SetAPKVersion"));
        // Floats concatenate as 320.0, and real and logical sizes match Robolectric's default
        // 320x470 screen.
        assertEquals("320.0x470.0,320.0x470.0", handed.get("SetScreenSize"));
        // The output path is the external storage directory with a trailing slash added.
        assertEquals(Environment.getExternalStorageDirectory() + "/", handed.get("SetOutFilePath"));
        assertTrue(VivoUnionSDK.privacyAgreed);
        // Fully qualified, because Robolectric's Config annotation is imported under the same
        // simple name.
        assertEquals(www.xdsw.war.Config.APP_ID, VivoUnionSDK.appId);
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void localeAndUuidReachTheEngine() {
        assertEquals("fr_FR", handed.get("SetLocale"));
        assertEquals("fr", MainActivity.GetLangEx());
        MainActivity.PLSSetUUID();
        // UUID.fromString throws on anything that is not a UUID, so this line is itself the
        // assertion.
        UUID.fromString((String) handed.get("SetUUID"));
    }

    @Test
    public void webPagesOpenTheWebRootPlusTheirPath() {
        MainActivity.ShowBBS();
        // The path is appended to webRoot directly, so webRoot must end with a slash, as the
        // default does.
        assertViewed(ShadowMainActivity.webRoot + "war2new/bbs/index.php");
        MainActivity.ShowGongLue(2, 7);
        // The two arguments fill nType and then nId, in that order.
        assertViewed(ShadowMainActivity.webRoot + "war2new/gonglue.php?nType=2&nId=7");
        MainActivity.ShowHTMMessage("http://localhost/msg.htm");
        // A full URL is opened as given, with no web root added.
        assertViewed("http://localhost/msg.htm");
    }

    @Test
    public void rebootRelaunchesTheLauncherActivity() {
        MainActivity.Reboot();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP is checked as one bit among the flags, so other flags may also
        // be set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void md5IsTheHexDigestOfTheEngineBuffer() {
        ShadowMainActivity.md5Buffer = "abc".getBytes();
        // GetMD5 must hash exactly the bytes returned by GetMD5TmpBuffer and render them as
        // lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MainActivity.GetMD5());
    }

    @Test
    public void mainFrameFlagFollowsEnterAndExit() {
        MainActivity.EnterMainFrm();
        // The static calls must reach the live activity instance, since the flag is read from the
        // activity object.
        assertTrue(activity.m_bInMainFrm);
        MainActivity.ExitMainFrm();
        assertFalse(activity.m_bInMainFrm);
    }
}
