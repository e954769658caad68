package w1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric, its host. The fusion server stand-in starts first on
 * 127.0.0.1; then Android's part: SDKApplication and MainActivity, each activity the app starts in
 * turn, and the main looper, until the engine view is the content. Run it with the README's start
 * command; the app's log goes to the console.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		Host.startServer();
		Host.startApp();
		System.out.println("AppHost: the engine view is the content");
	}
}
