package dji.ux.internal.advance;

import dji.ux.R;

/**
 * The icons of the camera's photo modes and video standards.
 */
public class CameraResource {

    /**
     * Photo mode icons by ShootPhotoMode value.
     */
    private static final int[] photoModeImgRes = new int[] {
            R.drawable.capture_mode_single,
            R.drawable.capture_mode_hdr,
            R.drawable.capture_mode_burst,
            R.drawable.capture_mode_aeb,
            R.drawable.capture_mode_interval,
            R.drawable.capture_mode_panorama,
            R.drawable.capture_mode_ehdr,
            R.drawable.capture_mode_hyper_light,
            R.drawable.capture_mode_raw_burst,
            R.drawable.capture_mode_shallow_focus,
            R.drawable.capture_mode_time_lapse
    };

    /**
     * Video standard icons by VideoStandard value: PAL, NTSC.
     */
    public static int[] videoTypeImgRes = new int[] {
            R.drawable.video_standard_pal,
            R.drawable.video_standard_ntsc
    };

    /**
     * The icon of a photo mode, 0 for an unknown mode. The mode's parameter (shot count, interval
     * or panorama mode) does not change the icon.
     */
    public static int getPhotoModeImgResId(int mode, int param) {
        // Example: mode 10 gives capture_mode_time_lapse; 11, or any negative mode, gives 0
        // instead of an out-of-range exception.
        if (mode < 0 || mode >= photoModeImgRes.length) {
            return 0;
        }
        // A new mode needs its icon at the index equal to its value.
        return photoModeImgRes[mode];
    }
}
