package w1;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * JS pay, through the fusion server's pay request or with the game server's own args, to
 * the channel's pay, which answers unpaid here.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Test
	public void payRequestIsDecryptedAndReachesTheChannel() throws Exception {
		Host.startLoggedIn();
		FunsionSdkUtils.recharge("{\"pay_money\":6,\"goods_name\":\"元宝\",\"cp_order_id\":\"cp-1\","
				+ "\"role_id\":\"r1\",\"role_name\":\"阿飞\",\"server_id\":3}");
		Host.runUntil(() -> Host.logged("DJ_Log", "startPay"), 10000);
		// fs_goods_id and fs_notify_url came AES-encrypted in pay_args
		assertTrue(Host.logged("DJ_Log", "amount=6, productId=6, productName=元宝, body=花费6.0元获得6, "
				+ "callBackUrl=http://127.0.0.1:18765/api/pay_notify, appOrderId=FS"));
		assertTrue(ShadowToast.showedToast("支付失败"));
	}

	@Test
	public void callType2UsesTheGameServersArgs() throws Exception {
		Host.startLoggedIn();
		FunsionSdkUtils.recharge("{\"call_type\":2,\"pay_money\":30,\"goods_name\":\"月卡\",\"goods_id\":\"card30\","
				+ "\"fs_bill_no\":\"GS-9\",\"fs_notify_url\":\"https://game.example/notify\",\"fs_goods_id\":\"month\"}");
		assertTrue(Host.logged("DJ_Log", "amount=30, productId=month, productName=月卡, body=花费30.0元获得30, "
				+ "callBackUrl=https://game.example/notify, appOrderId=GS-9, appExtInfo=GS-9}"));
		assertTrue(ShadowToast.showedToast("支付失败"));
	}
}
