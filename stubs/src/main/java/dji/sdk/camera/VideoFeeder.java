// Stand-in for the aircraft SDK: the primary and secondary live video feeds, handing frames to their listeners.
package dji.sdk.camera;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import dji.common.airlink.PhysicalSource;

/**
 * Frames reach listeners only when deliver is called, unlike the SDK, where they come from the
 * aircraft's video link; the source stays null until setVideoSource.
 */
public class VideoFeeder {
    private static final VideoFeeder instance = new VideoFeeder();
    private final VideoFeed primary = new Feed();
    private final VideoFeed secondary = new Feed();

    public static VideoFeeder getInstance() {
        return instance;
    }

    public VideoFeed getPrimaryVideoFeed() {
        return primary;
    }

    public VideoFeed getSecondaryVideoFeed() {
        return secondary;
    }

    public interface VideoDataListener {
        void onReceive(byte[] videoBuffer, int size);
    }

    public interface VideoFeed {
        Set<VideoDataListener> getListeners();

        boolean addVideoDataListener(VideoDataListener listener);

        void removeVideoDataListener(VideoDataListener listener);

        PhysicalSource getVideoSource();

        /** Stand-in: the camera or port this feed carries. */
        void setVideoSource(PhysicalSource source);

        /** Stand-in: hands a frame to every listener. */
        void deliver(byte[] videoBuffer, int size);
    }

    private static class Feed implements VideoFeed {
        private final Set<VideoDataListener> listeners = new LinkedHashSet<>();
        private PhysicalSource source;

        @Override
        public Set<VideoDataListener> getListeners() {
            return listeners;
        }

        @Override
        public boolean addVideoDataListener(VideoDataListener listener) {
            return listeners.add(listener);
        }

        @Override
        public void removeVideoDataListener(VideoDataListener listener) {
            listeners.remove(listener);
        }

        @Override
        public PhysicalSource getVideoSource() {
            return source;
        }

        @Override
        public void setVideoSource(PhysicalSource source) {
            this.source = source;
        }

        @Override
        public void deliver(byte[] videoBuffer, int size) {
            for (VideoDataListener listener : new ArrayList<>(listeners)) {
                listener.onReceive(videoBuffer, size);
            }
        }
    }
}
