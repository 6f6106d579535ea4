// Stand-in for the game's C++ library, which is not part of this project and is not rebuilt: a Robolectric
// shadow of MainActivity's native methods that the Java side calls. It keeps what is handed over, by method
// name, and answers the getters from values that a run can set.
package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import www.xdsw.war.MainActivity;

@Implements(MainActivity.class)
public class ShadowMainActivity extends ShadowActivity {
    /**
     * The setters only record their latest argument under their method's name here, and no native
     * engine code runs; the record persists until a test clears it.
     */
    public static final Map<String, Object> handed = new HashMap<>();
    public static int id, level, vip;
    public static String userName = "";
    /** The engine's web root: a setting, on this machine unless set otherwise. */
    public static String webRoot = System.getProperty("game.webroot", "http://localhost/");
    public static byte[] md5Buffer = new byte[0];

    @Implementation protected static void SetQuDaoCode(int nCode) { handed.put("SetQuDaoCode", nCode); }
    @Implementation protected static void SetSDKLogin(int nType) { handed.put("SetSDKLogin", nType); }
    @Implementation protected static void SetExitGG(int nGG) { handed.put("SetExitGG", nGG); }
    @Implementation protected static void SetBuy3BtnShow(int nShow) { handed.put("SetBuy3BtnShow", nShow); }
    @Implementation protected static void SetPriceType(int nType) { handed.put("SetPriceType", nType); }
    @Implementation protected static void SetVersion(int nVer) { handed.put("SetVersion", nVer); }
    @Implementation protected static void SetAPKVersion(int nVersion) { handed.put("SetAPKVersion", nVersion); }
    @Implementation protected static void SetHasYuYing(int nType) { handed.put("SetHasYuYing", nType); }
    @Implementation protected static void SetOutFilePath(String nUseDir) { handed.put("SetOutFilePath", nUseDir); }
    @Implementation protected static void SetUUID(String str) { handed.put("SetUUID", str); }
    @Implementation protected static void SetUUID1(String str) { handed.put("SetUUID1", str); }
    @Implementation protected static void SetUUID2(String str) { handed.put("SetUUID2", str); }
    @Implementation protected static void SetUID(String uid) { handed.put("SetUID", uid); }
    @Implementation protected static void SetSDKLoginStep(int nStep) { handed.put("SetSDKLoginStep", nStep); }
    @Implementation protected static void SetCommandType(int nType) { handed.put("SetCommandType", nType); }

    @Implementation
    protected static void SetLocale(String language, String country) {
        handed.put("SetLocale", language + "_" + country);
    }

    @Implementation
    protected static void SetScreenSize(float nRealWidth, float nRealHeight, float nLogicWidth, float nLogicHeight) {
        handed.put("SetScreenSize", nRealWidth + "x" + nRealHeight + "," + nLogicWidth + "x" + nLogicHeight);
    }

    @Implementation
    protected static void SetVideoEvent(int index, int nType) {
        handed.put("SetVideoEvent", index + "," + nType);
    }

    /**
     * The getters return these static fields instead of live engine state, and values a test sets
     * stay in place for later tests, since setup clears only handed.
     */
    @Implementation protected static int GetID() { return id; }
    @Implementation protected static int GetLevel() { return level; }
    @Implementation protected static int GetVIP() { return vip; }
    @Implementation protected static String GetUserName() { return userName; }
    @Implementation protected static String GetWebRoot() { return webRoot; }
    @Implementation protected static byte[] GetMD5TmpBuffer() { return md5Buffer; }
}
