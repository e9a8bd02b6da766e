// Stand-in for the Egret native runtime (a game engine and renderer, not rebuilt here). It keeps
// the game URL and the registered interfaces, and logs and keeps what the app hands the game.
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {

    private static final String TAG = "EgretNative";

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
        public String preloadPath;
    }

    public final Config config = new Config();
    /** The game's URL, once initialized. */
    public String gameUrl;
    /** The interfaces registered by the app, by name. */
    public final Map<String, INativePlayer.INativeInterface> interfaces = new LinkedHashMap<>();
    /** What the game received, as "name:value", oldest first. */
    public final List<String> received = new ArrayList<>();

    private final Activity activity;
    private FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
    }

    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /**
     * Only records the URL and always returns true, whereas Egret's runtime goes on to load and
     * run the game from it.
     */
    public boolean initialize(String url) {
        gameUrl = url;
        Log.i(TAG, "initialize " + url + " preloadPath " + config.preloadPath);
        return true;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
        Log.i(TAG, "setExternalInterface " + name);
    }

    public void callExternalInterface(String name, String value) {
        received.add(name + ":" + value);
        Log.i(TAG, "game received " + name + " \"" + value + "\"");
    }

    /** The game's side: calls the interface the app registered under name. */
    public void callFromGame(String name, String message) {
        Log.i(TAG, "game sends " + name + " " + message);
        interfaces.get(name).callback(message);
    }

    public FrameLayout getRootFrameLayout() {
        if (rootFrameLayout == null) {
            rootFrameLayout = new FrameLayout(activity);
        }
        return rootFrameLayout;
    }
}
