// Stand-in for the aircraft SDK: the video decoder and renderer, recording what it is given and reporting a video size.
package dji.sdk.codec;

import android.content.Context;
import android.graphics.SurfaceTexture;

import dji.midware.usb.P3.UsbAccessoryService;

/**
 * Decodes and draws nothing, unlike the SDK, which renders frames onto the surface:
 * sendDataToDecoder only counts frames and keeps the stream index, and the video size stays the
 * constructor's surface size until setVideoSize.
 */
public class DJICodecManager {
    private UsbAccessoryService.VideoStreamSource source;
    private int videoWidth;
    private int videoHeight;
    private int surfaceWidth;
    private int frameCount;
    private int lastStreamIndex = -1;
    private boolean peakFocusEnabled;
    private float peakFocusThreshold;
    private boolean overexposureWarningEnabled;

    public DJICodecManager(Context context, SurfaceTexture surface, int width, int height, UsbAccessoryService.VideoStreamSource source) {
        this.source = source;
        surfaceWidth = videoWidth = width;
        videoHeight = height;
    }

    public void sendDataToDecoder(byte[] videoBuffer, int size, int streamIndex) {
        frameCount++;
        lastStreamIndex = streamIndex;
    }

    public void switchSource(UsbAccessoryService.VideoStreamSource source) {
        this.source = source;
    }

    public void setPeakFocusThresholdEnabled(boolean enabled) {
        peakFocusEnabled = enabled;
    }

    public void setPeakFocusThreshold(float threshold) {
        peakFocusThreshold = threshold;
    }

    public void setOverexposureWarningEnabled(boolean enabled) {
        overexposureWarningEnabled = enabled;
    }

    public void onSurfaceSizeChanged(int width, int height, int rotation) {
        surfaceWidth = width;
    }

    public void cleanSurface() {
    }

    public void destroyCodec() {
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /** Stand-in: the size of the decoded stream (starts as the surface size given at construction). */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    // Stand-in: what the decoder was given.
    public UsbAccessoryService.VideoStreamSource getSource() { return source; }
    public int getSurfaceWidth() { return surfaceWidth; }
    public int getFrameCount() { return frameCount; }
    public int getLastStreamIndex() { return lastStreamIndex; }
    public boolean isPeakFocusThresholdEnabled() { return peakFocusEnabled; }
    public float getPeakFocusThreshold() { return peakFocusThreshold; }
    public boolean isOverexposureWarningEnabled() { return overexposureWarningEnabled; }
}
