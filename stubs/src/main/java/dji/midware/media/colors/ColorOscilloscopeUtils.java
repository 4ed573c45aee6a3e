// Stand-in for the aircraft SDK: switches the colour waveform feed on and off.
package dji.midware.media.colors;

public class ColorOscilloscopeUtils {
    private static boolean on;

    public static void switchColorOscilloscope(boolean enabled) {
        on = enabled;
    }

    /** Stand-in: whether the feed is on. */
    public static boolean isOn() {
        return on;
    }
}
