/*
 * Completion listener that releases the shared SoundPlayer.player and clears the field, so the
 * next playSound starts from a null player.
 */
package dji.ux.feedback;

import android.media.MediaPlayer;

final class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (SoundPlayer.player != null) {
            SoundPlayer.player.release();
            SoundPlayer.player = null;
        }
    }
}
