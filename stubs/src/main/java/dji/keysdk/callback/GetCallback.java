// Stand-in for the aircraft SDK: result of KeyManager.getValue with a callback.
package dji.keysdk.callback;

import dji.common.error.DJIError;

public interface GetCallback {
    void onSuccess(Object value);

    void onFailure(DJIError error);
}
