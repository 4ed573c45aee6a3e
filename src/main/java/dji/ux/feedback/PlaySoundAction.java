/*
 * Rx action that plays its fixed sound resource through SoundPlayer.playSound when run, ignoring
 * the emitted value; playSoundAsync subscribes one per request.
 */
package dji.ux.feedback;

import android.content.Context;

import dji.thirdparty.rx.functions.Action1;

final class PlaySoundAction implements Action1<Boolean> {
    final Context context;
    final int soundResId;

    PlaySoundAction(Context context, int soundResId) {
        this.context = context;
        this.soundResId = soundResId;
    }

    @Override
    public void call(Boolean aBool) {
        SoundPlayer.playSound(context, soundResId);
    }
}
