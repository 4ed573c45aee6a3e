/*
 * Checks the manual focus widget. It stays invisible until the event bus posts the manual focus
 * control mode, and then its ruler shows the camera's focus ring value. Dragging the ruler or
 * tapping the max button writes a new ring value back through KeyManager, and the ruler follows
 * it.
 */
package dji.ux.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.common.bus.UXSDKEventBus;
import dji.keysdk.CameraKey;
import dji.keysdk.KeyManager;
import dji.ux.R;
import dji.ux.internal.DJIRulerView;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ManualFocusWidgetTest extends WidgetTestSupport {

    private static final CameraKey UPPER_BOUND = CameraKey.create("FocusRingValueUpperBound");
    private static final CameraKey RING = CameraKey.create("FocusRingValue");

    @Test
    public void ringFollowsTheCameraAndTurningItWritesTheValue() {
        // The upper bound of 200 and the ring value of 50 are reported before the widget exists,
        // so the ruler is expected to start at 50 without any later update.
        report(UPPER_BOUND, 200);
        report(RING, 50);
        ManualFocusWidget widget = show(new ManualFocusWidget(activity));
        assertEquals(View.INVISIBLE, widget.getVisibility());
        // The widget becomes visible only after this mode is posted on the bus, as the invisible
        // check just above shows.
        UXSDKEventBus.getInstance().post(FocusExposureSwitchWidget.ControlMode.MANUAL_FOCUS);
        DJIRulerView ring = widget.findViewById(R.id.ring_wheel);
        waitFor(() -> widget.getVisibility() == View.VISIBLE && ring.getCurSize() == 50);

        long now = SystemClock.uptimeMillis();
        // The drag moves 60 pixels up, from y=100 to y=40, and must raise the value from 50 to 60.
        // The assertion fixes the ruler's drag-to-step scale, so changing that scale changes this
        // number.
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 40, 0));
        assertEquals(60, KeyManager.getInstance().getValue(RING));

        // The max button must set the ring to the reported upper bound of 200, both in KeyManager
        // and on the ruler.
        widget.findViewById(R.id.vertical_wheel_max).performClick();
        assertEquals(200, KeyManager.getInstance().getValue(RING));
        assertEquals(200, ring.getCurSize());
    }
}
