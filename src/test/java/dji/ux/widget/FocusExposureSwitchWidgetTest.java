/*
 * Tests the focus/exposure switch: a tap flips between focus and spot metering, setting the
 * metering key to SPOT when needed, changing the icon and posting the new ControlMode on the event
 * bus. showSwitch reports both camera values, waits for both listeners and idles before it
 * subscribes, so posted holds only the modes from a test's own taps. stopRecording unsubscribes
 * after each test, since every test calls showSwitch.
 */
package dji.ux.widget;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.common.bus.UXSDKEventBus;
import dji.common.camera.SettingsDefinitions;
import dji.common.error.DJIError;
import dji.keysdk.CameraKey;
import dji.keysdk.KeyManager;
import dji.thirdparty.rx.Subscription;
import dji.ux.R;
import dji.ux.test.WidgetTestSupport;
import dji.ux.widget.FocusExposureSwitchWidget.ControlMode;

@RunWith(RobolectricTestRunner.class)
public class FocusExposureSwitchWidgetTest extends WidgetTestSupport {

    private static final CameraKey FOCUS = CameraKey.create("FocusMode");
    private static final CameraKey METERING = CameraKey.create("MeteringMode");

    private final List<ControlMode> posted = new ArrayList<>();
    private Subscription subscription;
    private ImageView icon;

    /** Shows the switch in metering mode with AFC focus, recording the modes posted from then on. */
    private void showSwitch(SettingsDefinitions.MeteringMode meteringMode) {
        report(FOCUS, SettingsDefinitions.FocusMode.AFC);
        report(METERING, meteringMode);
        FocusExposureSwitchWidget widget = show(new FocusExposureSwitchWidget(activity));
        icon = widget.findViewById(R.id.image_button_foreground);
        waitForListener(FOCUS);
        waitForListener(METERING);
        idle();
        subscription = UXSDKEventBus.getInstance().register(ControlMode.class).subscribe(posted::add);
    }

    @After
    public void stopRecording() {
        subscription.unsubscribe();
    }

    @Test
    public void aTapSwitchesBetweenFocusAndSpotMetering() {
        showSwitch(SettingsDefinitions.MeteringMode.CENTER);
        // With CENTER metering the switch starts on the metering icon.
        assertEquals(R.drawable.rectangle_1112_metering_icon, imageOf(icon));

        icon.performClick();
        assertEquals(R.drawable.rectangle_314_copy_2, imageOf(icon));
        // The AFC focus mode is posted as AUTO_FOCUS_CONTINUE.
        assertEquals(ControlMode.AUTO_FOCUS_CONTINUE, posted.get(posted.size() - 1));

        icon.performClick();
        // Idle lets the metering set finish before the value is read back.
        idle();
        assertEquals(SettingsDefinitions.MeteringMode.SPOT, KeyManager.getInstance().getValue(METERING));
        assertEquals(R.drawable.rectangle_1112_metering_icon, imageOf(icon));
        assertEquals(ControlMode.SPOT_METER, posted.get(posted.size() - 1));
    }

    @Test
    public void aRefusedSpotMeteringGoesBackToFocus() {
        showSwitch(SettingsDefinitions.MeteringMode.SPOT);
        KeyManager.getInstance().refuse(METERING, new DJIError("busy"));
        // From SPOT, the first tap goes to focus; the second asks for spot metering, which is
        // refused, so the icon and the last posted mode are focus again.
        icon.performClick();

        icon.performClick();
        assertEquals(R.drawable.rectangle_314_copy_2, imageOf(icon));
        assertEquals(ControlMode.AUTO_FOCUS_CONTINUE, posted.get(posted.size() - 1));
    }

    @Test
    public void aTapWithoutKeyManagerDoesNothing() {
        showSwitch(SettingsDefinitions.MeteringMode.SPOT);
        KeyManager.stop();

        icon.performClick();
        assertEquals(R.drawable.rectangle_1112_metering_icon, imageOf(icon));
        // With the key manager stopped, the tap changes neither the icon nor what is posted.
        assertEquals(0, posted.size());
    }
}
