// Stand-in for the aircraft SDK: flight-mode checks.
package dji.internal.logics;

import dji.common.flightcontroller.FlightMode;

public class CommonUtil {
    /** True for attitude mode (no positioning); GPS_ATTI is positioned. */
    public static boolean checkIsAttiMode(FlightMode mode) {
        return mode == FlightMode.ATTI;
    }
}
