// Stand-in for the aircraft SDK: keys of the video/air links.
package dji.keysdk;

public class AirLinkKey extends DJIKey {
    private AirLinkKey(String subComponent, String name) {
        super("AirLink", subComponent, 0, name);
    }

    public static AirLinkKey createOcuSyncLinkKey(String name) {
        return new AirLinkKey("OcuSyncLink", name);
    }

    public static AirLinkKey createLightbridgeLinkKey(String name) {
        return new AirLinkKey("LightbridgeLink", name);
    }
}
