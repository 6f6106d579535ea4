/*
 * Hosts the game inside the Cocos2d-x activity and bridges its native code to Android and the
 * VivoUnionSDK. onCreate stores the instance in the static mActivity, which every static helper
 * called from native code relies on. It then pushes configuration, locale, storage path and screen
 * size to native code through the declared native methods. Login, payment, exit and role reporting
 * go to the SDK on the UI thread, and their callbacks return results to native code through
 * setters such as SetUID, SetSDKLoginStep and SetCommandType. Static helpers also open web pages
 * under the native web root and launch VideoActivity.
 */
package www.xdsw.war;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.VideoActivity;

import www.xdsw.war.bean.OrderBean;
import www.xdsw.war.bean.RoleInfoBean;
import www.xdsw.war.util.VivoUnionHelper;

public class MainActivity extends Cocos2dxActivity {
	public static int m_nLangType=1;
	public static MainActivity mActivity;
	private static final String TAG = "MainActivity";
	private static final int WX_PAY=1;
	private static final int AL_PAY=2;
	/**
	 * Goods id of the latest Buy request; order reads it when the purchase actually starts.
	 */
	public int m_nBuyType=1;
    int m_nTaskType;
	TimerTask m_task,m_task1;
	Timer m_timer,m_timer1;

	/**
	 * Set to the account user name on login and checked by signin and order; empty means no
	 * account is logged in, so payment is refused.
	 */
	private static String m_SDKUid="";

    private String cpPayOrderNumber;
    private String cpOrderAmount;

	private Button loginBt;
	private Button loginPayBt;
	private Button withoutLoginPayAliBt;
	private Button withoutLoginPayWeixinBt;
	private Button withoutLoginPayBt;

	/**
	 * True between EnterMainFrm and ExitMainFrm; onPause and onResume consult it to hide or reshow
	 * the float window.
	 */
	boolean m_bInMainFrm=false;
	public boolean m_bUserChange=false;
	public int mAPKVersion = 1005;
	public int mAPKLang = 1;
	/**
	 * Initialised from mAPKVersion when the instance is built; both values go to native code in
	 * onCreate.
	 */
	public int mCurVersion = mAPKVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before anything below, since SetLang and the static helpers reach the
		// activity through this field.
		mActivity=this;

		// These locals are passed to native setters immediately and are not kept anywhere.
		int mEnterQuDaoAddr = 25;
		int m_bMoGuangLogin = 1;
		int m_bMiniVersion = 0;
		int m_bPriceType = 0;
		int m_nExGG=1;
		int m_bHasYuYing=0;

		SetQuDaoCode(mEnterQuDaoAddr);
		SetSDKLogin(m_bMoGuangLogin);
		SetExitGG(m_nExGG);
		GetUniqueId();
		GetUniqueId1();
		GetUniqueId2();
		SetBuy3BtnShow(m_bMiniVersion);
		SetPriceType(m_bPriceType);

		SetVersion(mCurVersion);
		SetAPKVersion(mAPKVersion);
		SetHasYuYing(m_bHasYuYing);

