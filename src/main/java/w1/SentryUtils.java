/*
 * Wraps the Sentry Android client so the app can start error reporting once with a DSN read from a
 * JSON config, send plain text as events, and attach the current role as the user and every JSON
 * field as a tag. A shared static flag guards initialisation. setTagsAndroid starts the client
 * itself if needed, while the send methods call Sentry directly and rely on it being started
 * already. MainActivity.s_oActivityInstance must be set before init or tagging runs.
 */
package w1;

import android.text.TextUtils;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;

import io.sentry.Sentry;
import io.sentry.SentryClient;
import io.sentry.android.AndroidSentryClientFactory;
import io.sentry.event.User;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SentryUtils {

    /**
     * Shared guard so Sentry.init runs only once across the public entry points.
     */
    static boolean isSentryInit = false;
    /**
     * Default DSN, replaced by initAndroidSentry when the config holds a non-empty
     * androidSentryDsn.
     */
    static String sentryDsn = "http://YOUR_SENTRY_KEY@sentry.example/18";

    private static void init() {
        if (!isSentryInit) {
            Sentry.init(sentryDsn, new AndroidSentryClientFactory(MainActivity.s_oActivityInstance.getApplicationContext()));
            isSentryInit = true;
            JyLog.i("-------------------------SentryUtils init, sentryDsn = " + sentryDsn);
        }
    }

    public static void initAndroidSentry(String jsonData) {
        if (!isSentryInit) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                // getString throws JSONException when the key is missing, which skips the override
                // and leaves the default DSN in place.
                String dsn = jsonObject.getString("androidSentryDsn");
                if (!TextUtils.isEmpty(dsn)) {
                    sentryDsn = dsn;
                    JyLog.i("-------------------------SentryUtils init, androidSentryDsn = " + dsn);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Initialise with the configured DSN, or the default one if parsing failed
                init();
            }
        }
    }

    public static String sendMsg(String msg) {
        JyLog.i("-------------------------SentryUtils sendMsg");
        // Passing a string to capture records a message event through the stored client.
        Sentry.capture(msg);
        return "SentryUtils sendMsg success";
    }

    public static void sendSentryExcepiton(String exceptionStr) {
        Sentry.capture(exceptionStr);
    }

    public static void setTagsAndroid(String jsonData) {
        if (!isSentryInit) {
            init();
        }

        try {
            JSONObject json = new JSONObject(jsonData);
            String roleId = json.getString("role_id");
            String roleName = json.getString("role_name");
            // Both role_id and role_name are required; if either is missing, the JSONException
            // also skips the environment and the tags.
            Sentry.setUser(new User(roleId, roleName, null, null));
            SentryClient client = Sentry.getStoredClient();

            String platformTag = FusionConfigHelper.getInstance().getPlatformTag(MainActivity.s_oActivityInstance);
            client.setEnvironment(platformTag == null ? "qudaoceshi" : platformTag);

            // Every field of the JSON object becomes a tag
            Iterator keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                // Each value is read as a string, so
                // {"role_id":"7","role_name":"hero","server":"s1"} yields the tags role_id=7,
                // role_name=hero and server=s1.
                client.addTag(key, json.getString(key));
            }
            JyLog.i("-------------------------SentryUtils setTagsToNative");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setTagsToNative(String jsonData) {
        // Alias that delegates unchanged to setTagsAndroid.
        setTagsAndroid(jsonData);
    }
}
