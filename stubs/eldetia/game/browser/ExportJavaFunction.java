package eldetia.game.browser;

import android.util.Log;

/** Stand-in for the game engine's bridge back into the game's JS, which can't be had here: logs only. */
public class ExportJavaFunction {

	public static void CallBackToJS(Class<?> cls, String method, Object value) {
		Log.i("ExportJavaFunction", cls.getSimpleName() + "." + method + " " + value);
	}
}
