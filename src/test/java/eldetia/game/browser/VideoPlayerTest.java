/*
 * Builds a LayaVideoPlayer under Robolectric and reads its MediaPlayer through a shadow, to see
 * each setting arrive on the real player.
 */
package eldetia.game.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import eldetia.game.browser.a.m;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The video player's volume, autoplay and looping settings.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

	@Test
	public void settingsReachThePlayersMediaPlayer() {
		Context context = RuntimeEnvironment.getApplication();
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
		LayaVideoPlayer player = new LayaVideoPlayer();
		player.volume = 0.55;
		m settings = new m(context, player);
		ShadowMediaPlayer media = shadowOf(player.getMediaPlayer());

		assertTrue(settings.a());
		// The player's volume of 0.55 reaches both channels unchanged.
		assertEquals(0.55f, media.getLeftVolume(), 0f);
		assertEquals(0.55f, media.getRightVolume(), 0f);
		settings.a = true; // muted
		settings.a();
		// With the mute flag set, the left channel drops to 0.
		assertEquals(0f, media.getLeftVolume(), 0f);

		assertTrue(settings.b());
		// The player does not start playing until the autoplay flag is set.
		assertFalse(player.playing);
		settings.b = true;
		settings.b();
		assertTrue(player.playing);

		settings.c = true;
		settings.c();
		// Looping is read back from the player's own MediaPlayer.
		assertTrue(player.getMediaPlayer().isLooping());
	}
}
