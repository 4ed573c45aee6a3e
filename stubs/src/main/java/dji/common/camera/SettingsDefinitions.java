// Stand-in for the aircraft SDK: camera settings values. value() numbers follow declaration order (from 0) unless noted.
package dji.common.camera;

public class SettingsDefinitions {

    /**
     * Only UNKNOWN here, unlike the SDK, which lists the f-number values.
     */
    public enum Aperture {
        UNKNOWN(0);

        private final int value;

        Aperture(int value) {
            this.value = value;
        }

        /** The f-number times 100. */
        public int value() {
            return value;
        }
    }

    /**
     * Only two modes in this stub, unlike the SDK's CameraMode, which also has values such as
     * PLAYBACK, MEDIA_DOWNLOAD and UNKNOWN.
     */
    public enum CameraMode {
        SHOOT_PHOTO, RECORD_VIDEO
    }

    public enum CameraType {
        DJICameraTypeFC1705, PAYLOAD
    }

    /**
     * No constants in this stub, unlike the SDK, which lists the compensation steps.
     */
    public enum ExposureCompensation {
    }

    public enum ExposureSensitivityMode {
        ISO, EI
    }

    public enum FlatCameraMode {
        VIDEO_NORMAL, PHOTO_SINGLE, PHOTO_HDR, PHOTO_BURST, PHOTO_AEB, PHOTO_INTERVAL, PHOTO_PANORAMA,
        PHOTO_EHDR, PHOTO_HYPER_LIGHT, PHOTO_TIME_LAPSE
    }

    public enum FocusMode {
        MANUAL, AFC
    }

    public enum ISO {
        AUTO, FIXED
    }

    public enum MeteringMode {
        CENTER, SPOT
    }

    public enum Orientation {
        PORTRAIT
    }

    public enum PhotoAEBCount {
        AEB_COUNT_3(3), AEB_COUNT_5(5), AEB_COUNT_7(7);

        private final int value;

        PhotoAEBCount(int value) {
            this.value = value;
        }

        /** The number of pictures. */
        public int value() {
            return value;
        }
    }

    public enum PhotoBurstCount {
        BURST_COUNT_3(3), BURST_COUNT_5(5), BURST_COUNT_7(7), BURST_COUNT_10(10), BURST_COUNT_14(14);

        private final int value;

        PhotoBurstCount(int value) {
            this.value = value;
        }

        /** The number of pictures. */
        public int value() {
            return value;
        }
    }

    public enum PhotoFileFormat {
        JPEG(0), RAW(1), RAW_AND_JPEG(2);

        private final int value;

        PhotoFileFormat(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum PhotoPanoramaMode {
        PANORAMA_MODE_3X1(0), PANORAMA_MODE_3X3(1), PANORAMA_MODE_180(2), PANORAMA_MODE_SPHERE(3);

        private final int value;

        PhotoPanoramaMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public static class PhotoTimeIntervalSettings {
        private final int timeIntervalInSeconds;

        public PhotoTimeIntervalSettings(int timeIntervalInSeconds) {
            this.timeIntervalInSeconds = timeIntervalInSeconds;
        }

        public int getTimeIntervalInSeconds() {
            return timeIntervalInSeconds;
        }
    }

    public static class SSDClipFileName {
        private final String name;

        public SSDClipFileName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum SSDColor {
        STANDARD, LOG, REC_709, CINE_LIKE;

        public static SSDColor[] getValues() {
            return values();
        }
    }

    public enum ShootPhotoMode {
        SINGLE(0), HDR(1), BURST(2), AEB(3), INTERVAL(4), PANORAMA(5), EHDR(6), HYPER_LIGHT(7), RAW_BURST(8),
        SHALLOW_FOCUS(9), TIME_LAPSE(10), UNKNOWN(11);

        private final int value;

        ShootPhotoMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * No constants in this stub, unlike the SDK, which lists the shutter speeds.
     */
    public enum ShutterSpeed {
    }

    public enum StorageLocation {
        SDCARD, INTERNAL_STORAGE
    }

    public enum ThermalScene {
        MANUAL(0), PROFILE_1(1), PROFILE_2(2), PROFILE_3(3), DEFAULT(4);

        private final int value;

        ThermalScene(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /** The scene with that value, or null. */
        public static ThermalScene find(int value) {
            for (ThermalScene scene : values()) {
                if (scene.value == value) {
                    return scene;
                }
            }
            return null;
        }
    }

    public enum VideoFileCompressionStandard {
        H264, H265;

        public static VideoFileCompressionStandard[] getValues() {
            return values();
        }
    }

    public enum VideoFileFormat {
        SEQ, TIFF_SEQ
    }

    public enum VideoFrameRate {
        FRAME_RATE_23_DOT_976_FPS(0), FRAME_RATE_24_FPS(1), FRAME_RATE_25_FPS(2), FRAME_RATE_29_DOT_970_FPS(3),
        FRAME_RATE_30_FPS(4), FRAME_RATE_50_FPS(5), FRAME_RATE_59_DOT_940_FPS(6), FRAME_RATE_60_FPS(7), UNKNOWN(8);

        private final int value;

        VideoFrameRate(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum VideoResolution {
        RESOLUTION_336x256(0), RESOLUTION_640x480(1), RESOLUTION_640x512(2), RESOLUTION_1280x720(3),
        RESOLUTION_1920x1080(4), RESOLUTION_2048x1080(5), RESOLUTION_2688x1512(6), RESOLUTION_2704x1520(7),
        RESOLUTION_2720x1530(8), RESOLUTION_3712x2088(9), RESOLUTION_3944x2088(10), RESOLUTION_3840x2160(11),
        RESOLUTION_4096x2160(12), RESOLUTION_3840x1572(13), RESOLUTION_4608x2160(14), RESOLUTION_4608x2592(15),
        RESOLUTION_5280x2972(16), RESOLUTION_5280x2160(17), RESOLUTION_5760X3240(18), RESOLUTION_6016X3200(19),
        NO_SSD_VIDEO(20);

        private final int value;

        VideoResolution(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum VideoStandard {
        PAL(0), NTSC(1);

        private final int value;

        VideoStandard(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
