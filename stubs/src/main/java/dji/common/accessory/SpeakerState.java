// Stand-in for the aircraft SDK: what the speaker is playing.
package dji.common.accessory;

public class SpeakerState {
    public interface Callback {
        void onUpdate(SpeakerState state);
    }

    private final int playingIndex;
    private final SettingsDefinitions.SpeakerPlayingState playingState;
    private final SettingsDefinitions.PlayMode playingMode;

    public SpeakerState(int playingIndex, SettingsDefinitions.SpeakerPlayingState playingState, SettingsDefinitions.PlayMode playingMode) {
        this.playingIndex = playingIndex;
        this.playingState = playingState;
        this.playingMode = playingMode;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public SettingsDefinitions.SpeakerPlayingState getPlayingState() {
        return playingState;
    }

    public SettingsDefinitions.PlayMode getPlayingMode() {
        return playingMode;
    }
}
