// Stand-in for the aircraft SDK: camera type checks.
package dji.common.camera;

public class CameraUtils {
    public static boolean isPayloadCamera(SettingsDefinitions.CameraType cameraType) {
        return cameraType == SettingsDefinitions.CameraType.PAYLOAD;
    }
}
