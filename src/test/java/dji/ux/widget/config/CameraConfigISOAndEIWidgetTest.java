/*
 * Checks that one camera info widget switches between three displays. These are plain ISO, locked
 * ISO taken from the exposure settings, and EI taken from the EI value once the sensitivity mode
 * is EI. Switching the mode back to ISO must restore the locked ISO title and the last exposure
 * value.
 */
package dji.ux.widget.config;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.common.camera.ExposureSettings;
import dji.common.camera.SettingsDefinitions;
import dji.keysdk.CameraKey;
import dji.ux.R;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class CameraConfigISOAndEIWidgetTest extends WidgetTestSupport {

    private static final CameraKey ISO = CameraKey.create("ISO");
    private static final CameraKey EXPOSURE = CameraKey.create("ExposureSettings");
    private static final CameraKey MODE = CameraKey.create("ExposureSensitivityMode");
    private static final CameraKey EI_VALUE = CameraKey.create("EIValue");

    @Test
    public void showsIsoThenLockedIsoThenEi() {
        report(ISO, SettingsDefinitions.ISO.AUTO);
        CameraConfigISOAndEIWidget widget = show(new CameraConfigISOAndEIWidget(activity));
        TextView title = widget.findViewById(R.id.TextView_camera_info_title);
        TextView value = widget.findViewById(R.id.TextView_camera_info_value);
        waitFor(() -> value.getText().toString().equals("AUTO"));
        assertEquals("ISO", title.getText().toString());

        for (CameraKey key : new CameraKey[] {ISO, EXPOSURE, MODE, EI_VALUE}) {
            waitForListener(key);
        }
        // With ISO fixed, the widget shows 500 before any exposure settings arrive. It then
        // follows the ISO inside ExposureSettings, here 800.
        report(ISO, SettingsDefinitions.ISO.FIXED);
        waitFor(() -> value.getText().toString().equals("500"));
        assertEquals("Locked ISO", title.getText().toString());
        report(EXPOSURE, new ExposureSettings(800));
        waitFor(() -> value.getText().toString().equals("800"));

        // The EI value arrives while the mode is still ISO. Letting it settle first means the
        // switch to EI must show 1600 at once, so the widget has to keep the EI value even while
        // it is not displayed.
        report(EI_VALUE, 1600);
        idle();
        report(MODE, SettingsDefinitions.ExposureSensitivityMode.EI);
        waitFor(() -> title.getText().toString().equals("EI"));
        assertEquals("1600", value.getText().toString());
        report(EI_VALUE, 3200);
        waitFor(() -> value.getText().toString().equals("3200"));
        // Returning to ISO mode must bring back the earlier exposure ISO of 800, not the EI value
        // of 3200.
        report(MODE, SettingsDefinitions.ExposureSensitivityMode.ISO);
        waitFor(() -> title.getText().toString().equals("Locked ISO") && value.getText().toString().equals("800"));
    }
}
