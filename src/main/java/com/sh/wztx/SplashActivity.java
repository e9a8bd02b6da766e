/*
 * Shows the XY SDK splash screen, then opens MainActivity and finishes itself so Back does not
 * return to the splash; nothing runs before the splash.
 */
package com.sh.wztx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xy.common.xysdk.ui.XYSplashActivty;

public class SplashActivity extends XYSplashActivty {

    @Override
    public void onSplashFinish() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSplashBefore(Context context, Bundle savedInstanceState) {

    }
}
