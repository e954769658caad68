/*
 * Starts MainActivity under Robolectric and checks what happens on the way to the game.
 * Host.startApp runs the whole start, while the network tests use Host.launch and stop at the
 * no-network dialog. Tests that call Host.confirmPrivacy first expect no privacy screen, as the
 * second test asserts. Checks rely on the log lines written by the DJ channel stub and the
 * GameEngine stub, and on Robolectric shadows for dialogs, toasts and started activities. They
 * also read static fields of MainActivity and GameUtils.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;

import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start, splash screen, lifecycle and notch.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartPassesThePrivacyScreenThenTheEngineViewIsTheContent() {
		// Nothing is confirmed beforehand here, so the privacy activity has to appear.
		MainActivity activity = Host.startApp().get();

		// the agreement page can't be fetched here: after 5 s that counts as confirmed
		FusionPrivacyActivity privacy = Host.lastStarted(FusionPrivacyActivity.class);
		assertTrue(privacy.isFinishing());
		// Consent is stored in the fs_privacy preferences under fs_privacy_confirm, and the read
		// defaults to false when the key is absent.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("fs_privacy", Context.MODE_PRIVATE)
				.getBoolean("fs_privacy_confirm", false));
		assertTrue(Host.logged("FUSION LOG", "onInitSuccess"));
		// The GameEngine stub logs the gameUrl option it holds when init is called, so this line
		// shows the URL reached the engine as that option.
		assertTrue(Host.logged("GameEngine", "gameUrl=https://cdn.bingxue.example/game/index.html"));
		assertTrue(ShadowToast.showedToast("初始化数据成功."));
		// Exactly one child under android.R.id.content means the engine's view is the only
		// content.
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() == 1);
	}

	@Test
	public void laterStartSkipsThePrivacyScreenAndFadesTheSplash() {
		Host.confirmPrivacy();
		Host.startApp();
		assertNull(Host.lastStarted(FusionPrivacyActivity.class));

		SdkSplashActivity splash = Host.lastStarted(SdkSplashActivity.class);
		// The splash image is the first child of the first child of the content view.
		ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content))
				.getChildAt(0)).getChildAt(0);
		// The drawable is looked up by name, so the test does not hard-code a generated resource
		// id.
		int splashId = splash.getResources().getIdentifier("game_splash_1", "drawable", splash.getPackageName());
		assertEquals(splashId, shadowOf(image.getDrawable()).getCreatedFromResId());
		// fades in over 0.5 s and out from 1.5 s to 2 s; Robolectric plays it through once shown
		assertEquals(2000, image.getAnimation().computeDurationHint());
		Host.runUntil(splash::isFinishing, 10000);
		assertTrue(MainActivity.mSplashDialog.isShowing());
	}

	@Test
	public void noNetworkAsksToOpenTheSettingsAndChecksAgainOnReturn() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The real network info is kept so that it can be put back later, which plays the
		// connection returning.
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Host.confirmPrivacy();
		MainActivity activity = Host.launch().get();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("连接失败，请检查网络", shadowOf(dialog).getTitle().toString());
		// isLoad stays false while the dialog is up and turns true only after the settings result
		// arrives with a network present.
		assertFalse(activity.isLoad);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult settings;
		// Other activities may have been started for a result earlier, so they are skipped until
		// the one carrying AR_CHECK_UPDATE.
		do {
			settings = shadowOf(activity).getNextStartedActivityForResult();
		} while (settings.requestCode != MainActivity.AR_CHECK_UPDATE);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// Even with RESULT_CANCELED, the return is expected to start a new network check, which
		// now finds the restored network.
		shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isLoad);
	}

	@Test
	public void noNetworkAndNoClosesTheActivity() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Host.confirmPrivacy();
		MainActivity activity = Host.launch().get();

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets the click's work run before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertFalse(activity.isLoad);
	}

	@Test
	public void lifecycleReachesTheChannelSdkAndTheEngine() {
		Host.confirmPrivacy();
		ActivityController<MainActivity> controller = Host.startApp();
		// Drives a full cycle from pause to destroy, with restart and start between stop and
		// resume, in Android's order.
		controller.pause().stop().restart().start().resume().destroy();
		for (String call : new String[] { "onPause", "onStop", "onRestart", "onStart", "onResume", "onDestroy" }) {
			assertTrue(call, Host.logged("DJ_Log", "DJ_GameProxy " + call));
		}
		// Only pause, resume and destroy are passed to the engine, while the DJ stub logs all six
		// calls above.
		for (String call : new String[] { "game_plugin_onPause", "game_plugin_onResume", "game_plugin_onDestory" }) {
			assertTrue(call, Host.logged("GameEngine", call));
		}
	}

	@Test
	public void notchInfoIsKeptOnInsetDispatch() {
		Host.confirmPrivacy();
		MainActivity activity = Host.startApp().get();
		// A cutout 80 px deep at the top, whose bounding rect spans x 400 to 680 and y 0 to 80.
		DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 680, 80), null, null);
		activity.getWindow().getDecorView()
				.dispatchApplyWindowInsets(new WindowInsets.Builder().setDisplayCutout(cutout).build());

		assertEquals(Boolean.TRUE, GameUtils.notchInfo.get("is"));
		assertEquals("400 0 680 80", GameUtils.notchInfo.get("rect1"));
		// rect1 lists left, top, right and bottom, giving "400 0 680 80". inset1 puts the top
		// inset, 80, first, unlike Insets.of's left, top, right, bottom order.
		assertEquals("80 0 0 0", GameUtils.notchInfo.get("inset1"));
		// Handling the insets also sets the window to draw into the short-edge cutout area.
		assertEquals(android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
				activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
	}
}
