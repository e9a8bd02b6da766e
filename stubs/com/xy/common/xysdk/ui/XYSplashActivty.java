// Stand-in for the XY game SDK (sign-in, billing, reports), not rebuilt here.
// Its splash shows nothing: onSplashBefore, then onSplashFinish, as soon as it is created.
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class XYSplashActivty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSplashBefore(this, savedInstanceState);
        onSplashFinish();
    }

    public abstract void onSplashBefore(Context context, Bundle savedInstanceState);

    public abstract void onSplashFinish();
}
