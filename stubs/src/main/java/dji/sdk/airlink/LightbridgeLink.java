// Stand-in for the aircraft SDK: keeps the EXT video input port state and the LB port bandwidth share in memory.
package dji.sdk.airlink;

import dji.common.util.CommonCallbacks;

public class LightbridgeLink {
    private boolean extVideoInputPortEnabled;
    private float lbVideoInputPortBandwidth = 0.5f;

    public void setEXTVideoInputPortEnabled(boolean enabled, CommonCallbacks.CompletionCallback callback) {
        extVideoInputPortEnabled = enabled;
        callback.onResult(null);
    }

    public void setBandwidthAllocationForLBVideoInputPort(float share, CommonCallbacks.CompletionCallback callback) {
        lbVideoInputPortBandwidth = share;
        callback.onResult(null);
    }

    /** Stand-in: whether the EXT port is enabled. */
    public boolean isEXTVideoInputPortEnabled() {
        return extVideoInputPortEnabled;
    }

    /** Stand-in: the bandwidth share of the LB video input port. */
    public float getBandwidthAllocationForLBVideoInputPort() {
        return lbVideoInputPortBandwidth;
    }
}
