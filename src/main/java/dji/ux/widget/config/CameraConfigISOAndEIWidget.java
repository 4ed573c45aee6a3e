package dji.ux.widget.config;

import android.content.Context;
import android.util.AttributeSet;

import dji.common.camera.ExposureSettings;
import dji.common.camera.SettingsDefinitions;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.ux.R;
import dji.ux.base.ConfigTitleValueWidget;

/**
 * Shows the camera's sensitivity as either ISO or EI, switching title and value source on the
 * exposure sensitivity mode.
 */
public class CameraConfigISOAndEIWidget extends ConfigTitleValueWidget{

    private static final String ISO_TEXT = "ISO";
    /**
     * Shown in place of the measured ISO when ISO is FIXED but the exposure settings still report
     * 0.
     */
    private static final String LOCKED_ISO_VALUE = "500";

    private CameraKey exposureSensitivityKey;
    private CameraKey currentISOKey;
    private CameraKey currentExposureValueKey;
    private CameraKey eiValueKey;

    private boolean isEIEnabled;
    /**
     * Measured ISO from the exposure settings, as opposed to the ISO setting held in iso.
     */
    private int realISO;
    private int eiValue;
    private dji.common.camera.SettingsDefinitions.ISO iso;

    public CameraConfigISOAndEIWidget(Context context) {
        this(context, null, 0);
    }

    public CameraConfigISOAndEIWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraConfigISOAndEIWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTitle() {
        return ISO_TEXT;
    }

    @Override
    public void initKey(){
        currentExposureValueKey = CameraKey.create("ExposureSettings");
        currentISOKey = CameraKey.create("ISO");
        exposureSensitivityKey = CameraKey.create("ExposureSensitivityMode");
        eiValueKey = CameraKey.create("EIValue");

        addDependentKey(currentExposureValueKey);
        addDependentKey(currentISOKey);
        addDependentKey(exposureSensitivityKey);
        addDependentKey(eiValueKey);
    }

    /**
     * Only caches the new value; all text changes happen in updateWidget, so each key's field must
     * be set here first.
     */
    @Override
    public void transformValue(Object newValue, DJIKey djiKey) {
        if(djiKey.equals(currentExposureValueKey)){
            // Any ExposureSettings update overwrites the shown ISO, including 0 before the camera
            // reports a real value.
            realISO = ((ExposureSettings)newValue).getISO();
        }else if(djiKey.equals(currentISOKey)){
            iso = (dji.common.camera.SettingsDefinitions.ISO) newValue;
        }else if(djiKey.equals(exposureSensitivityKey)){
            // Any mode other than EI, including null, counts as ISO mode.
            isEIEnabled = (SettingsDefinitions.ExposureSensitivityMode) newValue == dji.common.camera.SettingsDefinitions.ExposureSensitivityMode.EI;
        }else if(djiKey.equals(eiValueKey)){
            eiValue = (Integer) newValue;
        }
    }

    @Override
    public void updateWidget(DJIKey djiKey) {
        // update the widget according to the product data with diff behavior
        if(isEIEnabled) {
            // set the widget name as EI
            titleText.setText(R.string.camera_ei);
            // set the values when the EIValue key updated or the mode turned to EI
            if (djiKey.equals(eiValueKey) || djiKey.equals(exposureSensitivityKey)) {
                // An EI value already cached when the mode flips to EI is shown at once.
                valueText.setText(String.valueOf(eiValue));
            }
        }else{
            // set the widget name as ISO
            titleText.setText(R.string.camera_exposure_iso_title);

            // A null iso, before the first ISO update, falls through to the measured value branch.
            if(iso == dji.common.camera.SettingsDefinitions.ISO.AUTO){
                // if the ISO is auto, set the ISO as Auto
                valueText.setText(dji.common.camera.SettingsDefinitions.ISO.AUTO.name());
            }else{
                // if ISO is locked, set title as "Locked Iso"
                if(iso == dji.common.camera.SettingsDefinitions.ISO.FIXED) titleText.setText(R.string.camera_exposure_locked_iso_title);
                // set ISO value
                if(iso == dji.common.camera.SettingsDefinitions.ISO.FIXED && realISO == 0){
                    // if the ISO is locked but the real ISO is 0, set the locked Value
                    valueText.setText(LOCKED_ISO_VALUE);
                }else{
                    // Covers manual ISO settings and FIXED with a nonzero reading; realISO is 0
                    // until the first exposure update arrives.
                    valueText.setText(String.valueOf(realISO));
                }

            }
        }
    }
}
