// Stand-in for the XY game SDK (sign-in, billing, reports), not rebuilt here.
package com.xy.common.xysdk.Interface;

public interface XYUpdateCallback {
    void onUpdateStatus(boolean hasUpdate);
}
