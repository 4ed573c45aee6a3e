// Stand-in for the aircraft SDK: keys of the remote controller.
package dji.keysdk;

public class RemoteControllerKey extends DJIKey {
    private RemoteControllerKey(String name) {
        super("RemoteController", null, 0, name);
    }

    public static RemoteControllerKey create(String name) {
        return new RemoteControllerKey(name);
    }
}
