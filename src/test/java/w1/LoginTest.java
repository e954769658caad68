/*
 * Launches without waiting for init, calls login at once, and parses the JS callback payload from
 * the log lines that Host.jsCallbacks collects.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * JS login, made here before the channel's init has finished.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void loginWaitsForInitThenReachesJsWithTheServersAccount() throws Exception {
		Host.startServer();
		Host.confirmPrivacy();
		// the game's JS runs as soon as the engine view is up, before the channel's init reports back
		assertTrue(Host.engineLoaded(Host.launch().get()));
		// The engine is up but the channel's init has not reported yet, which is the window this
		// test needs.
		assertFalse(FunsionSdkUtils.isSdkInitSucc());

		FunsionSdkUtils.login("");
		// A login during init shows a wait toast, and the callback still arrives later without a
		// second call.
		assertTrue(ShadowToast.showedToast("正在初始化,请稍候登录..."));
		Host.runUntil(() -> !Host.jsCallbacks("FunsionSdkUtils.login").isEmpty(), 20000);

		JSONObject login = new JSONObject(Host.jsCallbacks("FunsionSdkUtils.login").get(0));
		// The union user id is the platform tag followed by the account id 10001 from the local
		// server.
		assertEquals("bingxue_dj10001", login.getString("unionUserId"));
		assertEquals(login.getString("unionUserId"), login.getString("nickName"));
		// sessionKey is 32 characters long and is also used as refreshToken.
		assertEquals(32, login.getString("sessionKey").length());
		assertEquals(login.getString("sessionKey"), login.getString("refreshToken"));
		assertEquals(0, login.getInt("result"));
		// is_card_verify arrives as the string "false", not as a boolean.
		assertEquals("false", login.getString("is_card_verify"));
		assertEquals(0, login.getInt("unionage"));
		// The saved account matches the one JS received.
		assertEquals("bingxue_dj10001", FsLocalSaveHelper.getInstance().getLoginAccount());
	}
}
