/*
 * Makes the local fusion server refuse or miss the SDK's requests, and checks that login and pay
 * fail without calling back into JS. FusionServer signs each request with its own app key. A
 * client holding a different key therefore produces a sign mismatch, which the server answers with
 * code 1001. With the server stopped, login shows a reconnect dialog. Its negative button gives up
 * with a logged failure, and its positive button, pressed once the server is back, retries until
 * JS gets the login callback.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Login and pay, their mistakes: the fusion server refuses (code != 0) or can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorTest {

	/**
	 * The finally puts bingxue_fs_app_key back even when an assertion inside fails, so the next
	 * test does not sign with the wrong key.
	 */
	private static void withAppKey(String appKey, Runnable action) {
		FusionConfigHelper.getInstance().setSdkParam("fs_app_key", appKey);
		try {
			action.run();
		} finally {
			FusionConfigHelper.getInstance().setSdkParam("fs_app_key", "bingxue_fs_app_key");
		}
	}

	@Test
	public void refusedLoginAndPayReachTheListenersFailures() throws Exception {
		Host.startLoggedIn();
		// Host.startLoggedIn has already produced login callbacks, so the count is taken first and
		// the last assertion proves that the refused login added none.
		int logins = Host.jsCallbacks("FunsionSdkUtils.login").size();
		// a wrong app key makes a sign the server refuses with code 1001
		withAppKey("not-the-app-key", () -> {
			FunsionSdkUtils.login("");
			Host.runUntil(() -> Host.logged("FUSION LOG", "登录失败, type=2,errCode=1001"), 10000);
			FunsionSdkUtils.recharge("{\"pay_money\":6,\"goods_name\":\"元宝\"}");
			Host.runUntil(() -> Host.logged("FUSION LOG", "订单支付失败 31001sign error"), 10000);
		});
		assertEquals(logins, Host.jsCallbacks("FunsionSdkUtils.login").size());
	}

	@Test
	public void unreachableServerAsksToReconnect() throws Exception {
		Host.startLoggedIn();
		int logins = Host.jsCallbacks("FunsionSdkUtils.login").size();
		Host.stopServer();

		FunsionSdkUtils.login("");
		Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络连接失败", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets the click's posted work run before the log is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Host.logged("FUSION LOG", "登录失败, type=3,errCode=3"));

		FunsionSdkUtils.login("");
		// The first dialog stays the latest until another is shown, so waiting for a different
		// object means the second attempt has failed. The server is started only then, so the
		// positive button's retry can reach it.
		Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog, 20000);
		Host.startServer();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.runUntil(() -> Host.jsCallbacks("FunsionSdkUtils.login").size() > logins, 20000);
	}
}
