// Stand-in for the aircraft SDK: WiFi link frequency bands.
package dji.common.airlink;

public enum WiFiFrequencyBand {
}
