// Stand-in for the aircraft SDK: how the gimbal follows the aircraft.
package dji.common.flightcontroller;

public enum ControlGimbalBehavior {
    BOTH_MOVE
}
