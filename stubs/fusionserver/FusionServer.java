package fusionserver;

import com.oblelio.fusionsdk.helper.JyGameHelper;
import com.oblelio.fusionsdk.util.PostParamesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the fusion SDK's server, the publisher's, which can't be had here: a small HTTP
 * server on 127.0.0.1 that answers the SDK's signed form posts (ver, data, sign) from what was
 * posted. It checks the sign, verifies channel logins into sessions, and makes pay orders whose
 * pay_args are AES-encrypted with the key the client decrypts with when the request asks for AES.
 */
public class FusionServer {

	/**
	 * The pay_args key shared with PayManagement.
	 */
	private static final String PAY_AES_KEY = "YOUR_PAY_AES_KEY";

	private final HttpServer server;
	private final String appKey;
	private final String appSecret;
	/**
	 * login_uuid -> login_account of each verified login.
	 */
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	private final Map<String, JSONObject> orders = new ConcurrentHashMap<String, JSONObject>();
	private final AtomicLong orderNo = new AtomicLong(1);

	private FusionServer(int port, String appKey, String appSecret) throws IOException {
		this.appKey = appKey;
		this.appSecret = appSecret;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public static FusionServer start(int port, String appKey, String appSecret) throws IOException {
		FusionServer fusionServer = new FusionServer(port, appKey, appSecret);
		fusionServer.server.start();
		return fusionServer;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		JSONObject answer;
		try {
			Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
			// The client URL-encodes data once more inside the form.
			JSONObject request = new JSONObject(URLDecoder.decode(form.get("data"), "UTF-8"));
			String sign = JyGameHelper.stringToMD5(PostParamesUtil.createSignString(request) + appKey + appSecret);
			String path = exchange.getRequestURI().getPath();
			if (!sign.equals(form.get("sign"))) {
				answer = error(1001, "sign error");
			} else if (path.endsWith("/login_account")) {
				answer = login(request);
			} else if (path.endsWith("/pay_request")) {
				answer = payRequest(request);
			} else if (path.endsWith("/pay_notify")) {
				answer = orders.containsKey(request.optString("fs_bill_no")) ? ok() : error(1003, "no such order");
			} else {
				// check_sdk, fs_ext_info, activate: accepted
				answer = ok();
			}
		} catch (Exception e) {
			answer = error(1000, "bad request: " + e.getMessage());
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JSONObject login(JSONObject request) throws JSONException {
		String accountName = request.optString("account_name");
		if (accountName.isEmpty()) {
			return error(1004, "no account");
		}
		String loginAccount = request.optString("sdk_name") + "_" + accountName;
		String loginUuid = UUID.randomUUID().toString();
		sessions.put(loginUuid, loginAccount);
		JSONObject exts = new JSONObject().put("is_show_reward_video", "true");
		return ok().put("login_account", loginAccount).put("login_uuid", loginUuid)
				.put("token", UUID.randomUUID().toString().replace("-", "")).put("platform_uid", accountName)
				.put("fs_login_exts", exts.toString());
	}

	private JSONObject payRequest(JSONObject request) throws Exception {
		String loginAccount = sessions.get(request.optString("login_uuid"));
		if (loginAccount == null || !loginAccount.equals(request.optString("account_name"))) {
			return error(1002, "not logged in");
		}
		if (request.optDouble("pay_money", -1) < 0) {
			return error(1005, "bad pay_money");
		}
		String fsBillNo = "FS" + System.currentTimeMillis() + orderNo.getAndIncrement();
		orders.put(fsBillNo, request);
		JSONObject payArgs = new JSONObject().put("fs_notify_url", "http://127.0.0.1:" + server.getAddress().getPort()
				+ "/api/pay_notify").put("fs_goods_id", request.optString("goods_id"));
		JSONObject answer = ok().put("pay_type", 2).put("fs_bill_no", fsBillNo);
		if ("AES".equals(request.optString("enc_type"))) {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PAY_AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
			byte[] encrypted = cipher.doFinal(payArgs.toString().getBytes(StandardCharsets.UTF_8));
			return answer.put("enc_type", "AES").put("pay_args", Base64.getEncoder().encodeToString(encrypted));
		}
		return answer.put("enc_type", "").put("pay_args", payArgs);
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("code", 0).put("msg", "ok");
	}

	private static JSONObject error(int code, String msg) {
		try {
			return new JSONObject().put("code", code).put("msg", msg);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString(StandardCharsets.UTF_8);
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
