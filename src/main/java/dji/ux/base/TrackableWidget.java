package dji.ux.base;

/**
 * A widget whose use is reported by UsageTracker when shouldTrack() is true.
 */
public interface TrackableWidget {

    /**
     * Every implementing widget is handed to UsageTracker on each attach. The bases here answer
     * false.
     */
    boolean shouldTrack();
}
