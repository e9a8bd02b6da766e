// Stand-in for the XY game SDK (sign-in, billing, reports), not rebuilt here.
package com.xy.common.xysdk.ui;

import android.app.Application;

public class XYApplication extends Application {
}
