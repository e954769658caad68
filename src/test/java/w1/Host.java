package w1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import fusionserver.FusionServer;

/**
 * Plays Android's part under Robolectric: starts the app's activities as Android does, runs the
 * main looper, and starts the fusion server stand-in at the address the app's config names.
 */
public class Host {
	public static final int SERVER_PORT = 18765;
	public static FusionServer server;
	/**
	 * Every activity started so far, in order.
	 */
	public static final List<Activity> started = new ArrayList<>();

	public static void startServer() throws Exception {
		if (server == null) {
			server = FusionServer.start(SERVER_PORT, "bingxue_fs_app_key", "FUSION_APP_SECRET_PLACEHOLDER");
		}
	}

	public static void stopServer() {
		server.stop();
		server = null;
	}

	/**
	 * Stores the privacy confirmation, as a start after the first one has it.
	 */
	public static void confirmPrivacy() {
		RuntimeEnvironment.getApplication().getSharedPreferences("fs_privacy", Context.MODE_PRIVATE).edit()
				.putBoolean("fs_privacy_confirm", true).commit();
	}

	/**
	 * Launches MainActivity; the activities it starts are started in turn while the looper runs.
	 */
	public static ActivityController<MainActivity> launch() {
		started.clear();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		started.add(controller.get());
		return controller;
	}

	/**
	 * Whether the engine view is the activity's content.
	 */
	public static boolean engineLoaded(MainActivity activity) {
		return activity.isLoad;
	}

	/**
	 * Launches the app and runs it until the engine view is its content.
	 */
	public static ActivityController<MainActivity> startApp() {
		ActivityController<MainActivity> controller = launch();
		runUntil(() -> controller.get().isLoad, 20000);
		return controller;
	}

	/**
	 * A later start (privacy confirmed), with the fusion server up, init done and the game's JS
	 * logged in.
	 */
	public static ActivityController<MainActivity> startLoggedIn() throws Exception {
		startServer();
		confirmPrivacy();
		ActivityController<MainActivity> controller = startApp();
		runUntil(FunsionSdkUtils::isSdkInitSucc, 10000);
		int logins = jsCallbacks("FunsionSdkUtils.login").size();
		FunsionSdkUtils.login("");
		runUntil(() -> jsCallbacks("FunsionSdkUtils.login").size() > logins, 20000);
		return controller;
	}

	/**
	 * Runs the main looper, advancing its clock, and starts each activity the app asks for, until
	 * the condition holds.
	 */
	public static void runUntil(BooleanSupplier done, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			startRequestedActivities();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	static void startRequestedActivities() {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (intent.getComponent() == null) {
				continue;
			}
			try {
				Class<? extends Activity> cls = (Class<? extends Activity>) Class
						.forName(intent.getComponent().getClassName());
				started.add(Robolectric.buildActivity(cls, intent).setup().get());
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T lastStarted(Class<T> cls) {
		for (int i = started.size() - 1; i >= 0; i--) {
			if (cls.isInstance(started.get(i))) {
				return (T) started.get(i);
			}
		}
		return null;
	}

	/**
	 * What the game's JS received through ExportJavaFunction.CallBackToJS, e.g. "FunsionSdkUtils.login".
	 */
	public static List<String> jsCallbacks(String method) {
		List<String> values = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExportJavaFunction")) {
			if (item.msg.startsWith(method + " ")) {
				values.add(item.msg.substring(method.length() + 1));
			}
		}
		return values;
	}

	public static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	static class ExitException extends SecurityException {
		final int status;

		ExitException(int status) {
			this.status = status;
		}
	}

	/**
	 * Runs the action and returns the status it ends the process with; the process goes on.
	 */
	@SuppressWarnings("removal")
	public static int exitStatusOf(Runnable action) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitException(status);
			}
		});
		try {
			action.run();
		} catch (ExitException e) {
			return e.status;
		} finally {
			System.setSecurityManager(null);
		}
		throw new AssertionError("the process did not end");
	}
}
