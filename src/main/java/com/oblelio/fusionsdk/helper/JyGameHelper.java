/*
 * Static helpers that build an MD5-based login verification key, produce lowercase hex MD5
 * digests, and check through PackageManager whether a package is installed.
 */
package com.oblelio.fusionsdk.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import java.security.MessageDigest;

public class JyGameHelper {
	
	public static String getJyLoginVerifyKey(String account, String loginUUID,
                                             int ts) {
		// For example, account "a", UUID "u" and ts 5 hash the string "au5", and the digest is
		// prefixed with "jyvrf_".
		String strRet = account + loginUUID + ts;
		strRet = stringToMD5(strRet);
		strRet = "jyvrf_" + strRet;
		
		return strRet;
	}

	public static String stringToMD5(String plainText) {
		String strRet = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");

			byte[] result = md.digest(plainText.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(result.length * 2);
			for (byte b : result) {
				// Bytes below 0x10 get a leading zero, so each byte gives two hex digits and the
				// digest is always 32 characters.
				if ((b & 0xFF) < 0x10) {
					sb.append("0");
				}

				sb.append(Integer.toHexString(b & 0xFF));
			}
			strRet = sb.toString();
		} catch (Exception ex) {
			// If hashing fails, the input itself is returned, cut to at most 32 characters.
			if (plainText.length() > 32) {
				strRet = plainText.substring(0, 32);
			} else {
				strRet = plainText;
			}
		}

		return strRet;
	}

	public static boolean hasInstallApk(final Context context, String packageName) throws Resources.NotFoundException {
		if (!TextUtils.isEmpty(packageName)) {

			final PackageManager packageManager = context.getPackageManager();

			boolean isInstall = false;
			try {
				// A missing package throws NameNotFoundException and gives false; any other
				// exception is rethrown as Resources.NotFoundException, because isInstall is still
				// false at that point.
				packageManager.getPackageInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				isInstall = true;
			} catch (PackageManager.NameNotFoundException e) {
				isInstall = false;
			} catch (Exception e) {
				if (!isInstall) {
					throw new Resources.NotFoundException();
				}

			}
			return isInstall;
		}

		// 包名为空时返回false
		return false;
	}
}
