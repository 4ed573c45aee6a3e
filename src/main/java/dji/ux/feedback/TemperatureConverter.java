package dji.ux.feedback;

/**
 * Unit conversions: temperatures between Celsius, Fahrenheit and Kelvin, and lengths from metres
 * to the chosen unit.
 */
public class TemperatureConverter {

    /**
     * A length unit: its symbol and its size per metre.
     */
    public enum UnitType {
        METRIC("m", 1f),
        /**
         * 1 m equals 3.2808399 ft, so 100 m converts to 328.08 ft.
         */
        IMPERIAL("ft", 3.2808399f);

        private final String symbol;
        private final float perMetre;

        UnitType(String symbol, float perMetre) {
            this.symbol = symbol;
            this.perMetre = perMetre;
        }
    }

    public static float celsiusToFahrenheit(float celsius) {
        // Float arithmetic throughout: 100 °C gives 212 °F, and 37 °C gives 98.6 °F.
        return celsius * 9 / 5 + 32;
    }

    public static float celsiusToKelvin(float celsius) {
        // 0 °C gives 273.15 K.
        return celsius + 273.15f;
    }

    public static float fahrenheitToCelsius(float fahrenheit) {
        return (fahrenheit - 32) * 5 / 9;
    }

    public static float kelvinToCelsius(float kelvin) {
        return kelvin - 273.15f;
    }

    public static String getUnitSymbol(UnitType unitType) {
        return unitType.symbol;
    }

    /**
     * A length in metres, in the given unit.
     */
    public static float convertValue(float metres, UnitType unitType) {
        return metres * unitType.perMetre;
    }
}
