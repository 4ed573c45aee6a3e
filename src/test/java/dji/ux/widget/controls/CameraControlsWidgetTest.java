/*
 * Checks the camera controls panel. It holds the capture button and the photo/video switch. Its
 * menu and exposure buttons work as a pair, so opening one panel closes the other, and each change
 * is posted on the UXSDK event bus. For a thermal camera the exposure entry and its background are
 * hidden. The content view is reset after each test so the panel detaches.
 */
package dji.ux.widget.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.common.bus.UXSDKEventBus;
import dji.keysdk.CameraKey;
import dji.ux.R;
import dji.ux.internal.Events;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class CameraControlsWidgetTest extends WidgetTestSupport {

    @After
    public void detach() {
        activity.setContentView(new View(activity));
    }

    @Test
    public void menuAndExposureButtonsNeverLeaveBothPanelsOpen() {
        List<String> events = new ArrayList<>();
        // Subscribing to Object receives every bus event. Only the two panel events are kept, as
        // text, so their order can be compared in one assertion.
        UXSDKEventBus.getInstance().register(Object.class).subscribe(event -> {
            if (event instanceof Events.CameraSettingAdvancedPanelControlEvent) {
                events.add("menu " + ((Events.CameraSettingAdvancedPanelControlEvent) event).visible);
            } else if (event instanceof Events.CameraSettingExposurePanelControlEvent) {
                events.add("exposure " + ((Events.CameraSettingExposurePanelControlEvent) event).visible);
            }
        });
        CameraControlsWidget widget = show(new CameraControlsWidget(activity));
        assertTrue(widget.findViewById(R.id.widget_camera_capture) instanceof CameraCaptureWidget);
        assertTrue(widget.findViewById(R.id.widget_camera_capture_switch) instanceof PictureVideoSwitch);
        View menu = widget.findViewById(R.id.widget_camera_menu_background);
        View exposure = widget.findViewById(R.id.widget_camera_exposure_status_background);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_camera_exposure_status).getVisibility());

        // Opening exposure first posts exposure true and then menu false. Opening the menu
        // afterwards posts menu true and then exposure false. Each opening event is followed by
        // closing the other panel, and the selected states follow.
        exposure.performClick();
        assertTrue(exposure.isSelected());
        menu.performClick();
        assertTrue(menu.isSelected());
        assertFalse(exposure.isSelected());
        assertEquals(List.of("exposure true", "menu false", "menu true", "exposure false"), events);
    }

    @Test
    public void exposureEntryIsHiddenForAThermalCamera() {
        // The thermal flag on camera 0 is reported before the widget exists. It is expected to be
        // applied as soon as show returns, without any waiting.
        report(CameraKey.create("IsThermalCamera", 0), true);
        CameraControlsWidget widget = show(new CameraControlsWidget(activity));
        assertEquals(View.GONE, widget.findViewById(R.id.widget_camera_exposure_status).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.widget_camera_exposure_status_background).getVisibility());
    }
}
