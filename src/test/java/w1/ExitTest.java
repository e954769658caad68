/*
 * The helper presses Back on a started MainActivity and checks the title of the newest AlertDialog
 * before returning it. The test uses the helper twice, once for each button.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Back asks the channel to exit; its dialog's 确定 ends the app, 取消 closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	private static AlertDialog pressBack(MainActivity activity) {
		// onKeyDown must report Back as handled.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void backShowsTheExitDialog() throws Exception {
		Host.confirmPrivacy();
		MainActivity activity = Host.startApp().get();

		AlertDialog dialog = pressBack(activity);
		// The buttons are the other way round from usual: the positive button only closes the
		// dialog, and the negative button exits.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 取消
		// Idling runs the queued dismissal before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		AlertDialog again = pressBack(activity);
		// exitStatusOf catches the exit, so the test can check the status and then see that the
		// activity is finishing.
		assertEquals(0, Host.exitStatusOf(() -> {
			again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定
			shadowOf(Looper.getMainLooper()).idle();
		}));
		assertTrue(activity.isFinishing());
	}
}
