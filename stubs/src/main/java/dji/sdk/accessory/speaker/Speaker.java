// Stand-in for the aircraft SDK: a speaker keeping its audio files, play state and current upload in memory.
package dji.sdk.accessory.speaker;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import dji.common.accessory.SettingsDefinitions;
import dji.common.accessory.SpeakerState;
import dji.common.error.DJIError;
import dji.common.util.CommonCallbacks;
import dji.sdk.media.AudioMediaFile;

/**
 * Keeps files, play state and uploads in memory and calls every callback at once, unlike the SDK,
 * which sends the audio to the speaker on the aircraft; here an upload never reports a failure,
 * and markEOF stores the received bytes as a new file.
 */
public class Speaker {
    private final List<AudioMediaFile> files = new ArrayList<>();
    private List<AudioMediaFile> snapshot;
    private SpeakerState.Callback stateCallback;
    private SettingsDefinitions.SpeakerPlayingState playingState = SettingsDefinitions.SpeakerPlayingState.STOPPED;
    private SettingsDefinitions.PlayMode playMode = SettingsDefinitions.PlayMode.SINGLE_ONCE;
    private int playingIndex = -1;
    private int nextIndex;
    private AudioFileInfo uploadInfo;
    private TransmissionListener uploadListener;
    private ByteArrayOutputStream upload;

    public void setStateCallback(SpeakerState.Callback callback) {
        stateCallback = callback;
        notifyState();
    }

    public void refreshFileList(CommonCallbacks.CompletionCallback callback) {
        snapshot = new ArrayList<>(files);
        callback.onResult(null);
    }

    public List<AudioMediaFile> getFileListSnapshot() {
        return snapshot;
    }

    public void delete(List<Integer> indexes, CommonCallbacks.CompletionCallbackWithTwoParam<List<Integer>, DJIError> callback) {
        List<Integer> deleted = new ArrayList<>();
        for (AudioMediaFile file : new ArrayList<>(files)) {
            if (indexes.contains(file.getIndex())) {
                files.remove(file);
                deleted.add(file.getIndex());
            }
        }
        if (deleted.isEmpty()) {
            callback.onFailure(new DJIError("No audio file with index " + indexes));
        } else {
            callback.onSuccess(deleted, null);
        }
    }

    public void play(int index, CommonCallbacks.CompletionCallback callback) {
        for (AudioMediaFile file : files) {
            if (file.getIndex() == index) {
                playingIndex = index;
                playingState = SettingsDefinitions.SpeakerPlayingState.PLAYING;
                callback.onResult(null);
                notifyState();
                return;
            }
        }
        callback.onResult(new DJIError("No audio file with index " + index));
    }

    public void stop(CommonCallbacks.CompletionCallback callback) {
        playingIndex = -1;
        playingState = SettingsDefinitions.SpeakerPlayingState.STOPPED;
        callback.onResult(null);
        notifyState();
    }

    public void setPlayMode(SettingsDefinitions.PlayMode mode, CommonCallbacks.CompletionCallback callback) {
        playMode = mode;
        callback.onResult(null);
        notifyState();
    }

    public void startTransmission(AudioFileInfo info, TransmissionListener listener) {
        uploadInfo = info;
        uploadListener = listener;
        upload = new ByteArrayOutputStream();
        listener.onStart();
    }

    public void paceData(byte[] data) {
        upload.write(data, 0, data.length);
        uploadListener.onProgress(upload.size());
    }

    public void markEOF() {
        AudioMediaFile file = new AudioMediaFile(nextIndex++, uploadInfo, System.currentTimeMillis(), upload.toByteArray());
        files.add(file);
        uploadListener.onFinish(file.getIndex());
    }

    /** Stand-in: the files stored on the speaker. */
    public List<AudioMediaFile> getFiles() {
        return files;
    }

    /** Stand-in: the state the speaker reports now. */
    public SpeakerState getState() {
        return new SpeakerState(playingIndex, playingState, playMode);
    }

    private void notifyState() {
        if (stateCallback != null) {
            stateCallback.onUpdate(getState());
        }
    }
}
