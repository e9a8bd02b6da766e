/*
 * Initializes the XY SDK once, when the application process is created and after the base
 * XYApplication setup.
 */
package com.sh.wztx;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.ui.XYApplication;

public class App extends XYApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        XYSdk.init(this, "YOUR_APP_ID", true);
    }
}
