// Stand-in for the aircraft SDK: keys of a camera, by camera index (0 by default).
package dji.keysdk;

public class CameraKey extends DJIKey {
    private CameraKey(String name, int index) {
        super("Camera", null, index, name);
    }

    public static CameraKey create(String name) {
        return create(name, 0);
    }

    public static CameraKey create(String name, int index) {
        return new CameraKey(name, index);
    }
}
