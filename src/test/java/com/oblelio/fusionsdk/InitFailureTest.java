package com.oblelio.fusionsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import w1.Host;
import w1.MainActivity;

/**
 * Start with a config whose sdk_name names no adapter; a process of its own, so no adapter is
 * made before.
 */
@RunWith(RobolectricTestRunner.class)
public class InitFailureTest {

	@Test
	public void configNamingNoAdapterReportsTheInitFailure() {
		FusionConfigHelper.getInstance().setSdkParam("sdk_name", "none");
		Host.confirmPrivacy();
		MainActivity activity = Host.launch().get();

		assertTrue(Host.logged("oblelio_fusionsdk", "调用Init函数失败：type=初始化错误,errCode=-1,errMsg=初始化SDK适配器失败"));
		assertFalse(FusionSDK.getInstance().isSdkInitSucc());
		assertFalse(Host.engineLoaded(activity));
	}
}
