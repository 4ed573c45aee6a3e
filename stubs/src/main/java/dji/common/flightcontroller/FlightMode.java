// Stand-in for the aircraft SDK: flight modes.
package dji.common.flightcontroller;

public enum FlightMode {
    GPS_ATTI, GPS_SPORT, AUTO_LANDING, ATTI
}
