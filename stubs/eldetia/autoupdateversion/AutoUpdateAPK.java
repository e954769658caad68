package eldetia.autoupdateversion;

import android.content.Context;
import android.webkit.ValueCallback;

import eldetia.game.config.config;

/**
 * Stand-in for the game engine's update checker, which can't be had here: the update server can't be
 * reached, so it reports 1 (start the engine) right away.
 */
public class AutoUpdateAPK {

	public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
		callback.onReceiveValue(1);
	}

	public static String getProperty(String key) {
		return config.GetInstance().getProperty(key);
	}
}