		SetLang();
		// The trailing slash is added here, so the path that native code receives already ends
		// with a separator.
		SetOutFilePath(Environment.getExternalStorageDirectory()+"/");

		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int Real_width = wm.getDefaultDisplay().getWidth();
		int Real_height = wm.getDefaultDisplay().getHeight();
		// Both size pairs are read from the default display and sent together as real and logical
		// sizes.
		SetScreenSize(Real_width,Real_height,width,height);
		VivoUnionSDK.onPrivacyAgreed(this);
		// Login results reach mAccountCallback only after this registration; without it m_SDKUid
		// would never be set and every order would stop at the login check.
		VivoUnionSDK.registerAccountCallback(this, mAccountCallback);
	}

	/**
	 * Reads language and country from the current resource configuration, for example zh and CN,
	 * and hands both to native code.
	 */
	public static void SetLang()
	{
		Locale cfLocale = mActivity.getResources().getConfiguration().locale;
		String language = cfLocale.getLanguage();
		String country = cfLocale.getCountry();
		SetLocale(language,country);
	}

	/**
	 * Returns only the language part of the locale, such as en, without the country.
	 */
	public static String GetLangEx()
	{
		Locale cfLocale = mActivity.getResources().getConfiguration().locale;
		return cfLocale.getLanguage();
	}

	/**
	 * Generates a fresh random UUID on each call, so native code receives a new value every time.
	 */
	public static void PLSSetUUID()
	{
		SetUUID(UUID.randomUUID().toString());
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onPause()
	{
	     super.onPause();
		 // The float window is hidden on pause and restored on resume only while the main frame is
		 // active.
		 if(mActivity.m_bInMainFrm)
		 {
			 mActivity.HideFloatWindow();
		 }
	 }
	  
	@Override
	protected void onResume()
	{
	    super.onResume();
	    if(mActivity.m_bInMainFrm)
		{
			mActivity.ShowFloatWindow();
		}
	}  

	/**
	 * Called from native code; the flag is set at once, while the window change is posted to the
	 * UI thread because views may only be touched there.
	 */
	public static void EnterMainFrm()
	{
		mActivity.m_bInMainFrm=true;
		mActivity.runOnUiThread(new Runnable() {public void run() {mActivity.ShowFloatWindow();}});
	}

	public static void ExitMainFrm()
	{
		mActivity.m_bInMainFrm=false;
		mActivity.runOnUiThread(new Runnable() {public void run() {mActivity.HideFloatWindow();}});
	}

	void GetUniqueId2() {
		SetUUID2("");
	}
	public String getLocalMacAddress() {
		return null;
	}
	
	void GetUniqueId1()
	{
	}
	
	void GetUniqueId()
	{
	}

    public static native void SetQuDaoCode(int nCode);
    public void ShowFloatWindow() {
    }
    public void HideFloatWindow() {
    }
    public static native void SetScreenSize(float nRealWidth,float nRealHeight,float nLogicWidth,float nLogicHeight);
    public static native void SetPriceType(int nType);
    public static native void SetAPKVersion(int nVersion);
    public static native int SetAPKLang(int nver);
    public static native void SetBuy3BtnShow(int nShow);
    public static native void SetBuyLab3(String str);
    public static native void SetBuyGem3Show(int nVer);
    public static native void SetYszcBtnVisible(int nType);
    public static native void SetShowBuy23(int show);
    public static native void SetSDKLogin(int nType);
    public static native void SetVersion(int nVer);
    public static native int SetAndrVersion(int nVer);
    public static native void SetHasYuYing(int nType);
    public static native int SetIOSStore(int nType);
    public static native void SetNewStore(int nType);
    public static native String GetWebRoot();
    public static native String GetUserName();
    public static native int GetLevel();
    public static native int GetID();
    public static native void SetUUID(String str);
    public static native void SetSDKDingDanCode(String str);
    public static native void SetSDKLoginStep(int nStep);
    public static native void SetCommandType(int nType);
    public static native void SetDaiLiCode(int nType);
    public static native void SetUID(String uid);
    public static native void SetUUID1(String str);
    public static native void SetUUID2(String str);
    public static native void SetListenRms(float rms);
    public static native void SetListenState(int rms);
    public static native void SetStrListen(String str);
    public static native void SetStrListenErr(String str);
    public static native void SaveUUID();
    public static native void SetExitGG(int nGG);
    public static native int SetBuyCallBackType(int CallType);
    public static native int GetVIP();
    public static native byte[] GetMD5TmpBuffer();
    public static native void SetOutFilePath(String nUseDir);
    public static native void SetBuyPath(String path);
    public static native void ClearPlayerId();
    public static native int GetGem();
    public static native void SetNoOldSkin();
	public static native void SetVideoEvent(int index,int nType);
    public static native void SetLocale(String language, String country);


    /**
     * Hashes the native scratch buffer with MD5 and returns 32 lowercase hex characters. Any
     * exception, including a missing algorithm, yields null.
     */
    public static String GetMD5()
	{
		try {
			byte[] mBuf = GetMD5TmpBuffer();
			MessageDigest md5 = MessageDigest.getInstance("MD5");  
			md5.update(mBuf);
			byte bytes[] = md5.digest();
			StringBuilder ret = new StringBuilder();  
			for (int i = 0; i < bytes.length; i++) {  
				String b = Integer.toHexString(bytes[i] & 0xFF);  
				// toHexString drops leading zeros, so a byte of 0x0A would give a single a; the
				// padding turns it into 0a, keeping two characters per byte.
				if (b.length() == 1) ret.append('0');
				ret.append(b);
			}
			return ret.toString(); 
		} catch (Exception e) {
			return null;
		} 
	}
    
	/**
	 * The extra keys must match those VideoActivity reads, namely url, index and bNet, where net 0
	 * selects local playback.
	 */
	public static void playURLVideo(String str,int net ,int index) {
		Intent intent = new Intent(MainActivity.mActivity, VideoActivity.class); 
		intent.putExtra("url", str);
		intent.putExtra("index", index);
		intent.putExtra("bNet", net);
		MainActivity.mActivity.startActivity(intent); 
	}

    private OnClickListener mOkListener = new OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    };

    /** 数字点击回到 */
    private OnClickListener mNumClickListener = new OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    };

    /**
     * Reports the current character to the SDK, pulling id, level and name from native code at the
     * moment of the call.
     */
    public static void LoginEnd()
    {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(String.valueOf(GetID()), String.valueOf(GetLevel()), GetUserName(), "菜鸟1厅", "中国1区"));
            }
        });
    }

	/**
	 * Always records the goods id, but only type 3 starts an SDK order; other types just store it.
	 */
	public static void Buy(int nBuyId, final int type)
	{
		mActivity.m_nBuyType=nBuyId;

		if(type==3)
			mActivity.runOnUiThread(new Runnable() {public void run() {mActivity.order(mActivity.m_nBuyType);}});
	}

    public static void ChangeUser() {
    }

    public static void ExitGame() {
        mActivity.runOnUiThread(new Runnable() {public void run() {mActivity.ExitGameEx();}});
    }

    /**
     * Shows the SDK exit confirmation; confirming finishes the activity and ends the process with
     * System.exit, while cancelling leaves the game running.
     */
    public void ExitGameEx() {
        VivoUnionSDK.exit(this, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
            }

            @Override
            public void onExitConfirm() {
                finish();
                System.exit(0);
            }
        });
    }

  @Override  
    public void onBackPressed() {  
        // Back is routed to the exit confirmation instead of the default finish.
        ExitGameEx();
    } 
      
	
	/**
	 * Restarts the app: the launch intent with CLEAR_TOP is started first, then the current
	 * process is killed.
	 */
	public static void Reboot()
	{
		Intent i = mActivity.getBaseContext().getPackageManager()
			.getLaunchIntentForPackage( mActivity.getBaseContext().getPackageName() );
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mActivity.startActivity(i);
		android.os.Process.killProcess(android.os.Process.myPid());
	}


	public static void ShowUpdateLink()
	{
		Intent intent = new Intent();        
		intent.setAction("android.intent.action.VIEW");    
		// The page path is appended to the native web root with no separator added here, so the
		// root has to carry the trailing slash.
		Uri content_url = Uri.parse(GetWebRoot()+"war2new/info.htm");   
		intent.setData(content_url);  
		mActivity.startActivity(intent);
	}
	
	public static void ShowBBS()
	{
		Intent intent = new Intent();        
		intent.setAction("android.intent.action.VIEW");    
		Uri content_url = Uri.parse(GetWebRoot()+"war2new/bbs/index.php");   
		intent.setData(content_url);  
		mActivity.startActivity(intent);
	}
	
	public static void ShowHelp()
	{
		Intent intent = new Intent();        
		intent.setAction("android.intent.action.VIEW");    
		Uri content_url = Uri.parse(GetWebRoot()+"war2new/memo/index.htm");   
		intent.setData(content_url);  
		mActivity.startActivity(intent);
	}
	public static void ShowHomePage()
	{
		Intent intent = new Intent();        
		intent.setAction("android.intent.action.VIEW");    
		Uri content_url = Uri.parse(GetWebRoot()+"war2new/index.htm");   
		intent.setData(content_url);  
		mActivity.startActivity(intent);
	}
	
	public static void ShowHTMMessage(String strHTM)
	{
		Intent intent = new Intent();        
		intent.setAction("android.intent.action.VIEW");    
		// Opens any given string as a URL in a view intent, without the web root.
		Uri content_url = Uri.parse(strHTM);   
		intent.setData(content_url);  
		mActivity.startActivity(intent);
	}
	public static void ShowGongLue(int nType,int nId)
	{
		Intent intent = new Intent();        
		intent.setAction("android.intent.action.VIEW");    
		// Both ids go into the query string; for example, nType 2 and nId 7 give
		// gonglue.php?nType=2&nId=7 under the web root.
		Uri content_url = Uri.parse(GetWebRoot()+"war2new/gonglue.php?nType="+String.valueOf(nType)+"&nId="+String.valueOf(nId));   
		intent.setData(content_url);  
		mActivity.startActivity(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initShow(String text) {
		Toast.makeText(mActivity, "初始化：" + text, Toast.LENGTH_LONG).show();
	}


    /**
     * Result codes map to SetCommandType values: 0 sends 1 and reports the order complete, -1
     * sends -2, and any other code except -100 sends -1. For -100 native code receives no command
     * and only a toast is shown.
     */
    private VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int result, OrderResultInfo orderResultInfo) {
            Log.i(TAG, "onVivoPayResult: " + orderResultInfo.getTransNo());
            Log.i(TAG, "CpOrderNumber: " + cpPayOrderNumber);
            // 0: success, -1: cancelled, -100: unknown state
            if(result==0){
                Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                SetCommandType(1);
                // Tells the SDK the order was fulfilled, using the transaction number from the
                // result.
                VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), false);
            }else if(result==-1){
                SetCommandType(-2);
                Toast.makeText(MainActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
            }
            else if(result==-100){
                Toast.makeText(MainActivity.this, "未知状态，请查询订单", Toast.LENGTH_SHORT).show();
            }else{
                SetCommandType(-1);
                Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

	/**
	 * Login passes the user name, open id and auth token to native code, then moves native login
	 * to step 3 on the UI thread.
	 */
	private VivoAccountCallback mAccountCallback = new VivoAccountCallback() {
		@Override
		public void onVivoAccountLogin(String authToken, String userName, String userOpenId) {
			m_SDKUid=userName;
			SetUID(m_SDKUid);
			SetUUID1(userOpenId);
            SetUUID2(authToken);
            mActivity.runOnUiThread(new Runnable() {public void run() {SetSDKLoginStep(3);}});
		}

		@Override
		public void onVivoAccountLoginCancel() {
			// Cancelling re-enters signin; because m_SDKUid is still empty, this starts the login
			// again.
			signin();
		}

		@Override
		public void onVivoAccountLogout(int i) {

		}
	};

	/**
	 * Builds and submits a purchase for goods ids 1 to 3, and any other id returns without doing
	 * anything. The fee strings are passed to the SDK as written. Exceptions are caught and
	 * printed, so native code gets no signal when an order fails before the SDK call.
	 */
	public void order(int goodsId) {
		try {
            String goodsInfo = "";
            String totalFee = "";
            String safeInfo = "";
			if (goodsId == 1) {
                totalFee = "1";
                goodsInfo = "购买100个宝石";
                safeInfo = "购买";
			} else if (goodsId == 2) {
                totalFee = "9500";
                goodsInfo = "购买500个宝石";
                safeInfo = "购买";
			} else if (goodsId == 3) {
                totalFee = "38000";
                goodsInfo = "购买2000个宝石";
                safeInfo = "购买";
			} else {
				return;
			}
            // A new number is made on every call, even when the login check below then refuses the
            // order.
            String cpOrderNumber = getOutTradeNo(goodsId);
			String notifyUrl=GetWebRoot()+"war2new/by/vivonew/maidongxi.php";

			// Checked after pricing, so unknown goods ids return silently, while known ones show
			// the login toast.
			if(TextUtils.isEmpty(m_SDKUid)){
				Toast.makeText(this, "支付失败，请先登录", Toast.LENGTH_SHORT).show();
				return;
			}
			// The generated number fills both of the first two OrderBean arguments, and the role
			// data is read from native code at this point.
			OrderBean orderBean=new OrderBean(cpOrderNumber,cpOrderNumber,notifyUrl,totalFee,goodsInfo,safeInfo, getRoleInfoBean());
			VivoUnionHelper.payV2(this, VivoSign.createPayInfo(m_SDKUid,orderBean), mVivoPayCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**获取角色信息*/
	public RoleInfoBean getRoleInfoBean(){
		// Role fields come from native getters on each call; the area and server names are fixed
		// strings.
		return new RoleInfoBean("0",String.valueOf(GetVIP()),String.valueOf(GetLevel()),"菜鸟1厅",String.valueOf(GetID()),GetUserName(),"中国1区");
	}


    private void signin() {
        // Refuses a second login while m_SDKUid is set; otherwise it starts SDK login with the
        // shared activity.
        if(!TextUtils.isEmpty(m_SDKUid)){
            Toast.makeText(this, "已登录成功，禁止重复登录", Toast.LENGTH_SHORT).show();
            return;
        }
		VivoUnionHelper.login(MainActivity.mActivity);
    }

	public static void Login()
	{
		// Native entry point that moves signin onto the UI thread.
		mActivity.runOnUiThread(new Runnable() {public void run() {mActivity.signin();}});
	}

	/**
	 * Builds the order number from a month-day-time stamp plus a random int, cut to 15 characters,
	 * then appends the goods type and player id with double underscores. For example, 0312143005
	 * plus 123456789 gives 031214300512345, and goods 2 then adds __2__ and the id.
	 */
	public String getOutTradeNo(int type) {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		key = key + "__" + String.valueOf(type);
        key = key + "__" + String.valueOf(GetID());
		return key;
	}
}
