/*
 * A serializable login result: the account name plus optional extra fields turned into one JSON
 * string held in accountDetail.
 */
package com.oblelio.fusionsdk.entity;

import com.oblelio.fusionsdk.util.JyJsonObject;
import com.oblelio.fusionsdk.util.JyLog;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class ApiLoginAccount implements Serializable {
	private static final long serialVersionUID = 1L;

	public String accountName = null;
	// Json类型的扩展字段keyname = keyvalue
	public String accountDetail = null;

	public ApiLoginAccount() {
	}

	public ApiLoginAccount(String accountName) {
		this.accountName = accountName;
	}

	/**
	 * Each map entry is put into a JyJsonObject, and its toString is stored; for example, uid=42
	 * gives a JSON text with key uid. With a null map, or when put throws JSONException (logged),
	 * accountDetail stays null.
	 */
	public ApiLoginAccount(String accountName, Map<String, String> ext) {
		this.accountName = accountName;
		try {
			JyJsonObject accountDetail = null;
			if (ext != null) {
				accountDetail = new JyJsonObject();
				Set<String> keyList = ext.keySet();
				for (String key : keyList) {
					accountDetail.put(key, ext.get(key));
				}
				this.accountDetail = accountDetail.toString();
			}
		} catch (JSONException e) {
			JyLog.e(e.getMessage(), e);
		}
	}
}
