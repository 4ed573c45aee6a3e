// Stand-in for the aircraft SDK: errors of the flight controller.
package dji.common.error;

public class DJIFlightControllerError extends DJIError {
    public static final DJIFlightControllerError RTK_CONNECTION_BROKEN = new DJIFlightControllerError("RTK connection broken");

    private DJIFlightControllerError(String description) {
        super(description);
    }
}
