/*
 * Lets a user switch a spotlight accessory on or off and set its brightness, and shows its
 * brightness and temperature readings. initKey builds four spotlight keys. transformValue stores
 * each key's new value in a field, and updateWidget reads that field back into the views for the
 * same key. User input goes the other way: the switch, and the end of a seekbar drag, write to the
 * device through KeyManager.setValue. A subscription to SpotlightPanelControlEvent toggles the
 * panel's visibility; it is dropped on detach and rebuilt on attach.
 */
package dji.ux.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import dji.common.bus.UXSDKEventBus;
import dji.common.error.DJIError;
import dji.keysdk.AccessoryAggregationKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.SetCallback;
import dji.log.DJILog;
import dji.thirdparty.rx.android.schedulers.AndroidSchedulers;
import dji.thirdparty.rx.functions.Action1;
import dji.thirdparty.rx.subscriptions.CompositeSubscription;
import dji.ux.R;
import dji.ux.base.FrameLayoutWidget;
import dji.ux.internal.Events;
import dji.ux.internal.SwitchButton;
import dji.ux.appearance.SpotlightPanelAppearances;
import dji.ux.model.base.BaseWidgetAppearances;

public class SpotlightPanel extends FrameLayoutWidget
        implements SwitchButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener{

    //region Fields
    private static final String TAG = "SpotlightPanel";
    /**
     * Used as the seekbar maximum, so progress runs 0..100, and progress is written unchanged as
     * the brightness value.
     */
    private static final int MAX_SEEKBAR_BRIGHTNESS_VALUE = 100;
    /**
     * Lowest brightness the bar allows: onProgressChanged lifts a progress of 0 to 1, so releasing
     * the bar never writes 0.
     */
    private static final int MIN_BRIGHTNESS_VALUE = 1;

    private SwitchButton spotlightSwitch;
    private SeekBar brightnessSeekbar;
    private TextView brightnessValue;
    private TextView temperatureValue;
    private CompositeSubscription subscription;
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch; while set, updateBrightnessUI leaves
     * the bar position and label alone so incoming values don't fight the drag.
     */
    private boolean isSeekbarTracking;
    private BaseWidgetAppearances widgetAppearances;

    /**
     * Values cached by transformValue and read by updateWidget; they hold Java defaults (false, 0)
     * until the first value for their key arrives.
     */
    private boolean spotlightConnected;
    private boolean spotlightEnabled;
    private int spotlightPowerPercentage;
    private float spotlightTemperature;

    private DJIKey spotlightEnabledKey;
    private DJIKey spotlightConnectedKey;
    private DJIKey spotlightPowerPercentageKey;
    private DJIKey spotlightTemperatureKey;
    //endregion

    //region Lifecycle
    public SpotlightPanel(Context context) {
        this(context, null, 0);
    }

    public SpotlightPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpotlightPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Overwrites the field with a fresh CompositeSubscription. onAttachedToWindow calls this only
     * when there is none or it was unsubscribed, so a first attach after initView adds no second
     * subscription.
     */
    private void addSubscription(){
        subscription = new CompositeSubscription();
        subscription.add(
                UXSDKEventBus.getInstance()
                        .register(Events.SpotlightPanelControlEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Events.SpotlightPanelControlEvent>() {
                            // Events are observed on the main thread, so setVisibility runs on the
                            // UI thread.
                            @Override
                            public void call(Events.SpotlightPanelControlEvent event) {
                                // Toggles the panel's visibility
                                setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
                            }
                        })
        );
    }

    //endregion

    //region UI widget Methods
    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        // Created on first request and reused afterwards.
        if (widgetAppearances == null) {
            widgetAppearances = new SpotlightPanelAppearances();
        }
        return widgetAppearances;
    }

    @Override
    public void initKey() {
        // The key fields are matched with equals in transformValue and updateWidget, so they must
        // be set here before any value comes in.
        spotlightConnectedKey = AccessoryAggregationKey
                .createSpotlightKey("Connection");
        addDependentKey(spotlightConnectedKey);

        spotlightEnabledKey = AccessoryAggregationKey
                .createSpotlightKey("SpotlightEnabled");
        addDependentKey(spotlightEnabledKey);

        spotlightPowerPercentageKey = AccessoryAggregationKey
                .createSpotlightKey("SpotlightBrightness");
        addDependentKey(spotlightPowerPercentageKey);

        spotlightTemperatureKey = AccessoryAggregationKey
                .createSpotlightKey("SpotlightTemperature");
        addDependentKey(spotlightTemperatureKey);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.radius_corner_bg);
        spotlightSwitch = findViewById(R.id.spotlight_switch);
        spotlightSwitch.setOnCheckedListener(this);

        brightnessSeekbar = findViewById(R.id.spotlight_brightness_seekbar);
        brightnessSeekbar.setOnSeekBarChangeListener(this);
        // The maximum is set before the progress, so the starting progress of 1 lies inside the
        // 0..100 range.
        brightnessSeekbar.setMax(MAX_SEEKBAR_BRIGHTNESS_VALUE);
        brightnessSeekbar.setProgress(MIN_BRIGHTNESS_VALUE);

        brightnessValue = findViewById(R.id.spotlight_brightness_value);
        temperatureValue = findViewById(R.id.spotlight_temperature_value);

        addSubscription();
    }

    @Override
    protected void onAttachedToWindow() {
        if (subscription == null || subscription.isUnsubscribed()) {
            addSubscription();
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        // Only writes the request. The switch's shown state is set again by updateWidget when a
        // SpotlightEnabled value comes back.
        setSpotlightEnabled(checked);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: a drag to 0 calls setProgress(1), so the bar shows 1 and stops there.
        if (progress < MIN_BRIGHTNESS_VALUE) {
            brightnessSeekbar.setProgress(MIN_BRIGHTNESS_VALUE);
        } else {
            brightnessSeekbar.setProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeekbarTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeekbarTracking = false;
        // Brightness is written once, with the progress at release, not on every step of the drag.
        setBrightness(seekBar.getProgress());
    }

    @Override
    public void transformValue(Object newValue, DJIKey djiKey) {
        if (djiKey.equals(spotlightConnectedKey)) {
            // Each cast depends on the key's value type: boolean for connection and enabled, int
            // for brightness, float for temperature. A value of another type throws
            // ClassCastException.
            spotlightConnected = (boolean) newValue;

        } else if (djiKey.equals(spotlightEnabledKey)) {
            spotlightEnabled = (boolean) newValue;

        } else if (djiKey.equals(spotlightPowerPercentageKey)) {
            spotlightPowerPercentage = (int) newValue;

        } else if (djiKey.equals(spotlightTemperatureKey)) {
            spotlightTemperature = (float) newValue;
        }
    }

    @Override
    public void updateWidget(DJIKey djiKey) {
        if (djiKey.equals(spotlightConnectedKey)) {
            // A disconnect hides the panel. A reconnect does not show it again; only a control
            // event does.
            if(!spotlightConnected) setVisibility(GONE);

        } else if (djiKey.equals(spotlightEnabledKey)) {
            spotlightSwitch.setChecked(spotlightEnabled);
            // This branch follows only the enabled state, while updateBrightnessUI also requires a
            // connection.
            brightnessSeekbar.setEnabled(spotlightEnabled);

        } else if (djiKey.equals(spotlightPowerPercentageKey)) {
            updateBrightnessUI();

        }  else if (djiKey.equals(spotlightTemperatureKey)) {
            // The float is placed into the spotlight_temperature_value format string.
            temperatureValue.setText(getResources().getString(R.string.spotlight_temperature_value, spotlightTemperature));

        }
    }

    //endregion

    //region Helpers
    private void setBrightness(final int progress) {
        // Without a KeyManager nothing is written and no callback runs.
        if (KeyManager.getInstance() == null) return;
        KeyManager.getInstance().setValue(spotlightPowerPercentageKey,
                progress,
                new SetCallback() {
                    @Override
                    public void onSuccess() {
                        DJILog.d(TAG, "Set value of spotlight brightness successful");
                    }

                    @Override
                    public void onFailure(DJIError error) {
                        // Failures are only logged; the bar keeps the user's released position
                        // until a new brightness value arrives.
                        DJILog.d(TAG, "Set value of spotlight brightness failed: " + error.getDescription());
                    }
                });

    }

    private void setSpotlightEnabled(final boolean isEnabled) {
        if (KeyManager.getInstance() == null) return;
        KeyManager.getInstance().setValue(spotlightEnabledKey,
                isEnabled,
                new SetCallback() {
                    @Override
                    public void onSuccess() {
                        DJILog.d(TAG, "Set value of spotlight enabled successful");
                        // After a successful write the bar follows the state just written. A later
                        // SpotlightEnabled update sets it to match the device state.
                        brightnessSeekbar.setEnabled(isEnabled);
                    }

                    @Override
                    public void onFailure(DJIError error) {
                        DJILog.d(TAG, "Set value of spotlight enabled failed: " + error.getDescription());
                    }
                });

    }

    private void updateBrightnessUI() {
        // Example: connected but not enabled gives false, so the bar is disabled yet still shows
        // the latest brightness.
        brightnessSeekbar.setEnabled(spotlightConnected && spotlightEnabled);
        // The user's drag is not overridden by incoming values while tracking
        if (!isSeekbarTracking) {
            // Example: an incoming 40 puts the bar at 40 and fills the brightness label with 40,
            // unless a drag is in progress.
            brightnessSeekbar.setProgress(spotlightPowerPercentage);
            brightnessValue.setText(getResources().getString(R.string.spotlight_brightness_value,
                    spotlightPowerPercentage));
        }
    }

    //endregion
}
