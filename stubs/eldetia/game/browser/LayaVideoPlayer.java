package eldetia.game.browser;

import android.media.MediaPlayer;
import android.util.Log;

/** Stand-in for the game engine's video player, which can't be had here: holds a player and logs Play. */
public class LayaVideoPlayer {

	MediaPlayer mediaPlayer = new MediaPlayer();
	double volume = 1.0;
	boolean playing;

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public double getVolume() {
		return volume;
	}

	public void Play() {
		playing = true;
		Log.i("LayaVideo", "Play");
	}
}
