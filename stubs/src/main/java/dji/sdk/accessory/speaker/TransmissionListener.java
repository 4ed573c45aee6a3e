// Stand-in for the aircraft SDK: progress of an audio transmission to the speaker.
package dji.sdk.accessory.speaker;

import dji.common.error.DJIError;

public interface TransmissionListener {
    void onStart();

    void onProgress(int dataSize);

    void onFinish(int index);

    void onFailure(DJIError error);
}
