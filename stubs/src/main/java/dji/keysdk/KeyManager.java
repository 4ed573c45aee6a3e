// Stand-in for the aircraft SDK: the aircraft's key/value store, held in memory; tests drive it through
// start/stop, setValue (the aircraft reporting a value), refuse, setKeySupported and setActionHandler.
package dji.keysdk;

import dji.common.error.DJIError;
import dji.keysdk.callback.ActionCallback;
import dji.keysdk.callback.GetCallback;
import dji.keysdk.callback.KeyListener;
import dji.keysdk.callback.SetCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps every key's value, listener and action handler in memory and answers each call at once on
 * the caller's thread, unlike the SDK, which sends requests to the product and answers later.
 */
public class KeyManager {

    public interface ActionHandler {
        /** Returns null on success. */
        DJIError perform(Object... arguments);
    }

    public static class PerformedAction {
        public final DJIKey key;
        public final Object[] arguments;

        PerformedAction(DJIKey key, Object[] arguments) {
            this.key = key;
            this.arguments = arguments;
        }
    }

    private static KeyManager instance;

    private final Map<DJIKey, Object> values = new HashMap<>();
    private final Map<DJIKey, List<KeyListener>> listeners = new HashMap<>();
    private final Map<DJIKey, ActionHandler> actionHandlers = new HashMap<>();
    private final Map<DJIKey, DJIError> refusals = new HashMap<>();
    private final Set<DJIKey> unsupportedKeys = new HashSet<>();
    private final List<PerformedAction> performedActions = new ArrayList<>();

    public static synchronized KeyManager getInstance() {
        return instance;
    }

    public static synchronized KeyManager start() {
        if (instance == null) {
            instance = new KeyManager();
        }
        return instance;
    }

    public static synchronized void stop() {
        instance = null;
    }

    public synchronized Object getValue(DJIKey key) {
        return values.get(key);
    }

    public void getValue(DJIKey key, GetCallback callback) {
        Object value = getValue(key);
        if (value != null) {
            callback.onSuccess(value);
        } else {
            // A key with no stored value fails here, where the SDK would ask the product for it.
            callback.onFailure(new DJIError("No value for " + key));
        }
    }

    public void setValue(DJIKey key, Object value, SetCallback callback) {
        DJIError error;
        Object oldValue = null;
        List<KeyListener> toTell = new ArrayList<>();
        synchronized (this) {
            error = refusals.get(key);
            if (error == null) {
                oldValue = values.put(key, value);
                List<KeyListener> keyListeners = listeners.get(key);
                if (keyListeners != null) {
                    toTell.addAll(keyListeners);
                }
            }
        }
        for (KeyListener listener : toTell) {
            listener.onValueChange(oldValue, value);
        }
        if (callback != null) {
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onFailure(error);
            }
        }
    }

    public synchronized void addListener(DJIKey key, KeyListener listener) {
        listeners.computeIfAbsent(key, k -> new ArrayList<>()).add(listener);
    }

    /** How many listeners are registered for the key: tests wait for one before reporting changes. */
    public synchronized int listenerCount(DJIKey key) {
        List<KeyListener> keyListeners = listeners.get(key);
        return keyListeners == null ? 0 : keyListeners.size();
    }

    public synchronized void removeListener(KeyListener listener) {
        for (List<KeyListener> keyListeners : listeners.values()) {
            keyListeners.remove(listener);
        }
    }

    public void performAction(DJIKey key, ActionCallback callback, Object... arguments) {
        DJIError error;
        ActionHandler handler;
        synchronized (this) {
            performedActions.add(new PerformedAction(key, arguments));
            error = refusals.get(key);
            handler = actionHandlers.get(key);
        }
        // A key with no handler set succeeds and does nothing.
        if (error == null && handler != null) {
            error = handler.perform(arguments);
        }
        if (callback != null) {
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onFailure(error);
            }
        }
    }

    public synchronized List<PerformedAction> getPerformedActions() {
        return new ArrayList<>(performedActions);
    }

    public synchronized void setActionHandler(DJIKey key, ActionHandler handler) {
        actionHandlers.put(key, handler);
    }

    public synchronized boolean isKeySupported(DJIKey key) {
        return !unsupportedKeys.contains(key);
    }

    public synchronized void setKeySupported(DJIKey key, boolean supported) {
        if (supported) {
            unsupportedKeys.remove(key);
        } else {
            unsupportedKeys.add(key);
        }
    }

    /** From now on setValue and performAction on the key fail with error; null lifts it. */
    public synchronized void refuse(DJIKey key, DJIError error) {
        if (error == null) {
            refusals.remove(key);
        } else {
            refusals.put(key, error);
        }
    }
}
