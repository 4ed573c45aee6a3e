// Stand-in for the aircraft SDK: the camera's current exposure settings.
package dji.common.camera;

public class ExposureSettings {
    private final int iso;

    public ExposureSettings(int iso) {
        this.iso = iso;
    }

    public int getISO() {
        return iso;
    }
}
