/*
 * Shows a draggable histogram overlay whose visibility follows the camera's histogram-enabled key
 * and whose curve is fed by the camera's histogram callback. initKey registers the connection and
 * histogram-enabled keys, transformValue turns their values into the isVisible flag, and
 * updateWidget applies that flag through setWidgetState. initView wires up the chart, close button
 * and touch listener, then registers the histogram callback, which copies each update into the
 * shared 58-entry buffer and hands it to the chart. Detaching unregisters the callback and drops
 * the camera, so setWidgetState registers it again the next time the histogram is shown.
 */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import dji.common.error.DJIError;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.ProductKey;
import dji.keysdk.callback.SetCallback;
import dji.sdk.base.BaseProduct;
import dji.sdk.camera.Camera;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.ux.R;
import dji.ux.base.FrameLayoutWidget;
import dji.ux.appearance.HistogramAppearances;
import dji.ux.internal.LineChartView;
import dji.ux.model.base.BaseWidgetAppearances;

/**
 * Histogram for the camera exposure.
 */

public class HistogramWidget extends FrameLayoutWidget implements View.OnTouchListener, View.OnClickListener {

    //region Fields
    private static final String TAG = "HistogramWidget";
    private DJIKey histogramEnabledKey;
    private DJIKey productConnectionKey;
    /**
     * Holds 58 chart points, which are entries 3 through 60 of each histogram update. The same
     * array is overwritten on every update and passed to the chart again.
     */
    private final float[] data = new float[58];
    /**
     * First histogram index copied, so entries 0 to 2 of each update never reach the chart.
     */
    private static final int INDEX_START = 3;
    /**
     * Not read anywhere; only INDEX_START offsets the copy.
     */
    private static final int INDEX_END = 3;

    /**
     * Last visibility derived from the keys, read by updateWidget and by the close-button failure
     * path.
     */
    private boolean isVisible;
    private Camera camera;
    private LineChartView chartView;
    private ImageView closeButton;

    // Event handling
    private boolean mIsDragging = false;
    private static final boolean SUPPORT_DRAG = true;
    /**
     * Finger offset inside the view at ACTION_DOWN, subtracted from raw screen coordinates during
     * moves so the same point of the view stays under the finger.
     */
    private int mDeltaX = 0, mDeltaY = 0;

    private HistogramAppearances widgetAppearances;
    //endregion

    //region Constructors
    public HistogramWidget(Context context) {
        this(context, null, 0);
    }

    public HistogramWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //endregion

    @Override
    public void initKey() {
        // The connection key is a dependency so a product change reaches transformValue even when
        // the histogram key itself sends nothing.
        productConnectionKey = ProductKey.create("Connection");
        addDependentKey(productConnectionKey);
        histogramEnabledKey = CameraKey.create("HistogramEnabled");
        addDependentKey(histogramEnabledKey);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        // The getters, setters and onClick below use chartView and closeButton without null
        // checks, so both ids must exist in the layout.
        chartView = (LineChartView) findViewById(R.id.fpv_camera_chart_line);

        closeButton = (ImageView) findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);
        setOnTouchListener(this);

