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
        void onVideoSizeChanged(int surfaceWidth, int surfaceHeight, int videoViewWidth, int videoViewHeight);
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

    /**
     * Reports the largest size with the video's aspect ratio (swapped when rotated) that fits the screen,
     * as the surface size and as the size the video covers on screen.
     */
    public void calculateVideoSize() {
        if (listener == null || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        int w = rotated ? videoHeight : videoWidth;
        int h = rotated ? videoWidth : videoHeight;
        int fittedWidth = screenWidth;
        int fittedHeight = (int) ((long) screenWidth * h / w);
        if (fittedHeight > screenHeight) {
            fittedWidth = (int) ((long) screenHeight * w / h);
            fittedHeight = screenHeight;
        }
        listener.onVideoSizeChanged(fittedWidth, fittedHeight, fittedWidth, fittedHeight);
    }
}
