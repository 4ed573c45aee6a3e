/*
 * Tests the FPV overlay's touch handling and drawing. Taps inside the video area set the focus
 * target, or the metering mode and spot target in spot metering mode, and taps in the margin are
 * ignored. A long press shows a gimbal control point that follows the drag, and the grid and
 * centre-point settings change what the child views draw. The video area comes from an
 * FPVDimensionsEvent posted on the event bus, and the control mode and centre-point type also
 * arrive as bus posts. The test reads the children by position: 0 focus mark, 1 exposure mark, 2
 * gimbal control point, 3 grid, 4 centre point.
 */
package dji.ux.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.common.bus.UXSDKEventBus;
import dji.common.camera.SettingsDefinitions;
import dji.common.error.DJIError;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.ux.internal.Events;
import dji.ux.internal.GimbalControlPoint;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class FPVOverlayWidgetTest extends WidgetTestSupport {

    private static final DJIKey FOCUS_TARGET = CameraKey.create("FocusTarget");
    private static final DJIKey METERING_MODE = CameraKey.create("MeteringMode");
    private static final DJIKey SPOT_TARGET = CameraKey.create("SpotMeteringTarget");
    private static final DJIKey AE_LOCK = CameraKey.create("AELock");
    private FPVOverlayWidget overlay;
    private float centreX;
    private float centreY;

    /** Shows the overlay with a video area 50 px in from each side. */
    private void showOverlay() {
        overlay = show(new FPVOverlayWidget(activity));
        // With equal margins on each side, the overlay's centre is also the centre of the video
        // area.
        centreX = overlay.getWidth() / 2f;
        centreY = overlay.getHeight() / 2f;
        post(new Events.FPVDimensionsEvent(overlay.getWidth() - 100, overlay.getHeight() - 100, FPVWidget.VideoSource.AUTO));
    }

    private static void post(Object event) {
        UXSDKEventBus.getInstance().post(event);
        // Idle so that subscribers run before the caller checks the result.
        idle();
    }

    private void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and the position matter
        // here.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Where the centre of a child mark is, from its position and its size in dp. */
    private float centreOf(View mark, int sizeDp) {
        // getX is the mark's left edge, so half its pixel size is added; for example, a 60 dp mark
        // at density 1.5 is 90 px wide, so its centre is 45 px right of getX.
        return mark.getX() + sizeDp * activity.getResources().getDisplayMetrics().density / 2;
    }

    private static int linesDrawn(View view) {
        int[] lines = {0};
        // A Canvas subclass counts drawLine calls without rendering anything; other draw calls are
        // ignored.
        view.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines[0]++;
            }
        });
        return lines[0];
    }

    @Test
    public void aTapInTheVideoSetsTheFocusTargetAndATapOutsideDoesNothing() {
        showOverlay();
        View focus = overlay.getChildAt(0);
        tap(centreX + 10, centreY);
        PointF target = (PointF) KeyManager.getInstance().getValue(FOCUS_TARGET);
        // The target x is the tap's offset inside the video divided by the video width; with an
        // overlay 500 px wide, a tap at 260 gives (260 - 50) / 400 = 0.525.
        assertEquals((centreX + 10 - 50) / (overlay.getWidth() - 100), target.x, 0.001f);
        assertEquals(0.5f, target.y, 0.001f);
        assertEquals(View.VISIBLE, focus.getVisibility());
        assertEquals(centreX + 10, centreOf(focus, 60), 0.5f);

        // x = 20 lies in the 50 px margin, so the stored target stays the same object and the mark
        // does not move.
        tap(20, centreY);
        assertSame(target, KeyManager.getInstance().getValue(FOCUS_TARGET));
        assertEquals(centreX + 10, centreOf(focus, 60), 0.5f);
    }

    @Test
    public void aFailedFocusSetPutsTheCrosshairBack() {
        showOverlay();
        View focus = overlay.getChildAt(0);
        tap(centreX + 10, centreY);
        KeyManager.getInstance().refuse(FOCUS_TARGET, new DJIError("busy"));
        // The refused set for the second tap moves the focus mark back to the first tap's place.
        tap(centreX - 10, centreY);
        assertEquals(centreX + 10, centreOf(focus, 60), 0.5f);
    }

    @Test
    public void aSpotMeteringTapSetsSpotModeAndTheTargetButNotWhileAeIsLocked() {
        showOverlay();
        View exposure = overlay.getChildAt(1);
        post(FocusExposureSwitchWidget.ControlMode.SPOT_METER);
        tap(centreX, centreY);
        assertEquals(SettingsDefinitions.MeteringMode.SPOT, KeyManager.getInstance().getValue(METERING_MODE));
        assertEquals(new Point(6, 4), KeyManager.getInstance().getValue(SPOT_TARGET));
        assertEquals(centreX, centreOf(exposure, 60), 0.5f);

        waitForListener(AE_LOCK);
        report(AE_LOCK, true);
        waitFor(() -> exposure.getVisibility() == View.GONE);
        // While AE is locked, a tap a quarter width to the right changes neither the spot target
        // nor the hidden mark.
        tap(centreX + overlay.getWidth() / 4f, centreY);
        assertEquals(new Point(6, 4), KeyManager.getInstance().getValue(SPOT_TARGET));
        assertEquals(View.GONE, exposure.getVisibility());
    }

    @Test
    public void crosshairsFollowTheControlModeAndAeLock() {
        showOverlay();
        View focus = overlay.getChildAt(0);
        View exposure = overlay.getChildAt(1);
        post(FocusExposureSwitchWidget.ControlMode.SPOT_METER);
        assertEquals(View.VISIBLE, exposure.getVisibility());
        // Spot metering shows only the exposure mark, and auto focus shows only the focus mark.
        assertEquals(View.GONE, focus.getVisibility());

        waitForListener(AE_LOCK);
        report(AE_LOCK, true);
        waitFor(() -> exposure.getVisibility() == View.GONE);
        report(AE_LOCK, false);
        waitFor(() -> exposure.getVisibility() == View.VISIBLE);

        post(FocusExposureSwitchWidget.ControlMode.AUTO_FOCUS);
        assertEquals(View.VISIBLE, focus.getVisibility());
        assertEquals(View.GONE, exposure.getVisibility());
    }

    @Test
    public void aLongPressShowsTheGimbalControlPointWhichFollowsTheDrag() {
        showOverlay();
        GimbalControlPoint point = (GimbalControlPoint) overlay.getChildAt(2);
        touch(MotionEvent.ACTION_DOWN, centreX, centreY);
        // Advancing the main looper 500 ms while the finger is down lets the long press fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(point.isVisible());
        assertEquals(centreX, centreOf(point, 40), 0.5f);

        touch(MotionEvent.ACTION_MOVE, centreX + 30, centreY);
        assertEquals(centreX + 30, centreOf(point, 40), 0.5f);
        touch(MotionEvent.ACTION_UP, centreX + 30, centreY);
        assertFalse(point.isVisible());
        // A long press and release must not also set a focus target.
        assertNull(KeyManager.getInstance().getValue(FOCUS_TARGET));
    }

    @Test
    public void gridLinesAndTheCentrePointFollowTheirSettings() {
        showOverlay();
        View grid = overlay.getChildAt(3);
        View centre = overlay.getChildAt(4);
        overlay.setCurrentGridOverlayType(FPVOverlayWidget.GridOverlayType.PARALLEL_DIAGONAL);
        // PARALLEL_DIAGONAL draws 6 lines, two more than the 4 of PARALLEL.
        assertEquals(6, linesDrawn(grid));
        overlay.setCurrentGridOverlayType(FPVOverlayWidget.GridOverlayType.PARALLEL);
        assertEquals(4, linesDrawn(grid));
        overlay.setGridOverlayEnabled(false);
        // Disabling the grid takes the view out of the overlay instead of hiding it, and enabling
        // puts it back.
        assertNull(grid.getParent());
        overlay.setGridOverlayEnabled(true);
        assertSame(overlay, grid.getParent());

        post(FPVOverlayWidget.CenterPointType.CROSS);
        assertEquals(View.VISIBLE, centre.getVisibility());
        // The CROSS centre point is drawn as 2 lines.
        assertEquals(2, linesDrawn(centre));
        post(FPVOverlayWidget.CenterPointType.NONE);
        assertEquals(View.GONE, centre.getVisibility());
    }
}
