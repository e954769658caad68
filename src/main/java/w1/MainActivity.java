/*
 * Hosts the game and brings it up in stages once onPrivacyConfirm runs: splash screens, debug-flag
 * sync, loading config.ini, a network check and then the APK update check. An update result of 1
 * leads to initEngine, which builds the game plugin with a runtime proxy, picks the game URL from
 * properties and makes the plugin view the content. The isLoad flag gates every forward to the
 * plugin, since mPlugin stays null until initEngine. Most lifecycle callbacks are also forwarded
 * to the FusionSDK singleton using the static s_oActivityInstance, which restart() also relies on.
 */
package w1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.resource.utils.CustomResourceMgmt;

import java.io.InputStream;
import java.util.List;

import eldetia.autoupdateversion.AutoUpdateAPK;
import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;
import eldetia.game.Market.GameEngine;
import eldetia.game.config.config;

public class MainActivity extends Activity {

	/**
	 * Three states: null until syncIsDebug runs. isDebug() reads null as false.
	 */
	private static Boolean isDebug = null;

	/**
	 * Set in onCreate and again in onPrivacyConfirm. restart() and the FusionSDK forwards read it,
	 * so it must be set before they run.
	 */
	public static MainActivity s_oActivityInstance = null;

	public static SplashDialog mSplashDialog;

	private IPlugin mPlugin = null;
	private IPluginRuntimeProxy mProxy = null;
	/**
	 * Becomes true only at the end of initEngine. onPause, onResume and onDestroy check it before
	 * touching mPlugin.
	 */
	boolean isLoad = false;
	boolean isExit = false;

	public static String getProperty(String key) {

		return config.GetInstance().getProperty(key);
	}

	public static boolean isDebug() {
		return isDebug != null ? isDebug : false;
	}

