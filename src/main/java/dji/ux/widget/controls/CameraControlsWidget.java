/*
 * Builds the camera control panel: once the view is set up, it finds the capture-mode switch, the
 * capture button and the exposure menu and gives each key index 0. It then shows or hides the
 * exposure menu depending on the camera type cached in the key manager. Two background views act
 * as toggles: clicking one flips its selected state, posts a panel-control event on the event bus
 * and closes the other panel, so clicks never leave both panels requested open. The selected state
 * of each background is the only record of whether its panel is open. The widget reads no keys of
 * its own, so initKey, transformValue and updateWidget do nothing.
 */
package dji.ux.widget.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import dji.common.bus.UXSDKEventBus;
import dji.common.camera.CameraUtils;
import dji.common.camera.SettingsDefinitions;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.ux.R;
import dji.ux.base.FrameLayoutWidget;
import dji.ux.appearance.CameraMenuAppearances;
import dji.ux.feedback.DialogUtils;
import dji.ux.internal.Events;
import dji.ux.model.base.BaseWidgetAppearances;

/**
 * Widget to control the camera settings. It holds the capture mode switch, the capture button,
 * the advanced settings menu and the exposure settings menu.
 * <p>
 * The exposure settings menu is hidden for thermal, XT2 and payload cameras.
 */
public class CameraControlsWidget extends FrameLayoutWidget {
    //region Fields
    private CameraCaptureWidget cameraCaptureWidget;
    private PictureVideoSwitch pictureVideoSwitch;
    private ExposureSettingsMenu exposureMenu;
    private ImageView cameraMenuBg;
    private ImageView exposureStatusBg;
    private BaseWidgetAppearances widgetAppearances;
    //endregion

    //region Lifecycle
    public CameraControlsWidget(Context context) {
        this(context, null, 0);
    }

    public CameraControlsWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraControlsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //endregion

    //region Helpers - Data getters and setters
    private int getKeyIndex() {
        // Always 0, so the panel and every child it configures address the first camera.
        return 0;
    }

    /**
     * Reads the camera type synchronously from the key manager's cache. It returns false in the
     * layout editor, when no key manager exists, or when no type has been cached yet.
     */
    private boolean isPayloadCamera() {
        if (isInEditMode()) return false;

        DJIKey cameraTypeKey = CameraKey.create("CameraType", getKeyIndex());
        if (KeyManager.getInstance() == null) return false;

        Object cameraType = KeyManager.getInstance().getValue(cameraTypeKey);
        return cameraType != null && CameraUtils.isPayloadCamera((SettingsDefinitions.CameraType) cameraType);
    }

    private boolean isXT2Camera() {
        if (isInEditMode()) return false;

        DJIKey cameraTypeKey = CameraKey.create("CameraType", getKeyIndex());
        if (KeyManager.getInstance() == null) return false;

        Object cameraType = KeyManager.getInstance().getValue(cameraTypeKey);
        // A plain reference compare is enough because enum constants are single instances.
        return cameraType != null && cameraType == SettingsDefinitions.CameraType.DJICameraTypeFC1705;
    }

    private boolean isThermalCamera() {
        if (isInEditMode()) return false;

        DJIKey isThermalCameraKey = CameraKey.create("IsThermalCamera", getKeyIndex());
        if (KeyManager.getInstance() == null) return false;

        Object isThermalCamera = KeyManager.getInstance().getValue(isThermalCameraKey);
        // The null check guards the unboxing, which would throw on a missing value.
        return isThermalCamera != null && (boolean) isThermalCamera;
    }

    /**
     * Each check falls back to false, so when the camera type is still unknown (for example, no
     * camera connected yet) the exposure menu counts as supported and stays visible.
     */
    private boolean isExposureSettingSupported() {
        return !isThermalCamera() && !isXT2Camera() && !isPayloadCamera();
    }
    //endregion

    //region Reflections/Reference to superclass methods meant to be overridden
    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        // Created on first request and reused afterwards.
        if (widgetAppearances == null) {
            widgetAppearances = new CameraMenuAppearances();
        }
        return widgetAppearances;
    }

    @Override
    public void transformValue(Object fromValue, DJIKey widgetModelKey) {

    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        // Set before the edit-mode return so the layout preview still shows the panel background.
        setBackground(getResources().getDrawable(R.drawable.camera_panel_background));
        if (isInEditMode()) return;
        DialogUtils.makeTouchBlocking(this);
        cameraMenuBg = findViewById(R.id.widget_camera_menu_background);
        exposureStatusBg = findViewById(R.id.widget_camera_exposure_status_background);
        pictureVideoSwitch = (PictureVideoSwitch) findViewById(R.id.widget_camera_capture_switch);
        // Children share the panel's key index so they all act on the same camera.
        pictureVideoSwitch.setKeyIndex(getKeyIndex());
        cameraCaptureWidget = (CameraCaptureWidget) findViewById(R.id.widget_camera_capture);
        cameraCaptureWidget.setKeyIndex(getKeyIndex());

        exposureMenu = findViewById(R.id.widget_camera_exposure_status);
        // The camera type is checked only here, so visibility reflects whatever was cached when
        // initView ran.
        if (!isExposureSettingSupported()) {
            exposureMenu.setVisibility(GONE);
            exposureStatusBg.setVisibility(GONE);
        } else {
            exposureMenu.setVisibility(VISIBLE);
            exposureStatusBg.setVisibility(VISIBLE);
            exposureMenu.setKeyIndex(this.getKeyIndex());
            exposureStatusBg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selected state is the open flag. If exposure is closed (not selected), a
                    // click posts true for exposure and then false for advanced.
                    setExposurePanelVisibility(!exposureStatusBg.isSelected());
                    setAdvancedPanelVisibility(false);
                }
            });
        }
        // Registered in both branches, so the advanced menu works even when the exposure menu is
        // hidden.
        cameraMenuBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setAdvancedPanelVisibility(!cameraMenuBg.isSelected());
                setExposurePanelVisibility(false);
            }
        });
    }
    //endregion

    //region Public methods - to be used by components which consumes this widget
    public void setAdvancedPanelVisibility(boolean visibility) {
        // Records the state the click handler reads back. The event is posted even when the state
        // is unchanged, so every click also posts a closing event for the other panel.
        cameraMenuBg.setSelected(visibility);
        UXSDKEventBus.getInstance().post(new Events.CameraSettingAdvancedPanelControlEvent(visibility, getKeyIndex()));
    }

    public void setExposurePanelVisibility(boolean visibility) {
        exposureStatusBg.setSelected(visibility);
        UXSDKEventBus.getInstance().post(new Events.CameraSettingExposurePanelControlEvent(visibility, getKeyIndex()));
    }
    //endregion

    //region Override methods from parent class - register keys for the widget to use
    @Override
    public void initKey() {

    }

    @Override
    public void updateWidget(DJIKey key) {

    }
    //endregion
}
