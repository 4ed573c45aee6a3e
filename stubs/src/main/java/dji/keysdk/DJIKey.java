// Stand-in for the aircraft SDK: names one value or action of the aircraft; keys are equal when all four parts are.
package dji.keysdk;

import java.util.Objects;

public class DJIKey {
    private final String component;
    private final String subComponent;
    private final int index;
    private final String name;

    protected DJIKey(String component, String subComponent, int index, String name) {
        this.component = component;
        this.subComponent = subComponent;
        this.index = index;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DJIKey)) return false;
        DJIKey key = (DJIKey) o;
        return index == key.index && Objects.equals(component, key.component)
                && Objects.equals(subComponent, key.subComponent) && Objects.equals(name, key.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(component, subComponent, index, name);
    }

    @Override
    public String toString() {
        return component + (subComponent == null ? "" : "." + subComponent) + "[" + index + "]." + name;
    }
}
