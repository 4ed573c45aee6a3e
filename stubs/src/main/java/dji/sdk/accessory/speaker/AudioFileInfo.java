// Stand-in for the aircraft SDK: name and storage location of an audio file sent to the speaker.
package dji.sdk.accessory.speaker;

import dji.common.accessory.SettingsDefinitions;

public class AudioFileInfo {
    private final String fileName;
    private SettingsDefinitions.AudioStorageLocation storageLocation;

    public AudioFileInfo(String fileName, SettingsDefinitions.AudioStorageLocation storageLocation) {
        this.fileName = fileName;
        this.storageLocation = storageLocation;
    }

    public void setStorageLocation(SettingsDefinitions.AudioStorageLocation storageLocation) {
        this.storageLocation = storageLocation;
    }

    public String getFileName() {
        return fileName;
    }

    public SettingsDefinitions.AudioStorageLocation getStorageLocation() {
        return storageLocation;
    }
}
