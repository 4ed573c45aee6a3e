// Stand-in for the aircraft SDK: the video decoder and renderer, recording what it is given and reporting a video size.
package dji.sdk.codec;

import android.content.Context;
import android.graphics.SurfaceTexture;

import dji.midware.usb.P3.UsbAccessoryService;

public class DJICodecManager {
    private final Context context;
    private final SurfaceTexture surface;
    private UsbAccessoryService.VideoStreamSource source;
    private int videoWidth;
    private int videoHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    private int rotation;
    private int frameCount;
    private long byteCount;
    private int lastStreamIndex = -1;
    private boolean peakFocusEnabled;
    private float peakFocusThreshold;
    private boolean overexposureWarningEnabled;
    private boolean surfaceCleaned;
    private boolean destroyed;

    public DJICodecManager(Context context, SurfaceTexture surface, int width, int height, UsbAccessoryService.VideoStreamSource source) {
        this.context = context;
        this.surface = surface;
        this.source = source;
        surfaceWidth = videoWidth = width;
        surfaceHeight = videoHeight = height;
    }

    public void sendDataToDecoder(byte[] videoBuffer, int size, int streamIndex) {
        frameCount++;
        byteCount += size;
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
        surfaceHeight = height;
        this.rotation = rotation;
    }

    public void cleanSurface() {
        surfaceCleaned = true;
    }

    public void destroyCodec() {
        destroyed = true;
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
    public Context getContext() { return context; }
    public SurfaceTexture getSurface() { return surface; }
    public UsbAccessoryService.VideoStreamSource getSource() { return source; }
    public int getSurfaceWidth() { return surfaceWidth; }
    public int getSurfaceHeight() { return surfaceHeight; }
    public int getRotation() { return rotation; }
    public int getFrameCount() { return frameCount; }
    public long getByteCount() { return byteCount; }
    public int getLastStreamIndex() { return lastStreamIndex; }
    public boolean isPeakFocusThresholdEnabled() { return peakFocusEnabled; }
    public float getPeakFocusThreshold() { return peakFocusThreshold; }
    public boolean isOverexposureWarningEnabled() { return overexposureWarningEnabled; }
    public boolean isSurfaceCleaned() { return surfaceCleaned; }
    public boolean isDestroyed() { return destroyed; }
}
