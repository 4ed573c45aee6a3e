// Stand-in for the aircraft SDK: keys of the accessories (speaker, beacon, spotlight).
package dji.keysdk;

public class AccessoryAggregationKey extends DJIKey {
    private AccessoryAggregationKey(String subComponent, String name) {
        super("AccessoryAggregation", subComponent, 0, name);
    }

    public static AccessoryAggregationKey createSpeakerKey(String name) {
        return new AccessoryAggregationKey("Speaker", name);
    }

    public static AccessoryAggregationKey createBeaconKey(String name) {
        return new AccessoryAggregationKey("Beacon", name);
    }

    public static AccessoryAggregationKey createSpotlightKey(String name) {
        return new AccessoryAggregationKey("Spotlight", name);
    }
}