        // Layout previews run in edit mode without the SDK, so camera registration is skipped
        // there.
        if (!isInEditMode()) {
            initCamera();
        }
    }

    @Override
    public void updateWidget(DJIKey djiKey) {
        // Ignores which key changed, because both keys funnel into isVisible.
        setWidgetState(isVisible);
    }

    @Override
    public void transformValue(Object o, DJIKey djiKey) {
        if (djiKey.equals(histogramEnabledKey)) {
            isVisible = (boolean) o;
        } else if (djiKey.equals(productConnectionKey)) {
            // On a connection change, a supported histogram key keeps control of visibility;
            // otherwise the widget is hidden, e.g. a product without histogram support connects,
            // isVisible becomes false and the view goes GONE.
            if (histogramEnabledKey != null && KeyManager.getInstance().isKeySupported(histogramEnabledKey)) {
                return;
            }
            isVisible = false;
        }
    }

    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        // Created once on first request and reused afterwards.
        if (widgetAppearances == null) {
            widgetAppearances = new HistogramAppearances();
        }
        return widgetAppearances;
    }

    //region Helper
    // Copies histogram entries 3..60 into the chart buffer
    private static void copyData(float[] data, short[] values) {
        // Copies values[3..60] into data[0..57], widening each short to float; i = 3 fills data[0]
        // and i = 60 fills data[57]. values must have at least 61 entries or the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = INDEX_START; i < 61; i++) {
            data[i - INDEX_START] = values[i];
        }
    }

    private Camera getCameraInstance() {
        // Returns the cached camera when present and only asks the SDK otherwise; the result is
        // null when there is no SDK manager, no product, or the product has no camera.
        if (camera == null && DJISDKManager.getInstance() != null) {
            BaseProduct product = DJISDKManager.getInstance().getProduct();
            if (null != product) {
                camera = product.getCamera();
            }
        }

        return camera;
    }
    //endregion

    //region Private Methods
    private void initCamera() {
        camera = getCameraInstance();

        if (camera != null) {
            // Each update overwrites the shared buffer and pushes it straight to the chart.
            camera.setHistogramCallback(new Camera.HistogramCallback() {
                @Override
                public void onUpdate(final short[] values) {
                    HistogramWidget.copyData(data, values);
                    chartView.setData(data);
                }
            });
        }
    }

    private void setWidgetState(boolean isVisible) {
        if (isVisible) {
            // The camera may not have existed at initView time, or was dropped on detach, so
            // registration is retried when the histogram becomes visible.
            if (camera == null) {
                initCamera();
            }
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters so the camera no longer calls into a detached view. The camera is dropped
        // too, so the histogram registers again when it is shown after a new attach.
        if (camera != null) {
            camera.setHistogramCallback(null);
            camera = null;
        }
        super.onDetachedFromWindow();
    }
    //endregion

    //region Getters and Setters
    public int getHistogramBackgroundColor() {
        return chartView.getBackgroundColor();
    }

    public int getHistogramFillColor() {
        return chartView.getFillColor();
    }

    public int getHistogramGridColor() {
        return chartView.getGridColor();
    }

    public int getHistogramLineColor() {
        return chartView.getLineColor();
    }

    public void setHistogramBackgroundColor(int histogramBackgroundColor) {
        chartView.setBackgroundColor(histogramBackgroundColor);
    }

    public void setHistogramFillColor(int histogramFillColor) {
        chartView.setFillColor(histogramFillColor);
    }

    public void setHistogramGridColor(int histogramGridColor) {
        chartView.setGridColor(histogramGridColor);
    }

    public void setHistogramLineColor(int histogramLineColor) {
        chartView.setLineColor(histogramLineColor);
    }

    public void setShouldDrawCubic(boolean shouldDrawCubic) {
        chartView.setDrawCubic(shouldDrawCubic);
    }

    public void setShouldDrawGrid(boolean shouldDrawGrid) {
        chartView.setDrawGrid(shouldDrawGrid);
    }

    public void setShouldShowCloseButton(boolean shouldShow) {
        // GONE also frees the button's layout space, and shouldShowCloseButton reports true only
        // for VISIBLE.
        closeButton.setVisibility((shouldShow ? View.VISIBLE : View.GONE));
    }

    public boolean shouldDrawCubic() {
        return chartView.getDrawCubic();
    }

    public boolean shouldDrawGrid() {
        return chartView.getDrawGrid();
    }

    public boolean shouldShowCloseButton() {
        return (closeButton.getVisibility() == View.VISIBLE);
    }
    //endregion

    //region Event Handling
    @Override
    public void onClick(View v) {

        if (KeyManager.getInstance() == null) {
            // Nothing to do without a KeyManager.
            return;
        }
        // Flips the view at once without touching isVisible, so the failure callback can restore
        // the view from the unchanged flag.
        setWidgetState(!isVisible);
        // Always writes false to the histogram-enabled key; on success the key update later
        // reaches transformValue and sets isVisible.
        KeyManager.getInstance().setValue(histogramEnabledKey, false, new SetCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(DJIError djiError) {
                setWidgetState(isVisible);
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!SUPPORT_DRAG) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mIsDragging = true;
                mDeltaX = (int) event.getX();
                mDeltaY = (int) event.getY();
                // Stops the parent from taking over the gesture, so moves keep arriving here
                // during a drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (mIsDragging) {
                    mIsDragging = false;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mIsDragging) {
                    // Example: touched at (20, 10) inside the view, finger moves to raw (300,
                    // 200), so the view is placed at (280, 190).
                    setX(event.getRawX() - mDeltaX);
                    setY(event.getRawY() - mDeltaY);
                }
                break;
            }
            default:
                break;
        }
        // Consumes every event so the MOVE and UP events of the gesture are delivered here.
        return true;
    }
    //endregion
}
