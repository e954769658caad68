/*
 * Each test brings the app up through Host, then calls FunsionSdkUtils statics the way the game's
 * JS does. A test checks either the return value or Host.jsCallbacks, the answers recorded under a
 * JS method name. The crash test reads Sentry's static context and stored client instead.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;

import io.sentry.Sentry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Reward video, device id, queries and small calls, and crash reporting, each a call of the
 * game's JS.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {

	@Test
	public void rewardVideoReportsItsAdAboutFiveSecondsLater() throws Exception {
		Host.startLoggedIn();
		// The local FusionServer puts is_show_reward_video "true" into each login's fs_login_exts,
		// and this test starts logged in.
		assertEquals("true", FunsionSdkUtils.isShowRewardVideo());
		FunsionSdkUtils.showRewardVideo("{\"ad_id\":\"ad7\"}");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("adId = ad7"));
		long shown = System.currentTimeMillis();
		// The 10 s limit leaves room for the delayed answer. The elapsed-time check after it shows
		// the answer came no sooner than 5 s after the call.
		Host.runUntil(() -> !Host.jsCallbacks("FunsionSdkUtils.showRewardVideo").isEmpty(), 10000);
		assertTrue(System.currentTimeMillis() - shown >= 5000);
		// The answer echoes the request's ad_id and adds ad_info "true".
		assertEquals("{\"ad_id\":\"ad7\",\"ad_info\":\"true\"}", Host.jsCallbacks("FunsionSdkUtils.showRewardVideo").get(0));
	}

	@Test
	public void deviceIdIsStableInTheProcess() {
		Host.confirmPrivacy();
		Host.startApp();
		String id = FunsionSdkUtils.getDeviceId();
		assertTrue(id, id.matches("fs3_4_[0-9a-f]{32}"));
		// getPhoneIMEI hands JS the same value, so both names give one id.
		assertEquals(id, FunsionSdkUtils.getPhoneIMEI());
		assertEquals(id, FunsionSdkUtils.getDeviceId());
		// a later process reads the stored id as it is
		String stored = DeviceIdUtil.getInstance().getLocalDeviceId(MainActivity.s_oActivityInstance);
		assertEquals(stored, DeviceIdUtil.getInstance().getLocalDeviceId(MainActivity.s_oActivityInstance));
	}

	@Test
	public void queriesAndSmallCalls() throws Exception {
		Host.confirmPrivacy();
		Host.startApp();
		// The queries below are made only after init has reported success.
		Host.runUntil(FunsionSdkUtils::isSdkInitSucc, 10000);
		assertEquals("true", FunsionSdkUtils.isSupportMethod("isSdkInitSucc"));
		assertEquals("false", FunsionSdkUtils.isSupportMethod("share2qq"));
		assertEquals("1.2.0", FunsionSdkUtils.getVersion());
		assertEquals("", FunsionSdkUtils.getExtrasConfig("fs_ext_info"));
		// Input that is not valid JSON gives an empty string, whereas the well-formed call below
		// gives null.
		assertEquals("", FunsionSdkUtils.callFunction("{funcName:"));
		// this channel serves no functions, so nothing goes back to JS
		assertEquals(null, FunsionSdkUtils.callFunction("{\"funcName\":\"share2qq\"}"));
		assertTrue(Host.jsCallbacks("FunsionSdkUtils.callFunction").isEmpty());

		FunsionSdkUtils.showLog("warning", "GameJS", "hp low");
		FunsionSdkUtils.showLog("verbose", "GameJS", "dropped");
		assertTrue(Host.logged("GameJS", "hp low"));
		// Only the warning entry may show up under the GameJS tag, and the verbose one is expected
		// to be dropped.
		assertTrue(!Host.logged("GameJS", "dropped"));
		// These three calls carry no assertion, so the test passes as long as none of them throws.
		FunsionSdkUtils.showFloatView("{\"is_show\":\"true\"}");
		FunsionSdkUtils.showUserCenter("");
		FunsionSdkUtils.onPaymentConfirm("");
	}

	@Test
	public void crashReportsGoToSentry() throws Exception {
		Host.confirmPrivacy();
		Host.startApp();
		assertEquals("SentryUtils sendMsg success", SentryUtils.sendMsg("boss fight froze"));
		assertTrue(Sentry.getContext().getLastEventId() != null);
		// Each report changes the last event id, which is how the test tells that the exception
		// was sent as a second event.
		java.util.UUID last = Sentry.getContext().getLastEventId();
		SentryUtils.sendSentryExcepiton("java.lang.IllegalStateException: no map");
		assertTrue(!last.equals(Sentry.getContext().getLastEventId()));

		SentryUtils.setTagsToNative("{\"role_id\":\"r5\",\"role_name\":\"阿飞\",\"server_name\":\"三区\"}");
		// role_id and role_name fill Sentry's user, and server_name goes in as a tag.
		assertEquals("r5", Sentry.getContext().getUser().getId());
		assertEquals("阿飞", Sentry.getContext().getUser().getUsername());
		assertEquals("三区", Sentry.getStoredClient().getTags().get("server_name"));
		assertEquals("bingxue_dj", Sentry.getStoredClient().getEnvironment());
	}
}
