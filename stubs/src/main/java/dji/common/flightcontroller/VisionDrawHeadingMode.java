// Stand-in for the aircraft SDK: heading modes of the draw mission.
package dji.common.flightcontroller;

public enum VisionDrawHeadingMode {
    FORWARD
}
