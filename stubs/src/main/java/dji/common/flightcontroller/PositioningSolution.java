// Stand-in for the aircraft SDK: RTK positioning solutions.
package dji.common.flightcontroller;

public enum PositioningSolution {
    FIXED_POINT
}
