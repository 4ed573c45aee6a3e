// Stand-in for the aircraft SDK: states of the draw mission.
package dji.common.flightcontroller;

public enum VisionDrawStatus {
    START_AUTO, START_MANUAL, PAUSE, OTHER
}
