/*
 * Two Robolectric tests drive FusionPrivacyActivity. The first reaches it through MainActivity's
 * launch with no stored confirmation. The second builds it directly after a confirmed start. Both
 * tests feed loadHtmlContent by hand, then read the stored confirmation and the init log lines.
 */
package com.oblelio.fusionsdk.util.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import w1.Host;
import w1.MainActivity;

/**
 * The privacy screen of a first start shows the agreement, and 同意 lets init go on.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConfirmTest {

	@Test
	public void agreementWithContentShowsItsButtonsAndConfirmGoesOn() {
		MainActivity main = Host.launch().get();
		// MainActivity asks for the privacy activity with an Intent; runUntil lets Host build it.
		Host.runUntil(() -> Host.lastStarted(FusionPrivacyActivity.class) != null, 5000);
		FusionPrivacyActivity privacy = Host.lastStarted(FusionPrivacyActivity.class);
		// The layout stays hidden until content has been loaded.
		assertEquals(View.GONE, privacy.layout.getVisibility());

		// what the portal serves: the agreement's text
		privacy.loadHtmlContent("<h1>用户协议</h1>\n<p>欢迎使用本游戏</p>");
		Host.runUntil(() -> privacy.layout.getVisibility() == View.VISIBLE, 2000);
		// Once the agreement is shown, the first-loading button is hidden.
		assertEquals(View.GONE, privacy.btnFirstLoading.getVisibility());
		// Init waits for the confirmation, so the engine is not loaded yet.
		assertFalse(Host.engineLoaded(main));

		privacy.btnConfirm.performClick();
		assertTrue(privacy.isFinishing());
		assertTrue(FsLocalSaveHelper.getInstance().getIsPrivacyConfirm(main));
		// Confirming lets the launch go on until the engine view loads.
		Host.runUntil(() -> Host.engineLoaded(main), 5000);
		// the page had loaded, so the 5 s time-out changes nothing
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("fs_privacy", Context.MODE_PRIVATE)
				.getBoolean("fs_privacy_confirm", false));
	}

	@Test
	public void unreadableOrMissingPageCountsAsConfirmed() {
		// None of the three pages is an agreement: one is an unavailable page and two are error
		// texts carrying 403 and 404. Each must finish the screen and count as confirmed.
		for (String page : new String[] { "<html>Service Unavailable</html>", "<h1>403 禁止访问</h1>", "404 页面不存在" }) {
			Host.confirmPrivacy();
			Host.startApp();
			// The flag is reset, so each page alone must set the confirmation.
			FsLocalSaveHelper.getInstance().setIsPrivacyConfirm(MainActivity.s_oActivityInstance, false);
			FusionPrivacyActivity privacy = org.robolectric.Robolectric.buildActivity(FusionPrivacyActivity.class)
					.setup().get();
			privacy.loadHtmlContent(page);
			Host.runUntil(privacy::isFinishing, 2000);
			assertTrue(page, FsLocalSaveHelper.getInstance().getIsPrivacyConfirm(MainActivity.s_oActivityInstance));
		}
		// the 5 s time-out does not confirm a handled page again
		long inits = initCount();
		// The wait of 6 s runs past the 5 s time-out, and the number of init log lines must not
		// grow.
		long end = System.currentTimeMillis() + 6000;
		Host.runUntil(() -> System.currentTimeMillis() > end, 8000);
		assertEquals(inits, initCount());
	}

	/**
	 * Counts the init log lines under the SDK's tag, so a second init would show up as a larger
	 * number.
	 */
	private static long initCount() {
		return ShadowLog.getLogsForTag("oblelio_fusionsdk").stream()
				.filter(item -> item.msg.equals("FusionSDK fsInitParams.doInitSdk")).count();
	}
}
