// Stand-in for the aircraft SDK: keeps the current tap-fly mode.
package dji.sdk.mission.tapfly;

import dji.common.mission.tapfly.TapFlyMode;

public class TapFlyMissionOperator {
    private TapFlyMode tapFlyMode = TapFlyMode.UNKNOWN;

    public TapFlyMode getTapFlyMode() {
        return tapFlyMode;
    }

    /** Stand-in: the mode the aircraft reports. */
    public void setTapFlyMode(TapFlyMode tapFlyMode) {
        this.tapFlyMode = tapFlyMode;
    }
}
