// Stand-in for the aircraft SDK: the product's air link.
package dji.sdk.airlink;

public class AirLink {
    private final LightbridgeLink lightbridgeLink = new LightbridgeLink();

    public LightbridgeLink getLightbridgeLink() {
        return lightbridgeLink;
    }
}
