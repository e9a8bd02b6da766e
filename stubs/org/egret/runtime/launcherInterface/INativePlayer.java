// Stand-in for the Egret native runtime (a game engine and renderer, not rebuilt here): the
// interface the app registers with the player.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
