/*
 * Tests the histogram widget: it shows only while the histogram-enabled key is true and draws the
 * 64 values the product's camera delivers into its line chart. It keeps drawing after it is
 * detached and attached again, closes by setting the key to false unless that set is refused, and
 * moves by the drag distance. showWidget installs a product with the test's camera in slot 0, then
 * reports the key false and then true, waiting for each visibility; disconnect clears the product
 * after every test.
 */
package dji.ux.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPath;

import dji.common.error.DJIError;
import dji.common.product.Model;
import dji.keysdk.CameraKey;
import dji.keysdk.KeyManager;
import dji.sdk.base.BaseProduct;
import dji.sdk.camera.Camera;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.ux.R;
import dji.ux.internal.LineChartView;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class HistogramWidgetTest extends WidgetTestSupport {

    private static final CameraKey ENABLED = CameraKey.create("HistogramEnabled");

    private final Camera camera = new Camera(true);
    private HistogramWidget widget;

    private void showWidget() {
        BaseProduct product = new BaseProduct(Model.INSPIRE_2);
        product.setCamera(0, camera);
        DJISDKManager.getInstance().setProduct(product);
        report(ENABLED, false);
        widget = show(new HistogramWidget(activity));
        // Waiting for GONE first shows the false value was read before the live change to true.
        waitFor(() -> widget.getVisibility() == View.GONE);
        waitForListener(ENABLED);
        report(ENABLED, true);
        waitFor(() -> widget.getVisibility() == View.VISIBLE);
    }

    @After
    public void disconnect() {
        DJISDKManager.getInstance().setProduct(null);
    }

    private static short[] histogramPeakingAt(int index) {
        short[] histogram = new short[64];
        histogram[index] = 100;
        return histogram;
    }

    /** The point of the drawn line at the given chart index. */
    private ShadowPath.Point drawnPoint(int index) {
        LineChartView chart = widget.findViewById(R.id.fpv_camera_chart_line);
        // The grid is turned off and the chart laid out at a fixed size, so the drawn points
        // depend only on the data.
        chart.setDrawGrid(false);
        Canvas canvas = new Canvas(Bitmap.createBitmap(580, 100, Bitmap.Config.ARGB_8888));
        chart.layout(0, 0, 570, 100);
        chart.draw(canvas);
        // Reads the point from Robolectric's record of the first path drawn on the canvas.
        return shadowOf(shadowOf(canvas).getDrawnPath(0)).getPoints().get(index);
    }

    @Test
    public void drawsTheHistogramTheCameraDeliversAlsoAfterBeingAttachedAgain() {
        showWidget();
        camera.deliverHistogram(histogramPeakingAt(13));
        // The peak placed in slot 13 is read at chart point 10, as slot 23 is at point 20 below;
        // its y of 0 is the top of the chart.
        ShadowPath.Point peak = drawnPoint(10);
        assertEquals(100f, peak.getX(), 0.01f);
        assertEquals(0f, peak.getY(), 0.01f);

        // Replacing the content detaches the widget, and setting it again attaches it once more.
        activity.setContentView(new View(activity));
        activity.setContentView(widget);
        waitFor(() -> {
            // The histogram is delivered again on each try, because the camera listener comes back
            // only some time after the attach.
            camera.deliverHistogram(histogramPeakingAt(23));
            return drawnPoint(20).getY() == 0f;
        });
    }

    @Test
    public void closeTurnsTheHistogramOffUnlessRefusedAndDragMovesIt() {
        showWidget();
        KeyManager.getInstance().refuse(ENABLED, new DJIError("busy"));
        widget.findViewById(R.id.close_btn).performClick();
        assertEquals(View.VISIBLE, widget.getVisibility());
        // A refused close leaves the widget visible; after refuse with a null error, the next
        // close sets false and hides it.
        KeyManager.getInstance().refuse(ENABLED, null);
        widget.findViewById(R.id.close_btn).performClick();
        assertEquals(View.GONE, widget.getVisibility());
        assertFalse((Boolean) KeyManager.getInstance().getValue(ENABLED));

        long now = SystemClock.uptimeMillis();
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The finger moves 100 px right and 50 px down, and the widget moves by the same amount.
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 105, 55, 0));
        assertEquals(100f, widget.getX(), 0.01f);
        assertEquals(50f, widget.getY(), 0.01f);
    }
}
