/*
 * Builds signed request bodies and queues them on the worker thread. getPostData turns a
 * JyJsonObject into a body that holds the version, the URL-encoded JSON and an MD5 sign, with the
 * key and secret chosen by request tag. The requestData variants and kkuuRequestData get the JSON
 * from an ApiRequestCallback and the saved FsInitParams, sign it, and pass it to
 * JyWorkHandlerThread. Nothing is sent while no FsInitParams has been saved.
 */
package com.oblelio.fusionsdk.net;

import android.content.Context;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.helper.JyGameHelper;
import com.oblelio.fusionsdk.inf.ApiRequestCallback;
import com.oblelio.fusionsdk.inf.JyRequestCallback;
import com.oblelio.fusionsdk.util.JyJsonObject;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.PostParamesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class JyNetWorker {
    public final static String FUSION_REQUEST = "JY_FUSION_SDK";
    public final static String KKUUSDK_REQUEST = "KKUU_YOUXI_SDK";
    public static String SDK_Version = "1.0";

    /**
     * 生成带签名的请求数据，未设置初始化数据时返回null
     */
    public static String getPostData(JyJsonObject jsonObject, String requestTAG) {
        FsInitParams fsInitParams = FsLocalSaveHelper.getInstance().getFsInitParams();
        if (fsInitParams == null) {
            JyLog.e("未设置初始化数据，请检查所传递的参数");
            return null;
        }
        // The sign covers the string PostParamesUtil builds from the JSON, followed by the app key
        // and then the secret; for example, param ab, key k and secret s hash as abks.
        String param = PostParamesUtil.createSignString(jsonObject);
        String appkey = "";
        String appSecret = "";
        String stringToMD5 = "";
        // Any other tag leaves key and secret empty, so the sign is the MD5 of the parameter
        // string alone.
        if (FUSION_REQUEST.equals(requestTAG)) {
            appSecret = "FUSION_APP_SECRET_PLACEHOLDER";
            appkey = FusionConfigHelper.getInstance().getFsAppKey();
        } else if (KKUUSDK_REQUEST.equals(requestTAG)) {
            appSecret = "KKUU_APP_SECRET_PLACEHOLDER";
            appkey = "KKUU_APP_KEY_PLACEHOLDER";
        }
        Map<String, String> reqmap = new HashMap<String, String>();
        try {
            reqmap.put("ver", SDK_Version);
            // Java always supports UTF-8, so the catch below is not expected to run; if it did,
            // the method would return null.
            reqmap.put("data", URLEncoder.encode(jsonObject.toString(), "UTF-8"));
            stringToMD5 = param + appkey + appSecret;
            reqmap.put("sign", JyGameHelper.stringToMD5(stringToMD5));
        } catch (UnsupportedEncodingException e) {
            JyLog.e(e.getMessage(), e);
            return null;
        }
        return PostParamesUtil.getRequestData(reqmap, "utf-8").toString();
    }

    public static void requestData(Context context, String url, JyJsonObject jyJsonObject, JyRequestCallback jyRequestCallback, int handler_code, String requestTAG) {

        // A null body, from missing init data or an encoding error, drops the request without
        // calling the callback.
        String postData = getPostData(jyJsonObject, requestTAG);
        if (postData != null) {
            JyWorkHandlerThread.getInstance().startRequestData(context, url, postData, jyRequestCallback, handler_code);
        }
    }

    public static void requestData(String url, ApiRequestCallback apiRequestCallback, int handler_code) {

        FsInitParams fsInitParams = FsLocalSaveHelper.getInstance().getFsInitParams();
        if (fsInitParams != null) {
            try {
                // The ApiRequestCallback serves as the JyRequestCallback, and context is null, so
                // no loading dialog appears. A JSONException from getDataJson is logged and
                // nothing is sent.
                requestData(null, url, apiRequestCallback.getDataJson(fsInitParams), apiRequestCallback, handler_code, FUSION_REQUEST);
            } catch (JSONException e) {
                JyLog.e(e.getMessage(), e);
            }
        } else {
            JyLog.e("未设置初始化数据，请检查所传递的参数");
        }

    }

    /**
     * Same as the FUSION requestData above, but signed with the KKUU key and secret.
     */
    public static void kkuuRequestData(String url, ApiRequestCallback apiRequestCallback, int handler_code) {

        FsInitParams fsInitParams = FsLocalSaveHelper.getInstance().getFsInitParams();
        if (fsInitParams != null) {
            try {
                requestData(null, url, apiRequestCallback.getDataJson(fsInitParams), apiRequestCallback, handler_code, KKUUSDK_REQUEST);
            } catch (JSONException e) {
                JyLog.e(e.getMessage(), e);
            }
        } else {
            JyLog.e("未设置初始化数据，请检查所传递的参数");
        }

    }

    /**
     * Queues an already-built body without signing it; a non-null context shows the loading
     * dialog.
     */
    public static void requestData(Context context, String url, String postParames, JyRequestCallback jyRequestCallback, int handler_code) {
        JyWorkHandlerThread.getInstance().startRequestData(context, url, postParames, jyRequestCallback, handler_code);
    }
}
