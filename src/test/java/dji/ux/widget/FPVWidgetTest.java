/*
 * Tests the FPV video widget: which feed it listens to for a given source and product, and how
 * delivered frames reach its decoder (codecManager). It also checks how the widget sizes itself to
 * its parent and posts that size on the event bus, which camera name and side it shows, how it
 * assigns sources on a multi-camera aircraft, and how peak focus and overexposure events configure
 * the decoder. The primary and secondary feeds and the SDK manager's product are shared
 * singletons, so resetSingletons clears their listeners, sources and product after each test.
 * Layout changes take effect in a step the widget posts 300 ms later, which settle runs.
 */
package dji.ux.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dji.common.airlink.PhysicalSource;
import dji.common.bus.UXSDKEventBus;
import dji.common.camera.CameraPeakThreshold;
import dji.common.camera.SettingsDefinitions;
import dji.common.product.Model;
import dji.keysdk.AirLinkKey;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.ProductKey;
import dji.keysdk.RemoteControllerKey;
import dji.midware.usb.P3.UsbAccessoryService;
import dji.sdk.airlink.LightbridgeLink;
import dji.sdk.camera.Camera;
import dji.sdk.camera.VideoFeeder;
import dji.sdk.products.Aircraft;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.thirdparty.rx.Subscription;
import dji.ux.R;
import dji.ux.internal.Events;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class FPVWidgetTest extends WidgetTestSupport {

    private static final ProductKey MODEL = ProductKey.create("ModelName");
    private static final DJIKey PRIMARY_SOURCE = AirLinkKey.createOcuSyncLinkKey("PrimaryVideoFeedPhysicalSource");
    private static final DJIKey ASSIGN = AirLinkKey.createOcuSyncLinkKey("AssignSourceToPrimaryChannel");
    private static final DJIKey RC_MODE = RemoteControllerKey.create("Mode");
    private static final DJIKey ORIENTATION = CameraKey.create("Orientation");
    private final VideoFeeder.VideoFeed primary = VideoFeeder.getInstance().getPrimaryVideoFeed();
    private final VideoFeeder.VideoFeed secondary = VideoFeeder.getInstance().getSecondaryVideoFeed();

    @After
    public void resetSingletons() {
        for (VideoFeeder.VideoFeed feed : new VideoFeeder.VideoFeed[]{primary, secondary}) {
            feed.getListeners().clear();
            feed.setVideoSource(null);
        }
        DJISDKManager.getInstance().setProduct(null);
    }

    private static void surface(FPVWidget widget) {
        // The widget needs a surface before it decodes, so this hands it a 640x480 texture as the
        // view would.
        widget.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
    }

    private static void post(Object event) {
        UXSDKEventBus.getInstance().post(event);
        idle();
    }

    /** Runs the layout step FPVWidget schedules 300 ms after a change. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Keeps the arguments of the last performed action on the assign key, or returns null if there
     * was none.
     */
    private static Object[] lastAssignment() {
        Object[] arguments = null;
        for (KeyManager.PerformedAction action : KeyManager.getInstance().getPerformedActions()) {
            if (action.key.equals(ASSIGN)) {
                arguments = action.arguments;
            }
        }
        return arguments;
    }

    @Test
    public void decodesTheFeedTheAttributeNamesAndSwitchesFeeds() {
        report(MODEL, Model.MAVIC_PRO);
        FPVWidget widget = show(new FPVWidget(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.videoSource, "2").build()));
        surface(widget);
        waitFor(() -> secondary.getListeners().size() == 1);
        secondary.deliver(new byte[8], 8);
        // One 8-byte delivery counts as one frame, tagged with the Fpv stream index.
        assertEquals(1, widget.codecManager.getFrameCount());
        assertEquals(UsbAccessoryService.VideoStreamSource.Fpv.getIndex(), widget.codecManager.getLastStreamIndex());

        // Switching to PRIMARY drops the secondary listener and points the decoder at the Camera
        // stream.
        widget.setVideoSource(FPVWidget.VideoSource.PRIMARY);
        assertTrue(secondary.getListeners().isEmpty());
        assertEquals(UsbAccessoryService.VideoStreamSource.Camera, widget.codecManager.getSource());
        primary.deliver(new byte[8], 8);
        assertEquals(UsbAccessoryService.VideoStreamSource.Camera.getIndex(), widget.codecManager.getLastStreamIndex());
    }

    @Test
    public void autoSourceOnAnExtPortProductTakesTheSecondaryFeedAndEnablesThePort() {
        Aircraft aircraft = new Aircraft(Model.MATRICE_600);
        DJISDKManager.getInstance().setProduct(aircraft);
        report(MODEL, Model.MATRICE_600);
        show(new FPVWidget(activity));
        waitFor(() -> secondary.getListeners().size() == 1);
        LightbridgeLink link = aircraft.getAirLink().getLightbridgeLink();
        // For this product the auto source takes the secondary feed, enables the EXT input port
        // and gives the LB input port no bandwidth, leaving the primary feed alone.
        assertTrue(link.isEXTVideoInputPortEnabled());
        assertEquals(0f, link.getBandwidthAllocationForLBVideoInputPort(), 0f);
        assertTrue(primary.getListeners().isEmpty());
    }

    @Test
    public void fitsTheVideoToItsParentAndPostsTheSize() {
        List<Events.FPVDimensionsEvent> events = new ArrayList<>();
        Subscription subscription = UXSDKEventBus.getInstance().register(Events.FPVDimensionsEvent.class).subscribe(events::add);
        FPVWidget widget = show(new FPVWidget(activity));
        int parentWidth = ((View) widget.getParent()).getWidth();
        SurfaceTexture surface = new SurfaceTexture(0);
        widget.onSurfaceTextureAvailable(surface, 640, 480);
        widget.codecManager.setVideoSize(1600, 900);
        widget.onSurfaceTextureUpdated(surface);
        settle();
        ViewGroup.LayoutParams params = widget.getLayoutParams();
        assertEquals(parentWidth, params.width);
        // Height keeps the video's aspect with integer division; for example, 1600x900 in a parent
        // 1080 wide gives 1080 * 900 / 1600 = 607.
        assertEquals(parentWidth * 900 / 1600, params.height);
        Events.FPVDimensionsEvent event = events.get(events.size() - 1);
        assertEquals(parentWidth, event.getViewWidth());
        assertEquals(FPVWidget.VideoSource.AUTO, event.getVideoSource());

        waitForListener(ORIENTATION);
        report(ORIENTATION, SettingsDefinitions.Orientation.PORTRAIT);
        // In portrait the height stays the same and the width becomes height * 900 / 1600, for
        // example 607 * 900 / 1600 = 341. settle runs inside the wait because each report can
        // schedule a new layout step.
        waitFor(() -> {
            settle();
            return params.height == parentWidth * 900 / 1600 && params.width == params.height * 900 / 1600;
        });
        subscription.unsubscribe();
    }

    @Test
    public void showsTheSourceCameraNameAndSide() {
        primary.setVideoSource(PhysicalSource.LEFT_CAM);
        report(CameraKey.create("DisplayName", 0), "XT2-Visual");
        report(CameraKey.create("DisplayName", 1), "Z30");
        report(MODEL, Model.MATRICE_210);
        FPVWidget widget = show(new FPVWidget(activity));
        ViewGroup parent = (ViewGroup) widget.getParent();
        // The name and side labels sit in the sibling placed just after the widget in its parent.
        ViewGroup overlay = (ViewGroup) parent.getChildAt(parent.indexOfChild(widget) + 1);
        TextView name = (TextView) overlay.getChildAt(0);
        TextView side = (TextView) overlay.getChildAt(1);
        // "XT2-Visual" is shown as "XT2", and the left camera is labelled port side.
        waitFor(() -> "XT2".contentEquals(name.getText()));
        assertEquals(activity.getString(R.string.port_side), side.getText().toString());

        primary.setVideoSource(PhysicalSource.RIGHT_CAM);
        // Both the feed's source and the reported key change, so the labels follow the right
        // camera: "Z30" and starboard.
        report(PRIMARY_SOURCE, PhysicalSource.RIGHT_CAM);
        waitFor(() -> "Z30".contentEquals(name.getText()));
        assertEquals(activity.getString(R.string.starboard_side), side.getText().toString());

        widget.setSourceCameraNameVisibility(false);
        widget.setSourceCameraSideVisibility(false);
        assertEquals(View.GONE, name.getVisibility());
        assertEquals(View.GONE, side.getVisibility());
    }

    @Test
    public void assignsTheVideoSlotsFromTheConnectedCamerasOfAMultiCameraAircraft() {
        Aircraft aircraft = new Aircraft(Model.MATRICE_300_RTK);
        aircraft.setCamera(0, new Camera(true));
        aircraft.setCamera(4, new Camera(true));
        DJISDKManager.getInstance().setProduct(aircraft);
        report(MODEL, Model.MATRICE_300_RTK);
        show(new FPVWidget(activity));
        waitFor(() -> lastAssignment() != null);
        // Cameras in slots 0 and 4 are connected, giving the assignment LEFT_CAM then TOP_CAM.
        assertArrayEquals(new Object[]{PhysicalSource.LEFT_CAM, PhysicalSource.TOP_CAM}, lastAssignment());

        aircraft.setCamera(0, new Camera(false));
        waitForListener(RC_MODE);
        // After slot 0 disconnects, a remote controller mode report leads to a new assignment,
        // TOP_CAM then FPV_CAM.
        report(RC_MODE, 1);
        waitFor(() -> lastAssignment()[0] == PhysicalSource.TOP_CAM);
        assertArrayEquals(new Object[]{PhysicalSource.TOP_CAM, PhysicalSource.FPV_CAM}, lastAssignment());
    }

    @Test
    public void peakFocusAndOverexposureEventsReachTheDecoder() {
        report(CameraKey.create("CameraPeakThreshold"), new CameraPeakThreshold(0.1f, 0.2f, 0.3f));
        FPVWidget widget = show(new FPVWidget(activity));
        surface(widget);
        waitFor(() -> {
            // The event is posted again on each try, because the reported threshold may reach the
            // widget after the first post; HIGH must pick the third value, 0.3.
            post(FPVWidget.PeakFocusThreshold.HIGH);
            return widget.codecManager.getPeakFocusThreshold() == 0.3f;
        });
        assertTrue(widget.codecManager.isPeakFocusThresholdEnabled());
        post(FPVWidget.PeakFocusThreshold.CLOSE);
        assertFalse(widget.codecManager.isPeakFocusThresholdEnabled());

        post(new Events.OverexposureWarningStatus(0, true));
        assertTrue(widget.codecManager.isOverexposureWarningEnabled());
        post(new Events.OverexposureWarningStatus(2, false));
        // A later status with index 2 and false still leaves the warning on.
        assertTrue(widget.codecManager.isOverexposureWarningEnabled());
    }

    @Test
    public void aSurfaceBeforeTheKeyManagerGetsItsDecoderOnceTheModelArrives() {
        KeyManager.stop();
        FPVWidget widget = show(new FPVWidget(activity));
        surface(widget);
        // Without the model there is no decoder yet; once the model arrives, the decoder is built
        // on the surface handed over earlier, so it keeps its width of 640.
        assertNull(widget.codecManager);

        KeyManager.start();
        report(MODEL, Model.MAVIC_PRO);
        waitFor(() -> widget.codecManager != null);
        assertEquals(640, widget.codecManager.getSurfaceWidth());
    }
}
