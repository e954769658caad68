package w1;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * What the JS bridge shares: the game activity, and a handler on the main looper for the calls
 * back to JS.
 */
public class JSBridge {
	public static Handler m_Handler = new Handler(Looper.getMainLooper());
	public static Activity mMainActivity = null;
}
