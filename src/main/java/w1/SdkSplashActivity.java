/*
 * Shows the drawable game_splash_1 full-screen over black, fading it in over 500 ms, holding it,
 * then fading it out from 1500 ms to 2000 ms. onSplashStop finishes the activity when the
 * animation ends. If the drawable is missing or setup throws, the activity finishes at once.
 */
package w1;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oblelio.fusionsdk.util.JyLog;

public class SdkSplashActivity extends Activity {

  private void startSplash() {
    final int idSplashCfg =
        this.getResources().getIdentifier("game_splash_1", "drawable", this.getPackageName());
    
    // A zero id means no splash drawable exists, so the activity finishes without drawing
    // anything.
    if (idSplashCfg == 0){
      // 闪屏资源不存在
      onSplashStop();
      return;
    }
    

    RelativeLayout layout = new RelativeLayout(this);
    layout.setBackgroundColor(0xFF000000);

    // 界面未生成前隐藏
    layout.setVisibility(View.INVISIBLE);

    // 闪屏资源
    final ImageView image = new ImageView(this);
    image.setScaleType(ImageView.ScaleType.CENTER_CROP);

    layout.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    setContentView(layout,
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    // 加载资源
    image.setImageResource(idSplashCfg);

    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    fadeIn.setInterpolator(new DecelerateInterpolator());
    fadeIn.setDuration(500);// 设置插图时间

    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
    fadeOut.setInterpolator(new AccelerateInterpolator());
    fadeOut.setStartOffset(1500);// 设置播放时间
    fadeOut.setDuration(500);

    // Passing false lets each fade keep its own interpolator. Before its 1500 ms offset, the
    // fade-out leaves alpha at 1.
    AnimationSet animSet = new AnimationSet(false);
    animSet.addAnimation(fadeIn);
    animSet.addAnimation(fadeOut);
    // Keeps the image at alpha 0 after the fade-out, so it does not flash back before finish.
    animSet.setFillAfter(true);
    animSet.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {}

      @Override
      public void onAnimationRepeat(Animation animation) {}

      @Override
      public void onAnimationEnd(Animation animation) {
        onSplashStop();
      }
    });

    image.startAnimation(animSet);

    layout.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // Any exception during setup still ends the splash, so the activity cannot stay stuck open.
    try {
      startSplash();
    } catch (Exception e) {
      onSplashStop();
    }

  }

  /**
   * Looks up the FS_GAME_ACTIVITY_NAME meta-data and logs any failure, such as a null metaData
   * bundle. The finally block finishes the activity on every path.
   */
  public void onSplashStop() {
    try {
      ApplicationInfo ai =
          getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
      Bundle bundle = ai.metaData;
      bundle.getString("FS_GAME_ACTIVITY_NAME");
    } catch (Exception e) {
      JyLog.e("未找到对应游戏Activity类:" + "w1.MainActivity", e);
    } finally {
      this.finish();
    }

    
  }
}
