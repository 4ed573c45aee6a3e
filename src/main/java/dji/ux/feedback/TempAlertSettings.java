/*
 * Reads and writes the thermal alert settings as static calls on one private shared-preferences
 * file, so every caller with a context sees the same values. Writes use apply, which updates
 * memory at once and disk in the background. When a setting is unset, the defaults are: disabled,
 * 100 Celsius, and unit 1, which shows Celsius.
 */
package dji.ux.feedback;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The thermal temperature alert, kept in the app's shared preferences: the switch, the threshold
 * in Celsius, and the unit it is shown in (0 Fahrenheit, 2 Kelvin, anything else Celsius).
 */
public class TempAlertSettings {

    private static final String PREFERENCES = "temp_alert_settings";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_TEMPERATURE = "temperature";
    private static final String KEY_UNIT = "unit";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled(Context context) {
        return preferences(context).getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        preferences(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public static float getTemperature(Context context) {
        // The threshold stays in Celsius whatever the unit. For example, with unit 0 the default
        // 100 shows as 212 through celsiusToFahrenheit (100 * 9 / 5 + 32).
        return preferences(context).getFloat(KEY_TEMPERATURE, 100f);
    }

    public static void setTemperature(Context context, float celsius) {
        // Expects Celsius, so callers convert first; for example, 212 entered in Fahrenheit goes
        // through fahrenheitToCelsius to 100.
        preferences(context).edit().putFloat(KEY_TEMPERATURE, celsius).apply();
    }

    public static int getUnit(Context context) {
        return preferences(context).getInt(KEY_UNIT, 1);
    }

    public static void setUnit(Context context, int unit) {
        preferences(context).edit().putInt(KEY_UNIT, unit).apply();
    }
}
