// Stand-in for the aircraft SDK: one report of the RTK module. Receiver arrays hold, in order, mobile station
// receiver 1, mobile station receiver 2 and the base station receiver.
package dji.common.flightcontroller;

import dji.common.error.DJIError;

public class RTKState {

    public static class ReceiverInfo {
        private final boolean constellationSupported;
        private final int satelliteCount;

        public ReceiverInfo(boolean constellationSupported, int satelliteCount) {
            this.constellationSupported = constellationSupported;
            this.satelliteCount = satelliteCount;
        }

        public boolean isConstellationSupported() {
            return constellationSupported;
        }

        public int getSatelliteCount() {
            return satelliteCount;
        }
    }

    public static class Location {
        private final double latitude;
        private final double longitude;

        public Location(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    private final ReceiverInfo[] gps;
    private final ReceiverInfo[] beiDou;
    private final ReceiverInfo[] glonass;
    private final Location fusionMobileStationLocation;
    private final Location baseStationLocation;
    private final float mobileStationAltitude;
    private final float baseStationAltitude;
    private final float fusionHeading;
    private final float fusionMobileStationAltitude;
    private final DJIError error;
    private final PositioningSolution positioningSolution;
    private final boolean headingValid;

    public RTKState(ReceiverInfo[] gps, ReceiverInfo[] beiDou, ReceiverInfo[] glonass,
                    Location fusionMobileStationLocation, Location baseStationLocation,
                    float mobileStationAltitude, float baseStationAltitude, float fusionHeading,
                    float fusionMobileStationAltitude, DJIError error, PositioningSolution positioningSolution,
                    boolean headingValid) {
        this.gps = gps;
        this.beiDou = beiDou;
        this.glonass = glonass;
        this.fusionMobileStationLocation = fusionMobileStationLocation;
        this.baseStationLocation = baseStationLocation;
        this.mobileStationAltitude = mobileStationAltitude;
        this.baseStationAltitude = baseStationAltitude;
        this.fusionHeading = fusionHeading;
        this.fusionMobileStationAltitude = fusionMobileStationAltitude;
        this.error = error;
        this.positioningSolution = positioningSolution;
        this.headingValid = headingValid;
    }

    public ReceiverInfo getMobileStationReceiver1GPSInfo() {
        return gps[0];
    }

    public ReceiverInfo getMobileStationReceiver2GPSInfo() {
        return gps[1];
    }

    public ReceiverInfo getBaseStationReceiverGPSInfo() {
        return gps[2];
    }

    public ReceiverInfo getMobileStationReceiver1BeiDouInfo() {
        return beiDou[0];
    }

    public ReceiverInfo getMobileStationReceiver2BeiDouInfo() {
        return beiDou[1];
    }

    public ReceiverInfo getBaseStationReceiverBeiDouInfo() {
        return beiDou[2];
    }

    public ReceiverInfo getMobileStationReceiver1GLONASSInfo() {
        return glonass[0];
    }

    public ReceiverInfo getMobileStationReceiver2GLONASSInfo() {
        return glonass[1];
    }

    public ReceiverInfo getBaseStationReceiverGLONASSInfo() {
        return glonass[2];
    }

    public Location getFusionMobileStationLocation() {
        return fusionMobileStationLocation;
    }

    public Location getBaseStationLocation() {
        return baseStationLocation;
    }

    public float getMobileStationAltitude() {
        return mobileStationAltitude;
    }

    public float getBaseStationAltitude() {
        return baseStationAltitude;
    }

    public float getFusionHeading() {
        return fusionHeading;
    }

    public float getFusionMobileStationAltitude() {
        return fusionMobileStationAltitude;
    }

    public DJIError getError() {
        return error;
    }

    public PositioningSolution getPositioningSolution() {
        return positioningSolution;
    }

    public boolean isHeadingValid() {
        return headingValid;
    }
}
