/*
 * Touch listener that reports every event as handled; makeTouchBlocking installs it.
 */
package dji.ux.feedback;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumer implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;  // consume it
    }
}
