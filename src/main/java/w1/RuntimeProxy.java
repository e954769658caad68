package w1;

import android.app.Activity;

import eldetia.game.IMarket.IPluginRuntimeProxy;

/**
 * The engine's way back to the activity that hosts it.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
	private Activity mActivity;

	public RuntimeProxy(Activity activity) {
		mActivity = activity;
	}
}
