/*
 * Drives RTKStatusPanel through the key values and event-bus posts it listens to, and checks what
 * it shows. Each test calls showPanel first. It reports RTK as disabled, shows the panel and waits
 * until the panel listens to the state and connection keys, so values reported afterwards reach
 * it. The state helper builds one RTKState, and the assertions look for its numbers as formatted
 * text, as "N/A" placeholders and as status icons. The panel applies updates on the main looper
 * after they arrive from other threads, so checks made after a report run inside waitFor.
 */
package dji.ux.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.common.bus.UXSDKEventBus;
import dji.common.error.DJIError;
import dji.common.error.DJIFlightControllerError;
import dji.common.flightcontroller.PositioningSolution;
import dji.common.flightcontroller.RTKState;
import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;
import dji.ux.R;
import dji.ux.internal.Events;
import dji.ux.internal.SwitchButton;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class RTKStatusPanelTest extends WidgetTestSupport {

    /**
     * Reporting a value to one of these keys is how the tests feed the panel.
     */
    private static final DJIKey STATE = FlightControllerKey.createRTKKey("RTKState");
    private static final DJIKey CONNECTED = FlightControllerKey.createRTKKey("IsRTKConnected");
    private static final DJIKey ENABLED = FlightControllerKey.createRTKKey("RTKEnabled");

    private RTKStatusPanel panel;

    private void showPanel() {
        // Reported before the panel is shown, so its switch starts unchecked and the description,
        // not the content, is visible.
        report(ENABLED, false);
        panel = show(new RTKStatusPanel(activity));
        // Listeners are registered off the main thread, so these waits make sure reports sent
        // right after showPanel reach the panel.
        waitForListener(STATE);
        waitForListener(CONNECTED);
    }

    private String text(int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    private int image(int id) {
        return imageOf((ImageView) panel.findViewById(id));
    }

    /** Receivers count 12.. for GPS, 8.. for BeiDou and 6.. for GLONASS (antenna 1, antenna 2, base). */
    private static RTKState state(boolean beiDou, boolean glonass, PositioningSolution solution, DJIError error) {
        // The remaining arguments give the location shown in the pilot fields, the base station
        // location, pilot height 40.5, base height 12, heading 87.456 and fused altitude 41. The
        // readout test expects these as "40.500000", "12.000000", "87.46" and "41.000000". The
        // last flag is true only when a solution is given; with no solution the angle reads "N/A".
        return new RTKState(receivers(true, 12), receivers(beiDou, 8), receivers(glonass, 6),
                new RTKState.Location(22.5428631, 113.9), new RTKState.Location(22.54, 113.8),
                40.5f, 12f, 87.456f, 41f, error, solution, solution != null);
    }

    private static RTKState.ReceiverInfo[] receivers(boolean supported, int count) {
        // Each array holds count, count + 1 and count + 2, so receivers(true, 12) reads out as "12
        // 13 14".
        return new RTKState.ReceiverInfo[] {new RTKState.ReceiverInfo(supported, count),
                new RTKState.ReceiverInfo(supported, count + 1), new RTKState.ReceiverInfo(supported, count + 2)};
    }

    @Test
    public void controlEventTogglesThePanelAndOkClosesIt() {
        showPanel();
        UXSDKEventBus.getInstance().post(new Events.RTKPanelControlEvent());
        // The panel starts visible after show, so the first control event hides it and the second
        // brings it back.
        waitFor(() -> panel.getVisibility() == View.GONE);
        UXSDKEventBus.getInstance().post(new Events.RTKPanelControlEvent());
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        panel.findViewById(R.id.rtk_dialog_ok).performClick();
        // No wait is needed because the OK click hides the panel synchronously.
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void switchTurnsRtkOnAndShowsTheContentInsteadOfTheDescription() {
        showPanel();
        SwitchButton rtkSwitch = panel.findViewById(R.id.rtk_open_switch);
        View content = panel.findViewById(R.id.rtk_content_ly);
        View description = panel.findViewById(R.id.rtk_desc_ly);
        // RTK was reported disabled, so the content block starts hidden.
        assertEquals(View.GONE, content.getVisibility());

        rtkSwitch.performClick();
        // The click writes the key at once; only the change to the views waits for the main
        // looper.
        assertEquals(true, KeyManager.getInstance().getValue(ENABLED));
        waitFor(() -> content.getVisibility() == View.VISIBLE && description.getVisibility() == View.GONE);

        // A report from the key side, not a click, must also uncheck the switch and swap the two
        // blocks back.
        report(ENABLED, false);
        waitFor(() -> !rtkSwitch.isChecked() && content.getVisibility() == View.GONE
                && description.getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedSwitchIsRestoredUnlessItTimedOut() {
        showPanel();
        SwitchButton rtkSwitch = panel.findViewById(R.id.rtk_open_switch);
        // With a generic error, the failed write puts the switch back to unchecked at once.
        KeyManager.getInstance().refuse(ENABLED, new DJIError("Refused"));
        rtkSwitch.performClick();
        assertFalse(rtkSwitch.isChecked());

        // With COMMON_TIMEOUT the switch stays as clicked. This second click starts from
        // unchecked, so it ends checked.
        KeyManager.getInstance().refuse(ENABLED, DJIError.COMMON_TIMEOUT);
        rtkSwitch.performClick();
        assertTrue(rtkSwitch.isChecked());
    }

    @Test
    public void stateIsReadOutWithBeiDouBeforeGlonass() {
        showPanel();
        report(STATE, state(true, true, PositioningSolution.FIXED_POINT, null));
        // The latitude appearing shows that the state was applied; six decimals turn 22.5428631
        // into "22.542863".
        waitFor(() -> text(R.id.fpv_rtk_pilot_lat).equals("22.542863"));

        assertEquals("12 13 14", text(R.id.fpv_rtk_gps_num_antenna_m) + " " + text(R.id.fpv_rtk_gps_num_antenna_s)
                + " " + text(R.id.fpv_rtk_gps_num_base_station));
        // BeiDou is supported, so the second row takes BeiDou's 8, 9 and 10 even though GLONASS is
        // supported too.
        assertEquals("BeiDou 8 9 10", text(R.id.rtk_second_satellite_title) + " " + text(R.id.fpv_rtk_north_num_antenna_m)
                + " " + text(R.id.fpv_rtk_north_num_antenna_s) + " " + text(R.id.fpv_rtk_north_num_base_station));
        assertEquals("113.900000", text(R.id.fpv_rtk_pilot_lng));
        assertEquals("40.500000", text(R.id.fpv_rtk_pilot_height));
        assertEquals("41.000000", text(R.id.fpv_rtk_fusion_altitude));
        assertEquals("22.540000 113.800000 12.000000", text(R.id.fpv_rtk_base_station_lat) + " "
                + text(R.id.fpv_rtk_base_station_lng) + " " + text(R.id.fpv_rtk_base_station_height));
        // The heading keeps two decimals, so 87.456 rounds to "87.46".
        assertEquals("87.46", text(R.id.fpv_rtk_antenna_angle));
        // FIXED_POINT with no error shows both status icons as enabled and hides the error line.
        assertEquals(R.drawable.rtk_enable_icon, image(R.id.rtk_location_status_img));
        assertEquals(R.drawable.rtk_enable_icon, image(R.id.rtk_direction_status_img));
        assertEquals(View.GONE, panel.findViewById(R.id.rtk_error).getVisibility());
    }

    @Test
    public void glonassIsShownWithoutBeiDouAndPlaceholdersWithoutEither() {
        showPanel();
        // This state has no BeiDou, has GLONASS, has no solution and carries a broken-connection
        // error.
        report(STATE, state(false, true, null, DJIFlightControllerError.RTK_CONNECTION_BROKEN));
        waitFor(() -> text(R.id.rtk_second_satellite_title).equals("GLONASS"));

        // Only the antenna counts are checked here; the base station count is among the "N/A"
        // fields below.
        assertEquals("6 7", text(R.id.fpv_rtk_north_num_antenna_m) + " " + text(R.id.fpv_rtk_north_num_antenna_s));
        assertEquals("Error: RTK connection broken", text(R.id.rtk_error));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.rtk_error).getVisibility());
        // The error line lies within the panel's width, which the separator spans.
        assertTrue(panel.findViewById(R.id.rtk_error).getRight() <= panel.findViewById(R.id.rtk_dialog_separator).getRight());
        // A broken link blanks the base station; no fix blanks the aircraft; an invalid heading the angle.
        for (int id : new int[] {R.id.fpv_rtk_north_num_base_station, R.id.fpv_rtk_gps_num_base_station,
                R.id.fpv_rtk_base_station_lat, R.id.fpv_rtk_pilot_lat, R.id.fpv_rtk_fusion_altitude,
                R.id.fpv_rtk_antenna_angle}) {
            assertEquals("N/A", text(id));
        }
        // The aircraft's own GPS count is still shown while the base station and position fields
        // are blanked.
        assertEquals("12", text(R.id.fpv_rtk_gps_num_antenna_m));
        assertEquals(R.drawable.rtk_disable_icon, image(R.id.rtk_location_status_img));
        assertEquals(R.drawable.rtk_disable_icon, image(R.id.rtk_direction_status_img));

        // With neither BeiDou nor GLONASS, the second row gets no title and no counts.
        report(STATE, state(false, false, PositioningSolution.FIXED_POINT, null));
        waitFor(() -> text(R.id.rtk_second_satellite_title).equals("N/A"));
        assertEquals("N/A", text(R.id.fpv_rtk_north_num_antenna_m));
    }

    @Test
    public void disconnectPutsBackThePlaceholders() {
        showPanel();
        report(STATE, state(true, false, PositioningSolution.FIXED_POINT, null));
        waitFor(() -> text(R.id.fpv_rtk_pilot_lat).equals("22.542863"));

        // Dropping the connection blanks every field the last state filled, GPS counts included,
        // and disables the icons.
        report(CONNECTED, false);
        waitFor(() -> text(R.id.fpv_rtk_pilot_lat).equals("N/A"));
        assertEquals("N/A", text(R.id.fpv_rtk_gps_num_antenna_m));
        assertEquals("N/A", text(R.id.fpv_rtk_north_num_base_station));
        assertEquals(R.drawable.rtk_disable_icon, image(R.id.rtk_location_status_img));
    }
}
