/*
 * Three Robolectric tests. The first reads the config asset into FusionConfigHelper and checks the
 * login URL after a full start. The second checks createSignString and decodes getPostData's form
 * body back into its fields. The third checks getMapForJson, then checks CryptAES.AES_Decrypt
 * against a ciphertext made here with the JDK.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.oblelio.fusionsdk.constant.JyConstanst;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.helper.JyGameHelper;
import com.oblelio.fusionsdk.net.JyNetWorker;
import com.oblelio.fusionsdk.util.CryptAES;
import com.oblelio.fusionsdk.util.JyJsonObject;
import com.oblelio.fusionsdk.util.PostParamesUtil;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules login, pay and start rest on: the config asset, request signing and form bodies, JSON answers as
 * maps, and the pay_args AES.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void configAssetIsDecodedAndPointsTheServerUrlsHere() {
		FusionConfigHelper config = FusionConfigHelper.getInstance();
		// setSdkConfig returns true when the asset was read and decoded; the getters below return
		// the values it stored.
		assertTrue(config.setSdkConfig(RuntimeEnvironment.getApplication()));
		assertEquals("bingxue", config.getSdkName());
		assertEquals(1001, config.getFsAppID());
		assertEquals("bingxue", config.getProjectName());
		assertEquals("bingxue_dj", config.getPlatformTag(RuntimeEnvironment.getApplication()));
		w1.Host.confirmPrivacy();
		// The URL is compared only after a full start, where it points at the local port 18765
		// that Host serves on.
		w1.Host.startApp();
		assertEquals("http://127.0.0.1:18765/api/login_account", JyConstanst.LOGIN_ACCOUNT_URL);
	}

	@Test
	public void requestsAreSignedFormBodies() throws Exception {
		FusionConfigHelper.getInstance().setSdkConfig(RuntimeEnvironment.getApplication());
		// getPostData needs saved init params; with none saved it returns null, as the end of this
		// test checks.
		FsLocalSaveHelper.getInstance().setFsInitParams(new FsInitParams());
		JyJsonObject json = new JyJsonObject();
		// 6.0 is a double, yet the expected sign text has pay_money=6, because numberToString
		// drops the trailing ".0".
		json.put("pay_money", 6.0);
		// The value holds & and = so the test shows two things: the sign text keeps them raw,
		// while the form body must encode them so the split below finds only the real separators.
		json.put("account_name", "a&b=c 冰");
		json.put("fs_app_id", 1001);
		// keys in order, numbers as the JSON text writes them
		assertEquals("account_name=a&b=c 冰&fs_app_id=1001&pay_money=6", PostParamesUtil.createSignString(json));

		Map<String, String> form = new HashMap<>();
		for (String pair : JyNetWorker.getPostData(json, JyNetWorker.FUSION_REQUEST).split("&")) {
			// The limit of 2 splits only at the first '=', so a value is never cut short.
			String[] keyValue = pair.split("=", 2);
			form.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
		}
		assertEquals("1.0", form.get("ver"));
		JSONObject data = new JSONObject(URLDecoder.decode(form.get("data"), "UTF-8"));
		assertEquals("a&b=c 冰", data.getString("account_name"));
		// The expected sign is the MD5 of the data's sorted sign text followed by the app key and
		// the secret, the same two strings Host passes to the server.
		assertEquals(JyGameHelper.stringToMD5(PostParamesUtil.createSignString(data) + "bingxue_fs_app_key"
				+ "FUSION_APP_SECRET_PLACEHOLDER"), form.get("sign"));

		// With no init params saved, getPostData gives null instead of a body.
		FsLocalSaveHelper.getInstance().setFsInitParams(null);
		assertNull(JyNetWorker.getPostData(json, JyNetWorker.FUSION_REQUEST));
	}

	@Test
	public void answersBecomeMapsAndPayArgsDecrypt() throws Exception {
		Map<String, Object> map = PostParamesUtil.getMapForJson("{\"code\":0,\"msg\":\"ok\",\"pay_args\":{\"a\":1}}");
		// assertEquals here compares boxed objects, so code must come back as an Integer.
		assertEquals(0, map.get("code"));
		assertEquals(1, ((JSONObject) map.get("pay_args")).getInt("a"));
		// Text that is not JSON, such as an HTML error page, gives null rather than an exception.
		assertNull(PostParamesUtil.getMapForJson("<html>502</html>"));

		// The ciphertext comes from an encryptor outside the code under test: AES in ECB mode with
		// PKCS5 padding, the key's UTF-8 bytes as the key, and the output in Base64.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_PAY_AES_KEY".getBytes(StandardCharsets.UTF_8), "AES"));
		String encrypted = java.util.Base64.getEncoder().encodeToString(
				cipher.doFinal("{\"fs_goods_id\":\"冰6\"}".getBytes(StandardCharsets.UTF_8)));
		assertEquals("{\"fs_goods_id\":\"冰6\"}", CryptAES.AES_Decrypt("YOUR_PAY_AES_KEY", encrypted));
		// A different 16-byte key makes decryption fail, and the failure shows up as "" rather
		// than as an exception.
		assertEquals("", CryptAES.AES_Decrypt("ANOTHER_AES_KEY!", encrypted));
	}
}
