package com.oblelio.fusionsdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form bodies and signatures of the fusion server's requests, and its JSON answers as maps.
 */
public class PostParamesUtil {

	/**
	 * The text that is signed: every key=value of the JSON, keys in ascending order, joined by
	 * "&". Numbers are written as the JSON text writes them, so the receiver signs the same text.
	 */
	public static String createSignString(JSONObject jsonObject) {
		List<String> keys = new ArrayList<String>();
		Iterator<String> iterator = jsonObject.keys();
		while (iterator.hasNext()) {
			keys.add(iterator.next());
		}
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			Object value = jsonObject.opt(key);
			try {
				sb.append(key).append('=').append(value instanceof Number ? JSONObject.numberToString((Number) value) : value);
			} catch (JSONException e) {
				sb.append(key).append('=').append(value);
			}
		}
		return sb.toString();
	}

	/**
	 * A form body: each value URL-encoded with the given charset.
	 */
	public static StringBuffer getRequestData(Map<String, String> params, String encode) {
		StringBuffer sb = new StringBuffer();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), encode));
			}
		} catch (UnsupportedEncodingException e) {
			JyLog.e(e.getMessage(), e);
		}
		return sb;
	}

	/**
	 * The top-level fields of a JSON answer; nested objects stay JSONObjects. null when the text
	 * is not a JSON object.
	 */
	public static Map<String, Object> getMapForJson(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			Map<String, Object> map = new HashMap<String, Object>();
			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				map.put(key, jsonObject.get(key));
			}
			return map;
		} catch (JSONException e) {
			JyLog.e("getMapForJson " + e.getMessage(), e);
			return null;
		}
	}
}