	private void checkIsLocalCache() {
		boolean _localCache = false;

		// 判断是否有本地缓存。
		if (!TextUtils.isEmpty(AutoUpdateAPK.getProperty("cdnurl"))) {
			String _pNowCDNURL = AutoUpdateAPK.getProperty("cdnurl").replace("http://", "").replace("https://", "");

			if (_pNowCDNURL.endsWith("/"))
				_pNowCDNURL = _pNowCDNURL.substring(0, _pNowCDNURL.length() - 1);

			_pNowCDNURL = _pNowCDNURL.replace("/", "_");

			String _cachePath = GameUtils.isFileExistsInAssets("cache", _pNowCDNURL);

			// A non-empty path from GameUtils is the only thing that marks a local cache.
			if (!_cachePath.isEmpty()) {
				_localCache = true;
			}
		}

		// The two toasts differ only in their final full stop (ASCII versus full-width). That is
		// the only visible sign of which case was taken.
		if (!_localCache) {
			Toast.makeText(this, "初始化数据成功.", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "初始化数据成功。", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Computes the flag once from FLAG_DEBUGGABLE, and later calls change nothing. A null
	 * ApplicationInfo yields false.
	 */
	public static void syncIsDebug(Context activity) {
		if (isDebug == null) {
			isDebug = activity.getApplicationInfo() != null && (activity.getApplicationInfo().flags
					& ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		}
	}

	public void checkApkUpdate(Context context) {
		// config must be initialised here, before isOpenNetwork reads m_bCheckNetwork.
		InputStream configStream = getClass().getResourceAsStream("/assets/config.ini");
		config.GetInstance().init(configStream);

		checkApkUpdate(context, new ValueCallback<Integer>() {
			@Override
			public void onReceiveValue(Integer value) {
				// Maps the update result: 1 starts the engine, 3 kills the process, 99 does
				// nothing, and any other value finishes the activity.
				if (value == 1) {
					initEngine();
				} else if (value == 3) {
					System.exit(0);
				} else if (value != 99) {
					finish();
				}
			}
		});
	}

	public void checkApkUpdate(Context context, final ValueCallback<Integer> callback) {
		// If there is no network, the callback is never called. The settings dialog uses request
		// code 1 (AR_CHECK_UPDATE), so coming back from settings re-runs checkApkUpdate through
		// onActivityResult.
		if (!isOpenNetwork(context)) {
			settingNetwork(context, 1);
			return;
		}
		Log.e("0", "==============Java流程 checkApkUpdate");
		// The update result reaches the caller only through this wrapper, which passes the value
		// on unchanged.
		new AutoUpdateAPK(context, new ValueCallback<Integer>() {
			@Override
			public void onReceiveValue(Integer value) {
				Log.e("", ">>>>>>>>>>>>>>>>>>");
				callback.onReceiveValue(value);
			}
		});
	}

	@SuppressLint("NewApi")
	protected void hideVirtualButton() {
		// Uses sticky immersive mode on API 19+. onResume and regaining focus call this again, so
		// the bars stay hidden after the system shows them.
		if (Build.VERSION.SDK_INT >= 19) {
			// for new api versions.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	public void initEngine() {
		// With fullscreen set to "true", content may extend into short-edge cutouts on API 28+,
		// and checkNotch then records the notch data for the game.
		if (AutoUpdateAPK.getProperty("fullscreen").equals("true")) {
			if (Build.VERSION.SDK_INT >= 28) {
				WindowManager.LayoutParams attributes = getWindow().getAttributes();
				attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				getWindow().setAttributes(attributes);
			}

			checkNotch();
		}

		// The proxy and options are set before game_plugin_init, and the view is fetched only
		// after init.
		mProxy = new RuntimeProxy(this);
		mPlugin = new GameEngine(this);
		mPlugin.game_plugin_set_runtime_proxy(mProxy);
		mPlugin.game_plugin_set_option("localize", "false");

		String _aFile = "";

		String _sUrl = "";
		// enableselfver set to "true" puts "ver" between cdnurl and the page name.
		if (AutoUpdateAPK.getProperty("enableselfver").equals("true")) {
			_aFile = "ver";
		}

		// Any value set here is replaced by the next branch, whose condition also holds whenever
		// this one does.
		if (!TextUtils.isEmpty(GameUtils.layaKeyValue.get("cdnurl"))) {
			_sUrl = AutoUpdateAPK.getProperty("cdnurl") + _aFile + "appdebug.html";
		}

		// Debug builds, or a non-empty layaKeyValue cdnurl, load cdnurl+aFile+"apprelease.html".
		// Otherwise htmlname is used. For example, cdnurl "X/" with selfver on and htmlname
		// "index.html" gives "X/verindex.html".
		if (isDebug() || !TextUtils.isEmpty(GameUtils.layaKeyValue.get("cdnurl"))) {
			_sUrl = AutoUpdateAPK.getProperty("cdnurl") + _aFile + "apprelease.html";
		} else {
			_sUrl = AutoUpdateAPK.getProperty("cdnurl") + _aFile + AutoUpdateAPK.getProperty("htmlname");
		}

		mPlugin.game_plugin_set_option("gameUrl", _sUrl);

		mPlugin.game_plugin_init(3);
		setContentView(mPlugin.game_plugin_get_view());
		// Set only after the view is attached, so lifecycle forwards never reach a
		// half-initialised plugin.
		isLoad = true;
		checkIsLocalCache();
	}

	public boolean isOpenNetwork(Context context) {
		// When m_bCheckNetwork is false, the network is assumed to be up and no check is made.
		if (true == config.GetInstance().m_bCheckNetwork) {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable()
					&& connManager.getActiveNetworkInfo().isConnected()) {
				return true;
			}
			return false;
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 1 comes back from the network settings screen opened by settingNetwork, and
		// the update check runs again. Every result is still passed to FusionSDK.
		if (requestCode == AR_CHECK_UPDATE) {
			checkApkUpdate(this);
		}

		FusionSDK.getInstance().onActivityResult(s_oActivityInstance, requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newCfg) {
		super.onConfigurationChanged(newCfg);
		FusionSDK.getInstance().onConfigurationChanged(newCfg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this instance with JSBridge and the static field first, so they are set before
		// the SDK init below.
		JSBridge.mMainActivity = this;

		s_oActivityInstance = this;
		// Window features have to be requested before any content view is set. Content is set only
		// later, in initEngine.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		FunsionSdkUtils.initCreate(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isLoad)
			mPlugin.game_plugin_onDestory();
		FusionSDK.getInstance().onDestroy(s_oActivityInstance);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// Back is always consumed and handed to the SDK exit flow, so the default finish never
		// happens.
		case KeyEvent.KEYCODE_BACK:
			FunsionSdkUtils.exitSDK();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		FusionSDK.getInstance().onNewIntent(intent);
	}

	@Override
  protected void onPause() {
    super.onPause();
    if (isLoad)
      this.mPlugin.game_plugin_onPause();
    FusionSDK.getInstance().onPause(s_oActivityInstance);
	}

	public void onPrivacyConfirm() {
		// Opens SdkSplashActivity only if the splash drawable exists, then shows the
		// "Splash"-styled dialog over this activity.
		showSdkSplash();

		int styleTheme = CustomResourceMgmt.getInstance(this).getIdentifier("Splash", "style");
		mSplashDialog = new SplashDialog(this, styleTheme);
		mSplashDialog.showSplash();

		s_oActivityInstance = this;
		syncIsDebug(getApplicationContext());
		hideVirtualButton();
		// Starts the update chain, which ends in initEngine when the result is 1.
		checkApkUpdate(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		FusionSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		FusionSDK.getInstance().onRestart(s_oActivityInstance);
	}

	@Override
  protected void onResume() {
    super.onResume();
    // The bars are hidden again here and the SDK resumes before the plugin does. In onPause the
    // plugin pauses first.
    hideVirtualButton();
    FusionSDK.getInstance().onResume(s_oActivityInstance);
    if (isLoad)
      this.mPlugin.game_plugin_onResume();
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FusionSDK.getInstance().onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FusionSDK.getInstance().onStart(s_oActivityInstance);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FusionSDK.getInstance().onStop(s_oActivityInstance);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			hideVirtualButton();
		}
	}

	/**
	 * Has the same value as the nType that checkApkUpdate passes to settingNetwork.
	 */
	public static final int AR_CHECK_UPDATE = 1;

	public static void openExitDialog() {

	}

	public static void restart() {
		// Launches a new MainActivity in a new task and then kills this process, so the app
		// restarts from a fresh process. s_oActivityInstance must be non-null.
		Intent i = new Intent(s_oActivityInstance, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		s_oActivityInstance.startActivity(i);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private void showSdkSplash() {
		int idSplashCfg = this.getResources().getIdentifier("game_splash_1", "drawable", this.getPackageName());
        
        
		// getIdentifier returns 0 when there is no such drawable, and then no splash activity is
		// started.
		if (idSplashCfg == 0)
			return;

		Intent intent = new Intent();
		intent.setClass(this, SdkSplashActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);

	}

	@SuppressLint("NewApi")
	public void setNotch(Activity activity) {
		Log.d("oblelio appActivity", "**setNotch  SDK_INT = " + Build.VERSION.SDK_INT);
		// Applies the same short-edges cutout mode as initEngine, but to any given activity.
		if (Build.VERSION.SDK_INT >= 28) {
			WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
			attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			activity.getWindow().setAttributes(attributes);
		}
	}

	// 选择是否对网络进行设置，不同版本系统调用的系统设置界面不同
	public void settingNetwork(final Context context, final int nType) {
		// context must be an Activity because of the casts below. Touching outside does not
		// dismiss the dialog, so the user has to choose.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("连接失败，请检查网络").setMessage("是否对网络进行设置?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent;
				try {
					// Parses the legacy SDK string. Versions above 10 use the wireless settings
					// action, and older ones name the settings component directly.
					if (Integer.valueOf(Build.VERSION.SDK) > 10) {
						intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					} else {
						intent = new Intent();
						ComponentName component = new ComponentName("com.android.settings",
								"com.android.settings.WirelessSettings");
						intent.setComponent(component);
						intent.setAction("android.intent.action.VIEW");
					}

					((Activity) context).startActivityForResult(intent, nType);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				((Activity) context).finish();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

  private void checkNotch() {
    // Below API 28, GameUtils detects the notch. From API 28 the data comes from window insets
    // whenever they are applied.
    if (Build.VERSION.SDK_INT < 28) {
      GameUtils.putNotchInfo("is", Boolean.valueOf(GameUtils.isNotch()));
      GameUtils.putNotchInfo("size", GameUtils.getNotchValue());
    } else {
      getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
        @Override
        public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
          // Reset to false on each inset pass, so a pass without a cutout clears earlier notch
          // data.
          GameUtils.putNotchInfo("is", Boolean.valueOf(false));
          DisplayCutout cutout = insets.getDisplayCutout();
          if (cutout == null) {
            Log.e("TAG", "cutout==null, is not notch screen");
            return insets;
          }

          List<Rect> rects = cutout.getBoundingRects();
          if ((rects == null) || (rects.size() == 0)) {
            Log.e("TAG", "rects==null || rects.size()==0, is not notch screen");
            return insets;
          }

          Log.e("TAG", "rect size:" + rects.size());
          GameUtils.putNotchInfo("is", Boolean.valueOf(true));
          // The keys are 1-based: two rects store rect1, inset1, rect2 and inset2. Every inset
          // entry holds the same "top bottom left right" safe insets.
          int i = 0;
          for (Rect rect : rects) {
            i += 1;
            GameUtils.putNotchInfo("rect" + i, rect.flattenToString());
            GameUtils.putNotchInfo("inset" + i, insets.getDisplayCutout().getSafeInsetTop() + " " + insets.getDisplayCutout().getSafeInsetBottom() + " " + insets.getDisplayCutout().getSafeInsetLeft() + " " + insets.getDisplayCutout().getSafeInsetRight());
            Log.e("TAG", "cutout.getSafeInsetTop():" + insets.getDisplayCutout().getSafeInsetTop() + ", cutout.getSafeInsetBottom():" + insets.getDisplayCutout().getSafeInsetBottom() + ", cutout.getSafeInsetLeft():" + insets.getDisplayCutout().getSafeInsetLeft() + ", cutout.getSafeInsetRight():" + insets.getDisplayCutout().getSafeInsetRight() + ", cutout.rects:" + rect);
          }
          // The insets are returned unchanged, so the layout is not altered.
          return insets;
        }
      });
    }
	}

}
