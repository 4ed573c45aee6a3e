// Stand-in for the aircraft SDK: gives access to the mission operators.
package dji.sdk.mission;

import dji.sdk.mission.tapfly.TapFlyMissionOperator;

public class MissionControl {
    private final TapFlyMissionOperator tapFlyMissionOperator = new TapFlyMissionOperator();

    public TapFlyMissionOperator getTapFlyMissionOperator() {
        return tapFlyMissionOperator;
    }
}
