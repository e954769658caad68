package eldetia.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;

import java.util.HashMap;

/**
 * Stand-in for the game engine (host program), which can't be had here: keeps the proxy and options,
 * logs the calls and shows a plain black view with no renderer.
 */
public class GameEngine implements IPlugin {

	private static final String TAG = "GameEngine";

	private final Context context;
	private final HashMap<String, String> options = new HashMap<>();
	private IPluginRuntimeProxy proxy;
	private View view;

	public GameEngine(Context context) {
		this.context = context;
	}

	@Override
	public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void game_plugin_set_option(String key, String value) {
		options.put(key, value);
	}

	@Override
	public void game_plugin_init(int type) {
		Log.i(TAG, "init type=" + type + " gameUrl=" + options.get("gameUrl"));
	}

	@Override
	public View game_plugin_get_view() {
		if (view == null) {
			FrameLayout layout = new FrameLayout(context);
			layout.setBackgroundColor(Color.BLACK);
			view = layout;
		}
		return view;
	}

	@Override
	public void game_plugin_onPause() {
		Log.i(TAG, "game_plugin_onPause");
	}

	@Override
	public void game_plugin_onResume() {
		Log.i(TAG, "game_plugin_onResume");
	}

	@Override
	public void game_plugin_onDestory() {
		Log.i(TAG, "game_plugin_onDestory");
	}
}
