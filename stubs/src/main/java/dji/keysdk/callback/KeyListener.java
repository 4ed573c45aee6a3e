// Stand-in for the aircraft SDK: told of each new value of a key.
package dji.keysdk.callback;

public interface KeyListener {
    void onValueChange(Object oldValue, Object newValue);
}
