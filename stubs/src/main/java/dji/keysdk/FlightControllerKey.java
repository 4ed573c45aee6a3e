// Stand-in for the aircraft SDK: keys of the flight controller and its sub-components.
package dji.keysdk;

public class FlightControllerKey extends DJIKey {
    private FlightControllerKey(String subComponent, String name) {
        super("FlightController", subComponent, 0, name);
    }

    public static FlightControllerKey create(String name) {
        return new FlightControllerKey(null, name);
    }

    public static FlightControllerKey createFlightAssistantKey(String name) {
        return new FlightControllerKey("FlightAssistant", name);
    }

    public static FlightControllerKey createRTKKey(String name) {
        return new FlightControllerKey("RTK", name);
    }

    public static FlightControllerKey createAccessLockerKey(String name) {
        return new FlightControllerKey("AccessLocker", name);
    }
}
