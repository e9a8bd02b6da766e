// Stand-in for the XY game SDK (sign-in, billing, reports), not rebuilt here.
package com.xy.common.xysdk.ui;

public interface XYPayCallback {
    void onPayComplete(String orderId);

    void onPayError(String error);
}
