// Stand-in for the aircraft SDK: fits the video into the screen, keeping its aspect ratio, and reports the fitted size.
package dji.sdk.util;

public class VideoSizeCalculatorUtil {
    private VideoSizeListener listener;
    private int videoWidth;
    private int videoHeight;
    private boolean rotated;
    private int screenWidth;
    private int screenHeight;

    public interface VideoSizeListener {
        void onVideoSizeChanged(int surfaceWidth, int surfaceHeight, int videoWidth, int videoHeight);
    }

    public void setListener(VideoSizeListener listener) {
        this.listener = listener;
    }

    public void setVideoTypeBySize(int width, int height, int cameraIndex) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setVideoIsRotated(boolean rotated) {
        this.rotated = rotated;
    }

    public void setScreenTypeBySize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    /** Reports the largest size with the video's aspect ratio (swapped when rotated) that fits the screen. */
    public void calculateVideoSize() {
        if (listener == null || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        int w = rotated ? videoHeight : videoWidth;
        int h = rotated ? videoWidth : videoHeight;
        if ((long) screenWidth * h <= (long) screenHeight * w) {
            listener.onVideoSizeChanged(screenWidth, (int) ((long) screenWidth * h / w), videoWidth, videoHeight);
        } else {
            listener.onVideoSizeChanged((int) ((long) screenHeight * w / h), screenHeight, videoWidth, videoHeight);
        }
    }
}
