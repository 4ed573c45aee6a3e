// Stand-in for the aircraft SDK: state of one vision sensor.
package dji.common.flightcontroller;

public class VisionDetectionState {
    private final VisionSensorPosition position;
    private final boolean disabled;

    public VisionDetectionState(VisionSensorPosition position, boolean disabled) {
        this.position = position;
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public VisionSensorPosition getPosition() {
        return position;
    }
}
