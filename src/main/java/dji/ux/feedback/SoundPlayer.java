/*
 * Plays short raw sound resources through one shared MediaPlayer. playSoundAsync emits once on
 * Rx's computation scheduler, and PlaySoundAction then calls playSound, which stops and releases
 * any previous player before starting the new one. PlayerReleaseListener releases the player when
 * a sound ends, and errors are only logged.
 */
package dji.ux.feedback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import dji.log.DJILog;
import dji.thirdparty.rx.Observable;
import dji.thirdparty.rx.schedulers.Schedulers;
import dji.ux.R;

public class SoundPlayer {
    /**
     * Shared current player, null when idle; both playSound and PlayerReleaseListener set it.
     */
    static MediaPlayer player;

    public static void playCameraClick(Context context) {
        playSoundAsync(context, R.raw.camera_simple_click);
    }

    /**
     * Synchronized on the class so concurrent async requests replace the player one at a time; a
     * new sound cuts off whichever one is still playing.
     */
    public static synchronized void playSound(Context context, int soundResId) {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                player = null;
            }
            // MediaPlayer.create returns null when it cannot create the player, and the following
            // call then throws; the catch below logs that.
            player = MediaPlayer.create(context, soundResId);
            player.setOnCompletionListener(new PlayerReleaseListener());

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Follows the music stream level but keeps at least 0.3, e.g. level 3 of 15 gives 0.2
            // which is raised to 0.3, while 12 of 15 gives 0.8.
            float rate = curVolume / maxVolume;
            if (rate < 0.3f) {
                rate = 0.3f;
            }
            player.setVolume(rate, rate);
            player.start();
        } catch (Exception e) {
            DJILog.d("PlaySound", e.getMessage());
        }
    }

    public static void playSoundAsync(Context context, int soundResId) {
        // A single emitted value runs the play action on a computation thread, keeping MediaPlayer
        // setup off the caller's thread.
        Observable.just(true)
                .subscribeOn(Schedulers.computation())
                .subscribe(new PlaySoundAction(context, soundResId),
                        new PlaySoundErrorAction());
    }
}
