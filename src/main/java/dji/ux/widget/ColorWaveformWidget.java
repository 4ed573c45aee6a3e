package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import dji.common.camera.ColorWaveformSettings;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.midware.media.colors.ColorOscilloscopeDisplayView;
import dji.midware.media.colors.ColorOscilloscopeUtils;
import dji.ux.R;
import dji.ux.appearance.ColorWaveformAppearances;
import dji.ux.base.FrameLayoutWidget;
import dji.ux.model.base.BaseWidgetAppearances;

/**
 * Widget with the color waveform display
 */
public class ColorWaveformWidget extends FrameLayoutWidget implements View.OnClickListener {
    private static final String TAG = "ColorWaveformWidget";

    private ColorOscilloscopeDisplayView waveformView;
    private ImageView closeButton;
    private ImageView wModeButton;
    private ImageView pModeButton;

    private ColorWaveformAppearances widgetAppearances;

    private CameraKey colorWaveformEnabledKey;
    private CameraKey colorWaveformSupportedKey;
    private DJIKey colorWaveformDisplayStateKey;
    private boolean isColorWaveformEnabled;
    private boolean isColorWaveformSupported;
    private boolean isExp;

    /**
     * Creates an instance of ColorWaveformWidget
     *
     * @param context The context whose view this widget is attached to
     */
    public ColorWaveformWidget(Context context) {
        this(context, null, 0);
    }

    /**
     * Constructor for ColorWaveformWidget
     *
     * @param context The context whose view this widget is attached to
     * @param attrs   The attributes of the XML tag that is inflating the view
     */
    public ColorWaveformWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor for ColorWaveformWidget
     *
     * @param context       The context whose view this widget is attached to
     * @param attrs         The attributes of the XML tag that is inflating the view
     * @param defStyleAttr  An attribute in the current theme that contains a reference to a style
     *                      resource that supplies default values for the view.
     */
    public ColorWaveformWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the widget, halts the view's redraws and switches the oscilloscope feed off. It runs
     * for every enabled- or supported-key update that is not both supported and enabled, so it
     * must tolerate repeated calls.
     */
    private void closeWaveform() {
        setVisibility(GONE);
        waveformView.stopUpdate();
        ColorOscilloscopeUtils.switchColorOscilloscope(false);
    }

    /**
     * Mirror of closeWaveform: shows the widget, then starts redraws and switches the oscilloscope
     * feed on.
     */
    private void openWaveform() {
        setVisibility(VISIBLE);
        waveformView.startUpdate();
        ColorOscilloscopeUtils.switchColorOscilloscope(true);
    }

    /**
     * @return the current instance of the widget's appearance
     */
    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        if (widgetAppearances == null) {
            widgetAppearances = new ColorWaveformAppearances();
        }
        return widgetAppearances;
    }

    /**
     * Initializes the keys used for the widget
     */
    @Override
    public void initKey() {
        // Every key registered here is delivered to transformValue and updateWidget; a key left
        // out is never observed.
        colorWaveformEnabledKey = CameraKey.create("ColorWaveformEnabled");
        addDependentKey(colorWaveformEnabledKey);
        colorWaveformDisplayStateKey = CameraKey.create("ColorWaveformDisplayState");
        addDependentKey(colorWaveformDisplayStateKey);
        colorWaveformSupportedKey = CameraKey.create("IsColorWaveformSupported");
        addDependentKey(colorWaveformSupportedKey);
    }

    /**
     * Initializes the view
     */
    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        waveformView = (ColorOscilloscopeDisplayView) findViewById(R.id.color_waveform_view);
        closeButton = (ImageView) findViewById(R.id.color_waveform_close_btn);
        wModeButton = (ImageView) findViewById(R.id.color_waveform_w_switch);
        pModeButton = (ImageView) findViewById(R.id.color_waveform_p_switch);

        closeButton.setOnClickListener(this);
        wModeButton.setOnClickListener(this);
        pModeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The mode buttons only switch the view's drawing mode. Their highlight follows the
        // display state key, so it changes only when a new value for that key arrives.
        int id = v.getId();
        if (id == R.id.color_waveform_w_switch) {
            waveformView.setIsExpOsci(false);
        } else if (id == R.id.color_waveform_p_switch) {
            waveformView.setIsExpOsci(true);
        } else if (id == R.id.color_waveform_close_btn) {
            closeWaveform();
        }
    }

    /**
     * Exactly one of the two mode icons carries the selected variant. With exp true, P is
     * highlighted and W plain; otherwise the reverse.
     */
    private void onColorWaveformDisplayChange(boolean exp) {
        if (exp) {
            wModeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_sebo_mode_w));
            pModeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_sebo_mode_p_sel));
        } else {
            wModeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_sebo_mode_w_sel));
            pModeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_sebo_mode_p));
        }
    }

    /**
     * Transforms key value
     *
     * @param object Value of the key
     * @param key    Key to be transformed
     */
    @Override
    public void transformValue(Object object, DJIKey key) {
        // Only caches values here; the UI changes in updateWidget. Any display state other than
        // EXPOSURE counts as the non-exposure mode.
        if (key.equals(colorWaveformDisplayStateKey)) {
            isExp = object == ColorWaveformSettings.ColorWaveformDisplayState.EXPOSURE;
        } else if (key.equals(colorWaveformEnabledKey)) {
            // Unboxing throws on a null value or a non-Boolean; unlike ConnectionWidget, there is
            // no instanceof or null guard.
            isColorWaveformEnabled = (Boolean) object;
        } else if (key.equals(colorWaveformSupportedKey)) {
            isColorWaveformSupported = (Boolean) object;
        }
    }

    /**
     * Shown only when the camera reports support and the feature is enabled. A false or
     * not-yet-received value for either hides the widget.
     */
    private void updateColorWaveformWidgetUI() {
        if (isColorWaveformSupported && isColorWaveformEnabled) {
            openWaveform();
        } else {
            closeWaveform();
        }
    }

    /**
     * Updates the widget user interface
     *
     * @param key Key to be used to update the widget user interface
     */
    @Override
    public void updateWidget(DJIKey key) {
        // The enabled and supported keys both refresh visibility, whichever arrives last.
        if (key.equals(colorWaveformEnabledKey) || key.equals(colorWaveformSupportedKey)) {
            updateColorWaveformWidgetUI();
        } else if (key.equals(colorWaveformDisplayStateKey)) {
            onColorWaveformDisplayChange(isExp);
        }
    }
}
