/*
 * The first test refuses on the screen that MainActivity opens. It checks that the process exits
 * with status 0, the confirmation stays unset and the engine is not loaded. The second test sets
 * the project name to one starting with w and walks FusionPrivacyActivitySingle through its two
 * pages.
 */
package com.oblelio.fusionsdk.util.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import w1.Host;
import w1.MainActivity;

/**
 * On the privacy screen, 拒绝 reports check_privacy false and ends the app; projects named w* get the two-step
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyRefuseTest {

	@Test
	public void refuseEndsTheApp() {
		MainActivity main = Host.launch().get();
		Host.runUntil(() -> Host.lastStarted(FusionPrivacyActivity.class) != null, 5000);
		FusionPrivacyActivity privacy = Host.lastStarted(FusionPrivacyActivity.class);
		privacy.loadHtmlContent("<p>隐私政策</p>");
		Host.runUntil(() -> privacy.layout.getVisibility() == android.view.View.VISIBLE, 2000);

		// exitStatusOf turns the exit into a return value, so the checks after it still run.
		assertEquals(0, Host.exitStatusOf(privacy.btnRefuse::performClick));
		assertFalse(FsLocalSaveHelper.getInstance().getIsPrivacyConfirm(main));
		assertTrue(main.isFinishing());
		assertFalse(Host.engineLoaded(main));
	}

	@Test
	public void projectNamedWGetsTheTwoStepScreen() {
		Host.confirmPrivacy();
		MainActivity main = Host.startApp().get();
		// The name is changed after start, so checkIsPrivacySingle must read the config at call
		// time.
		FusionConfigHelper.getInstance().setSdkParam("fs_app_name", "wanjie-cm");
		try {
			assertTrue(FusionPrivacyActivity.checkIsPrivacySingle(main));
			FusionPrivacyActivitySingle single = org.robolectric.Robolectric.buildActivity(
					FusionPrivacyActivitySingle.class).setup().get();
			assertEquals("用户协议", single.tvTitle.getText().toString());
			single.btnConfirm.performClick();
			// The first confirm moves from the agreement to the privacy terms without finishing;
			// only the second confirm finishes the screen.
			assertEquals("隐私条款", single.tvTitle.getText().toString());
			assertFalse(single.isFinishing());
			single.btnConfirm.performClick();
			assertTrue(single.isFinishing());
		} finally {
			// Restored in finally so the name is reset even when an assertion above fails.
			FusionConfigHelper.getInstance().setSdkParam("fs_app_name", "bingxue-cm");
		}
	}
}
