// Stand-in for the aircraft SDK: active-track modes.
package dji.common.mission.activetrack;

public enum ActiveTrackMode {
    TRACE, QUICK_SHOT
}
