// Stand-in for the aircraft SDK: accessory settings values.
package dji.common.accessory;

public class SettingsDefinitions {
    public enum AudioStorageLocation {
        PERSISTENT, TEMPORARY
    }

    public enum PlayMode {
        SINGLE_ONCE, REPEAT_SINGLE
    }

    public enum SpeakerPlayingState {
        PLAYING, STOPPED
    }
}
