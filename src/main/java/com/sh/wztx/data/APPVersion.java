/*
 * init copies the installed package's version name and code into one shared instance.
 */
package com.sh.wztx.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version, read once when the game screen starts.
 */
public class APPVersion {

    public static final APPVersion ins = new APPVersion();

    /**
     * Until init succeeds, versionName stays empty and versionCode stays 0.
     */
    public String versionName = "";
    public int versionCode;

    public void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // PackageInfo.versionName can be null when the manifest declares none, which would
            // replace the empty default.
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
