// Stand-in for the aircraft SDK: state of the camera's SSD.
package dji.common.camera;

public enum SSDOperationState {
    IDLE, SAVING, FORMATTING, INITIALIZING, FULL, POOR_CONNECTION, SWITCHING_LICENSE, ERROR, FORMATTING_REQUIRED,
    NOT_FOUND, UNKNOWN
}
