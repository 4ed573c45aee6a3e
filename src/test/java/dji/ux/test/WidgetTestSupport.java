package dji.ux.test;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;

/**
 * An Activity to place widgets in, the stand-in brought up for each test, and waiting for the
 * updates that WidgetKeyManager delivers from its worker threads to the main thread.
 */
public abstract class WidgetTestSupport {

    protected Activity activity;

    @Before
    public void bringUpStandIn() {
        // KeyManager is started before the activity, so widgets created in a test find it running.
        // It is stopped after each test.
        KeyManager.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void takeDownStandIn() {
        KeyManager.stop();
    }

    protected <T extends View> T show(T widget) {
        activity.setContentView(widget);
        // Work posted while the widget attaches runs before the test goes on.
        idle();
        return widget;
    }

    protected static void report(DJIKey key, Object value) {
        // The value is stored and passed to listeners with no completion callback.
        KeyManager.getInstance().setValue(key, value, null);
    }

    /**
     * Waits until the key is listened to, as WidgetKeyManager registers listeners on a worker thread.
     */
    protected static void waitForListener(DJIKey key) {
        waitFor(() -> KeyManager.getInstance().listenerCount(key) > 0);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, failing after five seconds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline runs on wall-clock time, since updates come from worker threads the looper
        // does not drive.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked once more after the deadline passes, so a late update still
            // counts.
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                // The sleep gives worker threads time to post their updates.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static int imageOf(ImageView view) {
        // This returns 0 when there is no drawable. Otherwise it returns the resource id the
        // drawable came from, to compare with R.drawable values.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Presses the view at (fromX, y) in its own coordinates, moves to toX and lets go.
     */
    protected static void drag(View view, float fromX, float toX, float y) {
        // All three events share down time 0, and their event times rise 0, 10, 20 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * Asserts that the inner view is drawn, and wholly inside the outer one.
     */
    protected static void assertInside(View outer, View inner) {
        int[] outerAt = new int[2];
        int[] innerAt = new int[2];
        outer.getLocationInWindow(outerAt);
        inner.getLocationInWindow(innerAt);
        // A zero-sized view fails even if its position lies inside.
        assertTrue(inner.getWidth() > 0 && inner.getHeight() > 0);
        assertTrue(innerAt[0] >= outerAt[0] && innerAt[0] + inner.getWidth() <= outerAt[0] + outer.getWidth());
        assertTrue(innerAt[1] >= outerAt[1] && innerAt[1] + inner.getHeight() <= outerAt[1] + outer.getHeight());
    }
}
