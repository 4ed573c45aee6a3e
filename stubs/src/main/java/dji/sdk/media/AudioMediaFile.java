// Stand-in for the aircraft SDK: an audio file stored on the speaker.
package dji.sdk.media;

import dji.common.accessory.SettingsDefinitions;
import dji.sdk.accessory.speaker.AudioFileInfo;

public class AudioMediaFile {
    private final int index;
    private final AudioFileInfo info;
    private final long timeCreated;
    private final byte[] data;

    public AudioMediaFile(int index, AudioFileInfo info, long timeCreated, byte[] data) {
        this.index = index;
        this.info = info;
        this.timeCreated = timeCreated;
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public String getFileName() {
        return info.getFileName();
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    /** Stand-in: where the file is kept. */
    public SettingsDefinitions.AudioStorageLocation getStorageLocation() {
        return info.getStorageLocation();
    }

    /** Stand-in: the bytes received for this file. */
    public byte[] getData() {
        return data;
    }
}
