// Stand-in for the aircraft SDK: the accessories mounted on an aircraft.
package dji.sdk.accessory;

import dji.sdk.accessory.speaker.Speaker;

public class AccessoryAggregation {
    private final Speaker speaker = new Speaker();

    public Speaker getSpeaker() {
        return speaker;
    }
}
