// Stand-in for the aircraft SDK: completion callbacks of the component calls.
package dji.common.util;

import dji.common.error.DJIError;

public class CommonCallbacks {
    public interface CompletionCallback {
        void onResult(DJIError error);
    }

    public interface CompletionCallbackWithTwoParam<X, Y> {
        void onSuccess(X first, Y second);

        void onFailure(DJIError error);
    }
}
