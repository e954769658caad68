/*
 * Both tests start logged in. Each then logs out or switches the channel's user twice. Before a
 * role is submitted, a fresh login reaches JS. After submitGameRoleInfo, the app restarts instead.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * JS logout, and the channel switching the account.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	/**
	 * Reads unionUserId from the newest login callback.
	 */
	private static String lastLoginAccount() throws Exception {
		java.util.List<String> logins = Host.jsCallbacks("FunsionSdkUtils.login");
		return new JSONObject(logins.get(logins.size() - 1)).getString("unionUserId");
	}

	/**
	 * A restart is a new-task Intent for MainActivity together with the kill of this process.
	 */
	private static void assertRebooted() {
		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void logoutBeforeTheGameLogsInAgainAndInTheGameRestarts() throws Exception {
		Host.startLoggedIn();
		String first = lastLoginAccount();
		int logins = Host.jsCallbacks("FunsionSdkUtils.login").size();
		FunsionSdkUtils.logOut("");
		Host.runUntil(() -> Host.jsCallbacks("FunsionSdkUtils.login").size() > logins, 20000);
		// A logout before any role is submitted logs in again, with a different account.
		assertNotEquals(first, lastLoginAccount());

		FunsionSdkUtils.submitGameRoleInfo("{\"type\":3,\"role_id\":\"r1\",\"role_name\":\"阿飞\"}");
		FunsionSdkUtils.logOut("");
		// Once a role has been submitted, logout restarts the app instead of logging in again.
		assertRebooted();
	}

	@Test
	public void channelSwitchLogsInBeforeTheGameAndRestartsInIt() throws Exception {
		Host.startLoggedIn();
		com.dj.tools.manager.DJ_UserListener channel = com.dj.tools.manager.DJ_GameProxy.getInstance().userListener;

		// Code 2 with no user is a cancelled switch; it is only logged.
		channel.onSwitchUser(null, 2);
		assertTrue(Host.logged("FUSION LOG", "errCode=2,errMsg=切换账号取消"));

		int logins = Host.jsCallbacks("FunsionSdkUtils.login").size();
		channel.onSwitchUser(new com.dj.tools.manager.DJ_User("dj777", "t777", "dj777", "小七"), 0);
		Host.runUntil(() -> Host.jsCallbacks("FunsionSdkUtils.login").size() > logins, 20000);
		// The switched user keeps the platform prefix, so dj777 becomes the platform tag followed
		// by dj777.
		assertEquals("bingxue_dj777", lastLoginAccount());

		FunsionSdkUtils.submitGameRoleInfo("{\"type\":3,\"role_id\":\"r1\",\"role_name\":\"阿飞\"}");
		// After a role has been submitted, a switch with code 0 restarts the app.
		channel.onSwitchUser(new com.dj.tools.manager.DJ_User("dj778", "t778", "dj778", "小八"), 0);
		assertRebooted();
	}
}
