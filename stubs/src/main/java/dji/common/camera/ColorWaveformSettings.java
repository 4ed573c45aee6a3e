// Stand-in for the aircraft SDK: colour waveform settings.
package dji.common.camera;

public class ColorWaveformSettings {
    public enum ColorWaveformDisplayState {
        EXPOSURE
    }
}
