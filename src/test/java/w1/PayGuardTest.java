package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * JS pay, its mistakes before any request: a negative amount, and pay before login.
 */
@RunWith(RobolectricTestRunner.class)
public class PayGuardTest {

	@Test
	public void negativeAmountAndPayBeforeLoginAreRefused() throws Exception {
		Host.startServer();
		Host.confirmPrivacy();
		Host.startApp();
		Host.runUntil(FunsionSdkUtils::isSdkInitSucc, 10000);

		FunsionSdkUtils.recharge("{\"pay_money\":-1}");
		assertEquals("充值金额不能小于0", ShadowToast.getTextOfLatestToast());
		FunsionSdkUtils.recharge("{\"pay_money\":6}");
		assertEquals("暂未登录不可使用充值功能", ShadowToast.getTextOfLatestToast());
		// the request guard is released after each refusal, so the next one is checked again
		int toasts = ShadowToast.shownToastCount();
		FunsionSdkUtils.recharge("{\"pay_money\":6}");
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertFalse(org.robolectric.shadows.ShadowLog.getLogsForTag("DJ_Log").stream()
				.anyMatch(item -> item.msg.contains("startPay")));
	}
}
