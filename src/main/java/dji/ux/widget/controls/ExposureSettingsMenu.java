/*
 * The exposure settings entry, whose layout comes from ExposureSettingAppearances. That appearance
 * object is built on the first request and the same instance is returned afterwards.
 */
package dji.ux.widget.controls;

import android.content.Context;
import android.util.AttributeSet;

import dji.keysdk.DJIKey;
import dji.ux.appearance.ExposureSettingAppearances;
import dji.ux.base.FrameLayoutWidget;
import dji.ux.model.base.BaseWidgetAppearances;

/**
 * The exposure settings entry of the camera controls: its icon, laid out by its appearance.
 */
public class ExposureSettingsMenu extends FrameLayoutWidget {

    private BaseWidgetAppearances widgetAppearances;

    public ExposureSettingsMenu(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        if (widgetAppearances == null) {
            widgetAppearances = new ExposureSettingAppearances();
        }
        return widgetAppearances;
    }

    /**
     * No key is registered, so transformValue and updateWidget receive nothing to handle and are
     * left empty.
     */
    @Override
    public void initKey() {
    }

    @Override
    public void transformValue(Object value, DJIKey key) {
    }

    @Override
    public void updateWidget(DJIKey key) {
    }
}
