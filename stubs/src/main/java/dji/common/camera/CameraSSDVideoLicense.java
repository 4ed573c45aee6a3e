// Stand-in for the aircraft SDK: the video licence active on the camera's SSD.
package dji.common.camera;

public enum CameraSSDVideoLicense {
    LicenseKeyTypeCinemaDNG, LicenseKeyTypeProRes422HQ, LicenseKeyTypeProRes4444XQ
}
