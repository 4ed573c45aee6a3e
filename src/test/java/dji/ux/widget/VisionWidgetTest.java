/*
 * Checks the obstacle avoidance indicator. With a Mavic 2 connected, its icon drawable is chosen
 * from the vision detection reports, which side radars are open and the flight mode. A model such
 * as the Matrice 300 RTK hides the widget entirely. The product is set on the SDK manager in the
 * first test and cleared after every test.
 */
package dji.ux.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.common.flightcontroller.FlightMode;
import dji.common.flightcontroller.VisionDetectionState;
import dji.common.flightcontroller.VisionSensorPosition;
import dji.common.product.Model;
import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.ProductKey;
import dji.sdk.products.Aircraft;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.ux.R;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class VisionWidgetTest extends WidgetTestSupport {

    private static final DJIKey MODEL = ProductKey.create("ModelName");
    private static final DJIKey DETECTION = FlightControllerKey.createFlightAssistantKey("VisionDetectionState");
    private static final DJIKey USER_AVOID = FlightControllerKey.createFlightAssistantKey("IsUserAvoidEnable");
    private static final DJIKey FLIGHT_MODE = FlightControllerKey.create("FlightMode");
    private static final DJIKey FRONT = FlightControllerKey.createFlightAssistantKey("IsFrontRadarOpen");
    private static final DJIKey BACK = FlightControllerKey.createFlightAssistantKey("IsBackRadarOpen");
    private static final DJIKey LEFT = FlightControllerKey.createFlightAssistantKey("IsLeftRadarOpen");
    private static final DJIKey RIGHT = FlightControllerKey.createFlightAssistantKey("IsRightRadarOpen");

    @After
    public void disconnectProduct() {
        DJISDKManager.getInstance().setProduct(null);
    }

    @Test
    public void avoidanceIconFollowsSensorsRadarsAndFlightMode() {
        DJISDKManager.getInstance().setProduct(new Aircraft(Model.MAVIC_2));
        report(MODEL, Model.MAVIC_2);
        report(USER_AVOID, true);
        report(FRONT, true);
        report(BACK, true);
        VisionWidget widget = show(new VisionWidget(activity, null));
        ImageView icon = widget.findViewById(R.id.imageview_signal_icon);
        // All eight keys need listeners before the reports below, because those reports are
        // expected to arrive as live updates.
        for (DJIKey key : new DJIKey[] {MODEL, USER_AVOID, FRONT, BACK, DETECTION, FLIGHT_MODE, LEFT, RIGHT}) {
            waitForListener(key);
        }

        // With the front and back radars open, nose and tail detection reports are expected to
        // give the front-and-back normal icon.
        report(DETECTION, new VisionDetectionState(VisionSensorPosition.NOSE, false));
        report(DETECTION, new VisionDetectionState(VisionSensorPosition.TAIL, false));
        waitFor(() -> imageOf(icon) == R.drawable.ic_avoid_normal_front_back);
        // Opening the left and right radars as well moves the icon to the all-directions normal
        // drawable.
        report(LEFT, true);
        report(RIGHT, true);
        waitFor(() -> imageOf(icon) == R.drawable.ic_avoid_normal_all);

        // In GPS sport mode the icon must switch to the all-disabled drawable once another
        // detection report arrives, and the widget must stay visible rather than hide.
        report(FLIGHT_MODE, FlightMode.GPS_SPORT);
        report(DETECTION, new VisionDetectionState(VisionSensorPosition.NOSE, false));
        waitFor(() -> imageOf(icon) == R.drawable.ic_avoid_disable_all);
        assertEquals(View.VISIBLE, widget.getVisibility());
    }

    @Test
    public void hiddenForAnExcludedModel() {
        // No product is set here. Reporting this model name alone is expected to make the widget
        // gone.
        report(MODEL, Model.MATRICE_300_RTK);
        VisionWidget widget = show(new VisionWidget(activity, null));
        waitFor(() -> widget.getVisibility() == View.GONE);
    }
}
