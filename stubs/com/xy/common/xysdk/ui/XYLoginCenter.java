// Stand-in for the XY game SDK (sign-in, billing, reports), not rebuilt here.
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.util.Log;

public class XYLoginCenter {

    public static void loginGame(Activity activity, String userId, String appId, String serverId) {
        Log.i("XYSdk", "loginGame userId=" + userId + " appId=" + appId + " serverId=" + serverId);
    }
}
