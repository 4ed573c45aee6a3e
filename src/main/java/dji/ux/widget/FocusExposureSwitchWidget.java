/*
 * Shows one tappable icon that switches camera control between spot metering and focus, and posts
 * the resulting ControlMode on the UXSDK event bus. initKey registers product-connection,
 * focus-mode and metering-mode keys. Their values reach transformValue, which caches the camera's
 * focus and metering modes, and then updateWidget, which redraws through switchMode. switchMode
 * turns the isMeteringMode flag and the cached modes into an icon and a ControlMode. onClick flips
 * the flag using the last controlMode that switchMode computed.
 */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import dji.common.bus.UXSDKEventBus;
import dji.common.camera.SettingsDefinitions;
import dji.common.error.DJIError;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.ProductKey;
import dji.keysdk.callback.SetCallback;
import dji.log.DJILog;
import dji.ux.R;
import dji.ux.base.FrameLayoutWidget;
import dji.ux.appearance.FocusExposureSwitchAppearances;
import dji.ux.model.base.BaseWidgetAppearances;

public class FocusExposureSwitchWidget extends FrameLayoutWidget implements View.OnClickListener{

    private static final String TAG = "FocusExposureSwitchWidget";

    private SettingsDefinitions.FocusMode focusMode;
    private SettingsDefinitions.MeteringMode meteringMode;

    private DJIKey focusModeKey;
    private DJIKey meteringModeKey;
    private DJIKey productConnectionKey;


    private boolean isMeteringMode; //true:测光模式, false:对焦模式
    private boolean currentMeteringMode;
    private int foregroundResId;

    private ImageView foregroundImage;
    private BaseWidgetAppearances widgetAppearances;
    /**
     * Last mode chosen by switchMode; onClick reads it to decide which way to toggle.
     */
    private ControlMode controlMode;

    public FocusExposureSwitchWidget(Context context) {
        super(context, null, 0);
    }

    public FocusExposureSwitchWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public FocusExposureSwitchWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        if (widgetAppearances == null) {
            widgetAppearances = new FocusExposureSwitchAppearances();
        }
        return widgetAppearances;
    }

    /**
     * Initializes all the relevant Keys
     */
    @Override
    public void initKey() {

        productConnectionKey = ProductKey.create("Connection");
        addDependentKey(productConnectionKey);

        // Both camera keys are added as dependents, so their value changes are fed to
        // transformValue and then to updateWidget.
        meteringModeKey = CameraKey.create("MeteringMode");
        focusModeKey = CameraKey.create("FocusMode");
        addDependentKey(focusModeKey);
        addDependentKey(meteringModeKey);
    }
    /**
     * Initializes the view of the widget
     */
    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);

        foregroundImage = (ImageView) findViewById(R.id.image_button_foreground);
        foregroundImage.setOnClickListener(this);
        // Edit mode stops after wiring the click, skipping switchMode and its event-bus post.
        if (isInEditMode()) return;
        // meteringMode is still null here, so switchMode picks the spot-meter icon and SPOT_METER.
        isMeteringMode = true;
        switchMode(isMeteringMode);
    }

    @Override
    public void onClick(View view) {
        if (KeyManager.getInstance()==null)return;
        // Only SPOT_METER leads to focus; every other mode, including one never set by this class,
        // switches to metering.
        if (controlMode == ControlMode.SPOT_METER) {
            isMeteringMode = false;
            switchMode(isMeteringMode);

        } else {
            isMeteringMode = true;
            switchMode(isMeteringMode);
            // The icon switches before the camera answers; onFailure reverts the display to focus.
            KeyManager.getInstance().setValue(meteringModeKey, SettingsDefinitions.MeteringMode.SPOT, new SetCallback() {

                @Override
                public void onSuccess() {
                    DJILog.d(TAG, "Spot metering set successfully!");
                }

                @Override
                public void onFailure(DJIError error) {
                    DJILog.d(TAG, "Failed to set Spot metering:" + error.getDescription());
                    isMeteringMode = false;
                    switchMode(isMeteringMode);
                }

            });
        }
    }

    @Override
    public void transformValue(Object o, DJIKey djiKey) {
        // Keys are compared by reference, so only the instances created in initKey match.
        if (djiKey == focusModeKey) {
            focusMode = (SettingsDefinitions.FocusMode) o;
            DJILog.d("LWF", "FocusMode is " + focusMode.name());
        } else if (djiKey == meteringModeKey) {
            meteringMode = (SettingsDefinitions.MeteringMode) o;
            DJILog.d("LWF", "Metering Mode is " + meteringMode.name());
        }
    }

    @Override
    public void updateWidget(DJIKey djiKey) {
        // Visibility is re-checked only on connection changes, but every update redraws so newly
        // cached camera modes appear.
        if (djiKey.equals(productConnectionKey)){
            setWidgetVisibility();
        }
        switchMode(isMeteringMode);
    }

    private void setWidgetVisibility(){
        if (focusModeKey!=null) {
            if (KeyManager.getInstance().isKeySupported(focusModeKey)) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
                // With focus mode unsupported, the hidden widget is forced back to metering.
                isMeteringMode=true;
            }
        }
    }

    private void switchMode(boolean isMeteringMode) {
        this.currentMeteringMode = isMeteringMode;
        if (currentMeteringMode) {
            // If the camera reports a metering mode other than SPOT, neither the icon nor
            // controlMode changes, so the previous values are posted again.
            if (null == this.meteringMode || this.meteringMode == SettingsDefinitions.MeteringMode.SPOT) {
                this.foregroundResId = R.drawable.rectangle_1112_metering_icon;
                this.controlMode = ControlMode.SPOT_METER;
            }
        } else {
            // MANUAL gets the manual-focus icon; any other value, null included, gets the
            // auto-focus icon, with AFC mapped to AUTO_FOCUS_CONTINUE and the rest to AUTO_FOCUS.
            if (this.focusMode == SettingsDefinitions.FocusMode.MANUAL) {
                this.foregroundResId = R.drawable.mf_area_small;
                this.controlMode = ControlMode.MANUAL_FOCUS;
            } else {
                this.foregroundResId = R.drawable.rectangle_314_copy_2;
                if(this.focusMode == SettingsDefinitions.FocusMode.AFC){
                    this.controlMode = ControlMode.AUTO_FOCUS_CONTINUE;
                }else {
                    this.controlMode = ControlMode.AUTO_FOCUS;
                }
            }
        }
        // The mode is posted on every call, even when it has not changed.
        UXSDKEventBus.getInstance().post(controlMode);
        this.foregroundImage.setImageResource(foregroundResId);
    }

    /**
     * CENTER_METER is never assigned by this class.
     */
    public enum ControlMode {
        SPOT_METER, CENTER_METER, AUTO_FOCUS, MANUAL_FOCUS, AUTO_FOCUS_CONTINUE
    }

}
