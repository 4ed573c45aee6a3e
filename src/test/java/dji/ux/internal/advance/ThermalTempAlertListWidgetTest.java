/*
 * Checks the temperature alert list: the threshold field shown in each temperature unit, the
 * enable switch kept in settings and posted on the bus, and entered thresholds clamped and stored
 * in Celsius. Each test starts from a stored threshold of 100 and records every alert event posted
 * while it runs.
 */
package dji.ux.internal.advance;

import static dji.ux.internal.advance.ThermalSceneListWidgetTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.common.bus.UXSDKEventBus;
import dji.thirdparty.rx.Subscription;
import dji.ux.R;
import dji.ux.feedback.TempAlertSettings;
import dji.ux.internal.Events;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ThermalTempAlertListWidgetTest extends WidgetTestSupport {

    private final List<Events.TempAlertEvent> events = new CopyOnWriteArrayList<>();
    private Subscription subscription;
    private ThermalTempAlertListWidget widget;

    @Before
    public void listen() {
        subscription = UXSDKEventBus.getInstance().register(Events.TempAlertEvent.class).subscribe(events::add);
        // Every test starts at 100 °C, so the first display is "100℃".
        TempAlertSettings.setTemperature(activity, 100);
    }

    @After
    public void stopListening() {
        subscription.unsubscribe();
    }

    private EditText threshold() {
        return row(widget, 1).findViewById(R.id.setting_item_edit);
    }

    private String shown() {
        // Joins the field text with the unit label, for example "212" and "°F".
        return threshold().getText().toString() + ((TextView) row(widget, 1).findViewById(R.id.setting_item_unit)).getText();
    }

    private void enter(String text) {
        // The widget fills the field on its own. Waiting for that first keeps it from overwriting
        // the text typed next.
        waitFor(() -> threshold().getText().length() > 0);
        threshold().setText(text);
        // The done action commits the text; typing alone is not enough.
        threshold().onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void theThresholdIsShownInEachUnitAndAUnitChangeRedisplaysIt() {
        widget = show(new ThermalTempAlertListWidget(activity));
        waitFor(() -> shown().equals("100℃"));
        TempAlertSettings.setUnit(activity, 0);
        UXSDKEventBus.getInstance().post(new Events.TemperatureUnitChangedEvent());
        // With unit 0 the display is 100 × 9/5 + 32 = 212 °F. With unit 2 it is 100 + 273.15,
        // shown as 373 K.
        waitFor(() -> shown().equals("212°F"));
        TempAlertSettings.setUnit(activity, 2);
        UXSDKEventBus.getInstance().post(new Events.TemperatureUnitChangedEvent());
        waitFor(() -> shown().equals("373K"));
    }

    @Test
    public void theSwitchIsKeptAndPostedAndEnablesTheThreshold() {
        widget = show(new ThermalTempAlertListWidget(activity));
        // The threshold stays disabled until the switch turns on.
        waitFor(() -> !threshold().isEnabled());
        row(widget, 0).findViewById(R.id.setting_item_switch).performClick();
        assertTrue(TempAlertSettings.isEnabled(activity));
        assertTrue(events.get(0).enabled);
        waitFor(() -> threshold().isEnabled());
    }

    @Test
    public void aValueOverTheBoundBecomesTheBound() {
        widget = show(new ThermalTempAlertListWidget(activity));
        enter("2000");
        // 2000 is above the bound and becomes 1000, both in the field and in the stored and posted
        // Celsius value.
        assertEquals("1000", threshold().getText().toString());
        assertEquals(1000f, TempAlertSettings.getTemperature(activity), 0.01f);
        assertEquals(1000f, events.get(0).celsius, 0.01f);
    }

    @Test
    public void aDecimalValueIsKeptAndNoNumberBecomesTheBoundInTheShownUnit() {
        TempAlertSettings.setUnit(activity, 2);
        widget = show(new ThermalTempAlertListWidget(activity));
        enter("300.5");
        // The field shows kelvin, so 300.5 K is stored as 300.5 − 273.15 = 27.35 °C.
        assertEquals(27.35f, TempAlertSettings.getTemperature(activity), 0.01f);
        assertEquals(27.35f, events.get(0).celsius, 0.01f);
        enter("");
        // Empty text becomes the bound 1000 in the shown unit, stored as 1000 − 273.15 = 726.85
        // °C.
        assertEquals("1000", threshold().getText().toString());
        assertEquals(726.85f, TempAlertSettings.getTemperature(activity), 0.01f);
        assertEquals(726.85f, events.get(1).celsius, 0.01f);
    }
}
