/*
 * Checks the SSD status widget. It is shown only for a product with an SSD. It formats the
 * resolution and frame rate, the clip name and colour, the remaining space and the licence. It
 * regroups its texts, icon and blinking saving dot by SSD operation state. Tests that need a ready
 * widget call showWidget, which connects an Inspire 2, reports support and an idle state, and
 * waits for a listener on every SSD key. The product is cleared after each test.
 */
package dji.ux.widget.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.common.camera.CameraSSDVideoLicense;
import dji.common.camera.ResolutionAndFrameRate;
import dji.common.camera.SSDOperationState;
import dji.common.camera.SettingsDefinitions;
import dji.common.product.Model;
import dji.keysdk.CameraKey;
import dji.sdk.base.BaseProduct;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.ux.R;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class CameraConfigSSDWidgetTest extends WidgetTestSupport {

    private static final CameraKey SUPPORTED = CameraKey.create("IsSSDSupported");
    private static final CameraKey STATE = CameraKey.create("SSDOperationState");

    /**
     * Assigned by showWidget or by the visibility test. The text helper looks views up in it, so
     * it must be set before text is called.
     */
    private CameraConfigSSDWidget widget;

    @After
    public void disconnect() {
        DJISDKManager.getInstance().setProduct(null);
    }

    private TextView text(int id) {
        return widget.findViewById(id);
    }

    private void showWidget() {
        // An Inspire 2 is used because the visibility test below shows the widget for it and hides
        // it for a Mavic 2 Pro.
        DJISDKManager.getInstance().setProduct(new BaseProduct(Model.INSPIRE_2));
        report(SUPPORTED, true);
        report(STATE, SSDOperationState.IDLE);
        widget = show(new CameraConfigSSDWidget(activity));
        // The format text turning visible marks that the idle state has been applied.
        waitFor(() -> text(R.id.ssd_format_info).getVisibility() == View.VISIBLE);
        // Every later report in these tests uses one of these keys, so each needs a listener first
        // or the report could be missed.
        for (String name : new String[] {"SSDOperationState", "SSDVideoResolutionAndFrameRate", "SSDClipFileName",
                "SSDRemainingSpaceInMB", "ActivateSSDVideoLicense", "SSDColor", "Mode", "ShootPhotoMode"}) {
            waitForListener(CameraKey.create(name));
        }
    }

    @Test
    public void shownOnlyWhereTheProductHasAnSsd() {
        // Even with SSD support reported true, a Mavic 2 Pro must leave the widget gone, so the
        // product model decides before the flag does.
        DJISDKManager.getInstance().setProduct(new BaseProduct(Model.MAVIC_2_PRO));
        report(SUPPORTED, true);
        widget = show(new CameraConfigSSDWidget(activity));
        waitFor(() -> widget.getVisibility() == View.GONE);

        // After the product is switched, support is reported again once its listener exists, and
        // only then is the widget expected to appear.
        DJISDKManager.getInstance().setProduct(new BaseProduct(Model.INSPIRE_2));
        waitForListener(SUPPORTED);
        report(SUPPORTED, true);
        waitFor(() -> widget.getVisibility() == View.VISIBLE);
    }

    @Test
    public void showsFormatClipAndCapacityOrLicence() {
        showWidget();
        // A null frame rate is printed as Null after the slash, giving 3840x2160/Null.
        report(CameraKey.create("SSDVideoResolutionAndFrameRate"),
                new ResolutionAndFrameRate(SettingsDefinitions.VideoResolution.RESOLUTION_3840x2160, null));
        waitFor(() -> text(R.id.ssd_format_info).getText().toString().equals("3840x2160/Null"));
        report(CameraKey.create("SSDVideoResolutionAndFrameRate"),
                new ResolutionAndFrameRate(SettingsDefinitions.VideoResolution.NO_SSD_VIDEO, null));
        waitFor(() -> text(R.id.ssd_format_info).getText().toString().equals("No SSD video"));

        // With no colour reported, the clip line shows the name followed by null.
        report(CameraKey.create("SSDClipFileName"), new SettingsDefinitions.SSDClipFileName("C001"));
        waitFor(() -> text(R.id.ssd_clip_info_tv).getText().toString().equals("C001 null"));
        // 2047 MB must display as 1G, so the conversion rounds down: 2047 / 1024 is just under 2.
        report(CameraKey.create("SSDRemainingSpaceInMB"), 2047L);
        waitFor(() -> text(R.id.ssd_capacity_value).getText().toString().equals("1G"));
        // A ProRes 422 HQ licence replaces the capacity title with the licence name.
        report(CameraKey.create("ActivateSSDVideoLicense"), CameraSSDVideoLicense.LicenseKeyTypeProRes422HQ);
        waitFor(() -> text(R.id.ssd_capacity_title).getText().toString().equals("ProRes 422 HQ"));
    }

    @Test
    public void showsTheFrameRateAndTheColourTheCameraReports() {
        showWidget();
        report(CameraKey.create("SSDVideoResolutionAndFrameRate"),
                new ResolutionAndFrameRate(SettingsDefinitions.VideoResolution.RESOLUTION_3840x2160,
                        SettingsDefinitions.VideoFrameRate.FRAME_RATE_29_DOT_970_FPS));
        // The 29.970 fps rate is printed as 29.97.
        waitFor(() -> text(R.id.ssd_format_info).getText().toString().equals("3840x2160/29.97"));

        report(CameraKey.create("SSDClipFileName"), new SettingsDefinitions.SSDClipFileName("A001C0007"));
        // The clip name and colour are joined with a space, and LOG is printed as Log.
        report(CameraKey.create("SSDColor"), SettingsDefinitions.SSDColor.LOG);
        waitFor(() -> text(R.id.ssd_clip_info_tv).getText().toString().equals("A001C0007 Log"));
    }

    @Test
    public void stateGroupsSetTextIconAndSavingDot() {
        showWidget();
        ImageView dot = widget.findViewById(R.id.ssd_status_icon);
        ImageView icon = widget.findViewById(R.id.ssd_icon);
        // SAVING shows the dot with an animation attached and keeps the capacity text visible.
        report(STATE, SSDOperationState.SAVING);
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        assertNotNull(dot.getAnimation());
        assertEquals(View.VISIBLE, text(R.id.ssd_capacity_value).getVisibility());

        // FULL replaces the format and capacity texts with a status message, uses the slow icon,
        // and removes the dot along with its animation.
        report(STATE, SSDOperationState.FULL);
        waitFor(() -> text(R.id.ssd_status_info).getVisibility() == View.VISIBLE);
        assertEquals("SSD full", text(R.id.ssd_status_info).getText().toString());
        assertEquals(View.GONE, text(R.id.ssd_format_info).getVisibility());
        assertEquals(View.GONE, text(R.id.ssd_capacity_value).getVisibility());
        assertEquals(R.drawable.ic_camera_config_ssd_slow, imageOf(icon));
        assertEquals(View.GONE, dot.getVisibility());
        assertNull(dot.getAnimation());

        // NOT_FOUND shows the format text again but keeps capacity hidden.
        report(STATE, SSDOperationState.NOT_FOUND);
        waitFor(() -> imageOf(icon) == R.drawable.ic_camera_config_ssd_no);
        assertEquals(View.VISIBLE, text(R.id.ssd_format_info).getVisibility());
        assertEquals(View.GONE, text(R.id.ssd_capacity_value).getVisibility());

        // Raw burst photo mode is set before SWITCHING_LICENSE. With that combination the capacity
        // text returns and the status text is hidden.
        report(CameraKey.create("Mode"), SettingsDefinitions.CameraMode.SHOOT_PHOTO);
        report(CameraKey.create("ShootPhotoMode"), SettingsDefinitions.ShootPhotoMode.RAW_BURST);
        report(STATE, SSDOperationState.SWITCHING_LICENSE);
        waitFor(() -> text(R.id.ssd_capacity_value).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, text(R.id.ssd_status_info).getVisibility());
    }
}
