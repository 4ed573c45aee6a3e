// Stand-in for the aircraft SDK: tap-fly modes.
package dji.common.mission.tapfly;

public enum TapFlyMode {
    FREE, UNKNOWN
}
