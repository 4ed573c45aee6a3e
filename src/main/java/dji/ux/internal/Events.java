package dji.ux.internal;

import dji.common.camera.SettingsDefinitions;
import dji.ux.widget.FPVWidget;

/**
 * The events the widgets, panels and pages post on the UXSDKEventBus.
 */
public class Events {

    /**
     * Asks the speaker panel to open or close.
     */
    public static class SpeakerPanelControlEvent {
    }

    /**
     * Asks the spotlight panel to open or close.
     */
    public static class SpotlightPanelControlEvent {
    }

    /**
     * Asks the simulator panel to open or close.
     */
    public static class SimulatorPanelControlEvent {
    }

    /**
     * Asks the RTK status panel to open or close.
     */
    public static class RTKPanelControlEvent {
    }

    /**
     * The camera is busy (switching mode, shooting) and its settings can't change.
     */
    public static class CameraBusyEvent {
        /**
         * All event fields are final, so an event cannot change after it is posted.
         */
        private final boolean busy;

        public CameraBusyEvent(boolean busy) {
            this.busy = busy;
        }

        public boolean isBusy() {
            return busy;
        }
    }

    /**
     * Opens or closes the advanced camera setting panel of a camera.
     */
    public static class CameraSettingAdvancedPanelControlEvent {
        /**
         * visible true opens the panel, false closes it.
         */
        public final boolean visible;
        public final int keyIndex;

        public CameraSettingAdvancedPanelControlEvent(boolean visible, int keyIndex) {
            this.visible = visible;
            this.keyIndex = keyIndex;
        }
    }

    /**
     * Opens or closes the exposure setting panel of a camera.
     */
    public static class CameraSettingExposurePanelControlEvent {
        public final boolean visible;
        public final int keyIndex;

        public CameraSettingExposurePanelControlEvent(boolean visible, int keyIndex) {
            this.visible = visible;
            this.keyIndex = keyIndex;
        }
    }

    /**
     * A camera started or stopped capturing, so the other camera can follow.
     */
    public static class DualCameraSyncCaptureEvent {
        private final int index;
        private final SettingsDefinitions.CameraMode cameraMode;
        /**
         * recording is true when capture started, false when it stopped.
         */
        public final boolean recording;

        public DualCameraSyncCaptureEvent(int index, SettingsDefinitions.CameraMode cameraMode, boolean recording) {
            this.index = index;
            this.cameraMode = cameraMode;
            this.recording = recording;
        }

        public int getIndex() {
            return index;
        }

        public SettingsDefinitions.CameraMode getCameraMode() {
            return cameraMode;
        }
    }

    /**
     * A camera switched between photo and video mode, so the other camera can follow.
     */
    public static class DualCameraSyncModeEvent {
        private final int index;
        /**
         * videoMode is true for video mode, false for photo mode.
         */
        private final boolean videoMode;

        public DualCameraSyncModeEvent(int index, boolean videoMode) {
            this.index = index;
            this.videoMode = videoMode;
        }

        public int getIndex() {
            return index;
        }

        public boolean isVideoMode() {
            return videoMode;
        }
    }

    /**
     * Moves the multiple-page dialog to another page, handing it the data.
     */
    public static class MultiPageDialogPageChangeEvent {

        /**
         * INDEX is the only page kind, and MultiplePageDialog acts only on it.
         */
        public enum Page {
            INDEX
        }

        /**
         * data may be null. It is passed as is to the page's onPageLoaded.
         */
        public final Object data;
        public final Page page;
        /**
         * Must be an index added to the dialog with addPage, or the dialog keeps its current page.
         */
        public final int index;

        public MultiPageDialogPageChangeEvent(Object data, Page page, int index) {
            this.data = data;
            this.page = page;
            this.index = index;
        }
    }

    /**
     * Opens or closes the scene setting panel of a thermal camera.
     */
    public static class ThermalCameraSceneSettingPanelEvent {
        public final int keyIndex;
        public final boolean visible;

        /**
         * Unlike the camera setting panel events, keyIndex comes before visible here.
         */
        public ThermalCameraSceneSettingPanelEvent(int keyIndex, boolean visible) {
            this.keyIndex = keyIndex;
            this.visible = visible;
        }
    }

    /**
     * The temperature alert switch and its threshold in Celsius.
     */
    public static class TempAlertEvent {
        public final boolean enabled;
        /**
         * Always in Celsius, whatever unit is being shown.
         */
        public final float celsius;

        public TempAlertEvent(boolean enabled, float celsius) {
            this.enabled = enabled;
            this.celsius = celsius;
        }
    }

    /**
     * The temperature unit changed.
     */
    public static class TemperatureUnitChangedEvent {
    }

    /**
     * The size of the video shown by an FPV widget and the source it shows.
     */
    public static class FPVDimensionsEvent {
        private final int viewWidth;
        private final int viewHeight;
        private final FPVWidget.VideoSource videoSource;

        /**
         * Width, height and source travel together, so a receiver gets all three from one event.
         */
        public FPVDimensionsEvent(int viewWidth, int viewHeight, FPVWidget.VideoSource videoSource) {
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
            this.videoSource = videoSource;
        }

        public int getViewWidth() {
            return viewWidth;
        }

        public int getViewHeight() {
            return viewHeight;
        }

        public FPVWidget.VideoSource getVideoSource() {
            return videoSource;
        }
    }

    /**
     * Turns the over-exposure warning of a camera's video on or off.
     */
    public static class OverexposureWarningStatus {
        private final int index;
        private final boolean enabled;

        /**
         * enabled true turns the warning on for that index, false turns it off.
         */
        public OverexposureWarningStatus(int index, boolean enabled) {
            this.index = index;
            this.enabled = enabled;
        }

        public int getIndex() {
            return index;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
