/*
 * Plays camera feedback sounds asynchronously through SoundPlayer, picking the shutter sound by
 * shot count.
 */
package dji.ux.feedback;

import android.content.Context;

import dji.ux.R;

public class ShutterSoundPlayer {
    private final Context context;

    public ShutterSoundPlayer(Context context) {
        this.context = context;
    }

    /**
     * Maps burst sizes 3, 5, 7, 10 and 14 to matching clips; any other count, e.g. 4 or 6, falls
     * back to shutter_3.
     */
    private int getShutterResId(int numShots) {
        switch (numShots) {
            case 3:
                return R.raw.shutter_3;
            case 5:
                return R.raw.shutter_5;
            case 7:
                return R.raw.shutter_7;
            case 10:
                return R.raw.shutter_10;
            case 14:
                return R.raw.shutter_14;
            default:
                return R.raw.shutter_3;
        }
    }

    private int getDefaultShutterResId() {
        return R.raw.shutter_1;
    }

    public void playVideoVoice() {
        SoundPlayer.playSoundAsync(context, R.raw.video_voice);
    }

    public void playShutterSound(int shotCount) {
        // Counts of 1 or less, including 0 and negatives, play the single shutter_1 clip, while 5
        // plays shutter_5.
        int shutterResId = shotCount > 1 ? getShutterResId(shotCount) : getDefaultShutterResId();
        SoundPlayer.playSoundAsync(context, shutterResId);
    }

    public void playEndRecordSound() {
        SoundPlayer.playSoundAsync(context, R.raw.end_video_record);
    }
}
