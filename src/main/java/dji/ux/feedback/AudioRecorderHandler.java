package dji.ux.feedback;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.Arrays;

/**
 * Records 16 kHz mono PCM from the microphone on its own thread and hands each buffer read to the
 * listener. After stopRecord the thread tells onStopRecord; the listener then calls finishRecord,
 * which frees the recorder. Nothing is written to a file, so the uri passed is null.
 */
public class AudioRecorderHandler {
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private AudioRecord audioRecord;
    /**
     * Both flags are volatile so the recording thread sees writes from stopRecord and release on
     * other threads.
     */
    private volatile boolean recording;
    private volatile boolean released;

    public AudioRecorderHandler(Context context) {
    }

    public void startRecord(final AudioRecorderListener listener) {
        // A negative result, meaning unsupported parameters, makes the AudioRecord constructor
        // below throw IllegalArgumentException.
        final int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, size);
        // Only the newest recorder is held, and finishRecord frees that one.
        audioRecord = record;
        record.startRecording();
        recording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sized in bytes. At 16 kHz, 16-bit mono, one second is 32000 bytes.
                byte[] buffer = new byte[size];
                while (recording) {
                    // read blocks, so a stop takes effect only after the current read returns.
                    int read = record.read(buffer, 0, size);
                    if (read > 0) {
                        // A copy trimmed to the bytes read lets the listener keep it while the
                        // buffer is reused.
                        listener.onRecording(Arrays.copyOf(buffer, read));
                    }
                }
                // A released handler frees the recorder itself, as its listener is gone.
                if (released) {
                    finishRecord();
                } else {
                    // Runs on the recording thread, not on the caller's thread.
                    listener.onStopRecord(null);
                }
            }
        }, "AudioRecorder").start();
    }

    public void stopRecord() {
        recording = false;
    }

    public void finishRecord() {
        // After the first call the field is null, so a second call does nothing.
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * Ends a recording without telling the listener; the recording thread frees the recorder.
     */
    public void release() {
        released = true;
        recording = false;
    }

    public interface AudioRecorderListener {
        void onRecording(byte[] buffer);

        void onStopRecord(String uri);
    }
}
