// Stand-in for the aircraft SDK: result of KeyManager.performAction.
package dji.keysdk.callback;

import dji.common.error.DJIError;

public interface ActionCallback {
    void onSuccess();

    void onFailure(DJIError error);
}
