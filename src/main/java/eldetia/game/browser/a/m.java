package eldetia.game.browser.a;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import eldetia.game.browser.LayaVideoPlayer;

public final class m {
	
	private LayaVideoPlayer videoPlayer;
	public boolean a = false;
	public boolean b = false;
	public boolean c = false;

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param vp 原生video
	 */
	public m(Context context, LayaVideoPlayer vp) {
		this.videoPlayer = vp;
	}
	/**
	 * 设置声音
	 */
	public final boolean a() {
		MediaPlayer mp = this.videoPlayer.getMediaPlayer();
		if (mp != null) {
			double v = 0;
			// When a is set the ratio stays 0, so both channels get a volume of 0.
			if (!this.a) { // 不是静默的，应用音量比
				v = this.videoPlayer.getVolume(); // 音量比
			}
			// MediaPlayer takes a gain from 0 to 1 on top of the stream volume, so the ratio is
			// passed as it is.
			float value = (float) v;
			mp.setVolume(value, value);
			return true;
		}
		return false;
	}
	
	/**
	 * 应用自动播放设置
	 */
	public final boolean b() {
		MediaPlayer mp = this.videoPlayer.getMediaPlayer();
		if (mp != null) {
			// Plays only when b is set, but returns true whenever a player exists.
			if (this.b) {
				Log.i("LayaVideo", "[Debug][Video]applyAutoplay: call me");
				this.videoPlayer.Play();
			}
			return true;
		}
		return false;
	}

	/**
	 * 应用循环播放设置
	 */
	public final boolean c() {
		MediaPlayer mp = this.videoPlayer.getMediaPlayer();
		if (mp != null) {
			mp.setLooping(this.c);
			return true;
		}
		return false;
	}
}
