package w1;

import android.app.Dialog;
import android.content.Context;

import com.oblelio.fusionsdk.resource.utils.CustomResourceMgmt;

/**
 * Full-screen splash (layout splash_dialog) over the activity while the game starts.
 */
public class SplashDialog extends Dialog {

	public SplashDialog(Context context, int themeResId) {
		super(context, themeResId);
		setContentView(CustomResourceMgmt.getInstance(context).getLayout("splash_dialog"));
		setCancelable(false);
	}

	public void showSplash() {
		show();
	}
}
