// Stand-in for the XY game SDK (sign-in, billing, reports), not rebuilt here.
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.data.XYUserInfo;

public interface XYLoginCallback {
    void onLoginSuccess(XYUserInfo xyUserInfo);

    void onLoginCancel();

    void onLoginError(String error);

    void indexWeb();

    void refresh();

    void onLogout();
}
