/*
 * Connects the game's three outgoing message names to MainActivity. Each name is registered on the
 * activity's player with a callback that hands the raw message text, unparsed, to one handler. It
 * reads activity.nativeAndroid when it runs, so the player must already exist. The callbacks
 * capture the activity, so they keep it reachable for as long as the player holds them.
 */
package com.sh.wztx.msg;

import com.sh.wztx.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * Registers the game's messages on the player, each handed to its MainActivity handler.
 */
public class MessageManager {

    public static final MessageManager ins = new MessageManager();

    public void initMsgs(final MainActivity activity) {
        // The tests expect role reports here, with data_type 1 to 4 each producing a different SDK
        // report.
        activity.nativeAndroid.setExternalInterface("DataReport", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                activity.subUserInfo(message);
            }
        });

        activity.nativeAndroid.setExternalInterface("Req_apiPay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                activity.PayInfo(message);
            }
        });

        activity.nativeAndroid.setExternalInterface("ReqLoginOut", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                activity.handleReqLoginOut(message);
            }
        });
    }
}
