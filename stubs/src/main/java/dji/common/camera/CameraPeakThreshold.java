// Stand-in for the aircraft SDK: the camera's peak-focus thresholds.
package dji.common.camera;

public class CameraPeakThreshold {
    private final float low;
    private final float normal;
    private final float high;

    public CameraPeakThreshold(float low, float normal, float high) {
        this.low = low;
        this.normal = normal;
        this.high = high;
    }

    public float getLowCameraPeakThreshold() {
        return low;
    }

    public float getNormalCameraPeakThreshold() {
        return normal;
    }

    public float getHighCameraPeakThreshold() {
        return high;
    }
}
