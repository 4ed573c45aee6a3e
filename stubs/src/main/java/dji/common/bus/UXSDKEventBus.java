// Stand-in for the aircraft SDK: process-wide event bus; post delivers to the current subscribers of the object's type.
package dji.common.bus;

import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class UXSDKEventBus {
    private static final UXSDKEventBus INSTANCE = new UXSDKEventBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static UXSDKEventBus getInstance() {
        return INSTANCE;
    }

    /** A null event reaches no subscriber. */
    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> register(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public static class UXSDKEvent {
        private final String name;
        private final Map<String, String> properties;

        public UXSDKEvent(String name, String category, Map<String, String> properties) {
            this.name = name;
            this.properties = properties;
        }

        public String getName() {
            return name;
        }

        public Map<String, String> getProperties() {
            return properties;
        }
    }
}
