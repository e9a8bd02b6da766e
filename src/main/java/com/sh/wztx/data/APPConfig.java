/*
 * A single shared instance holds the game's launch URL and preload folder as constants, read only
 * through the getters.
 */
package com.sh.wztx.data;

/**
 * The app's settings: where the game is loaded from and where the player keeps its preloaded
 * files.
 */
public class APPConfig {

    public static final APPConfig ins = new APPConfig();

    /**
     * MainActivityTest expects the game screen to append ip, safeTop and time query parameters to
     * this URL.
     */
    private final String APP_gameUrl = "http://game.example/index.html";
    private final String APP_preloadPath = "/sdcard/egretGame/";

    public String getAPP_gameUrl() {
        return APP_gameUrl;
    }

    public String getAPP_preloadPath() {
        return APP_preloadPath;
    }
}
