/*
 * Posts usage events to UXSDKEventBus: one for SDK inclusion, one per tracked widget or panel
 * keyed by its simple class name, and one per map initialisation with its type.
 */
package dji.ux.feedback;

import dji.common.bus.UXSDKEventBus;
import dji.ux.base.TrackableWidget;

import java.util.HashMap;
import java.util.Map;

public class UsageTracker {

    public static void reportSdkIncluded() {
        UXSDKEventBus.UXSDKEvent event =
                new UXSDKEventBus.UXSDKEvent("UXSDKIncludedWithSDK", "Session", null);
        UXSDKEventBus.getInstance().post(event);
    }

    public static void trackWidgetUsage(TrackableWidget widget) {
        // Widgets whose shouldTrack returns false post nothing.
        if (widget.shouldTrack()) {
            final Class<? extends TrackableWidget> aClass = widget.getClass();
            // Panels are told apart from widgets by their package name
            final boolean isPanel = aClass.getName().contains(".panel.");
            // E.g. a class named a.b.panel.FooPanel posts category PanelUsed with type FooPanel,
            // and any other class posts WidgetUsed.
            postUsageEvent(aClass.getSimpleName(), isPanel ? "PanelUsed" : "WidgetUsed");
        }
    }
    public static void trackMapInit(String type) {
        Map<String, String> properties = new HashMap<>();
        properties.put("type", type);
        UXSDKEventBus.UXSDKEvent event =
                new UXSDKEventBus.UXSDKEvent("MapInit", "InterfaceUsage", properties);
        UXSDKEventBus.getInstance().post(event);
    }
    /**
     * Builds an InterfaceUsage event with a single type property holding className.
     */
    private static void postUsageEvent(String className, String category) {
        Map<String, String> properties = new HashMap<>();
        properties.put("type", className);
        UXSDKEventBus.UXSDKEvent event =
                new UXSDKEventBus.UXSDKEvent(category, "InterfaceUsage", properties);
        UXSDKEventBus.getInstance().post(event);
    }
}
