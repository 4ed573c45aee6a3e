/*
 * Error handler for the async sound pipeline that logs the throwable's message under the PlaySound
 * tag.
 */
package dji.ux.feedback;

import dji.log.DJILog;
import dji.thirdparty.rx.functions.Action1;

final class PlaySoundErrorAction implements Action1<Throwable> {
    @Override
    public void call(Throwable throwable) {
        DJILog.d("PlaySound", throwable.getMessage());
    }
}
