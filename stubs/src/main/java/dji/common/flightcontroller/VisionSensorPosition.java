// Stand-in for the aircraft SDK: where a vision sensor sits on the aircraft.
package dji.common.flightcontroller;

public enum VisionSensorPosition {
    NOSE, TAIL
}
