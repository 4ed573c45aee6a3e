// Stand-in for the aircraft SDK: a camera with its connection state and histogram callback.
package dji.sdk.camera;

public class Camera {
    private final boolean connected;
    private HistogramCallback histogramCallback;

    public Camera(boolean connected) {
        this.connected = connected;
    }

    public interface HistogramCallback {
        void onUpdate(short[] histogram);
    }

    public boolean isConnected() {
        return connected;
    }

    public void setHistogramCallback(HistogramCallback callback) {
        histogramCallback = callback;
    }

    /** Stand-in: hands a histogram to the callback set, if any. */
    public void deliverHistogram(short[] histogram) {
        if (histogramCallback != null) {
            histogramCallback.onUpdate(histogram);
        }
    }
}
