// Stand-in for the XY game SDK (sign-in, billing, reports), not rebuilt here. Login and exit
// ask through dialogs, billing always answers unpaid, and every other call is logged with what
// it was given.
package com.xy.common.xysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.xy.common.xysdk.Interface.XYUpdateCallback;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.ui.XYExitCallback;
import com.xy.common.xysdk.ui.XYLoginCallback;
import com.xy.common.xysdk.ui.XYPayCallback;

import java.util.Arrays;
import java.util.UUID;

public class XYSdk {

    private static final String TAG = "XYSdk";

    private static void log(String call, Object... args) {
        Log.i(TAG, call + " " + Arrays.toString(args));
    }

    public static void init(Context context, String appId, boolean debug) {
        log("init", context.getClass().getName(), appId, debug);
    }

    public static void setUpdateCallBack(Activity activity, XYUpdateCallback callback) {
        log("setUpdateCallBack", activity.getClass().getName());
        callback.onUpdateStatus(false);
    }

    public static void onCreate(Activity activity) {
        log("onCreate", activity.getClass().getName());
    }

    public static void onStart(Activity activity) {
        log("onStart", activity.getClass().getName());
    }

    public static void onResume(Activity activity) {
        log("onResume", activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        log("onPause", activity.getClass().getName());
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity.getClass().getName());
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
    }

    /** Asks for an account: OK signs it in with a fresh token, an empty one fails, Cancel cancels. */
    public static void login(Activity activity, final XYLoginCallback callback) {
        log("login", activity.getClass().getName());
        final EditText account = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle("XY login: account")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String id = account.getText().toString().trim();
                        if (id.isEmpty()) {
                            callback.onLoginError("empty account");
                            return;
                        }
                        XYUserInfo info = new XYUserInfo();
                        info.id = id;
                        info.token = UUID.randomUUID().toString();
                        info.loginTime = String.valueOf(System.currentTimeMillis() / 1000);
                        callback.onLoginSuccess(info);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onLoginCancel();
                    }
                })
                .show();
    }

    public static void logout(Activity activity) {
        log("logout", activity.getClass().getName());
    }

    public static void exit(Activity activity, final XYExitCallback callback) {
        log("exit", activity.getClass().getName());
        new AlertDialog.Builder(activity)
                .setTitle("Exit the game?")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitSuccess();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }

    public static void createRole(Activity activity, String userId, String serverId, String serverName,
                                  String roleId, String roleName, String createTime, String ext) {
        log("createRole", userId, serverId, serverName, roleId, roleName, createTime, ext);
    }

    public static void playLog(Activity activity, String userId, String serverId, String serverName,
                               String roleId, String roleName, String roleLevel, String ext) {
        log("playLog", userId, serverId, serverName, roleId, roleName, roleLevel, ext);
    }

    public static void updateRoleGrade(Activity activity, String userId, String serverId, String serverName,
                                       String roleId, String roleName, String roleLevel, String ext) {
        log("updateRoleGrade", userId, serverId, serverName, roleId, roleName, roleLevel, ext);
    }

    /** Billing is not to be had here: the order is logged and answered unpaid. */
    public static void recharge(Activity activity, XYPayCallback callback, String money, String orderId,
                                String productId, String productName, String serverId, String serverName,
                                String userId, String roleId, String roleName, String roleLevel,
                                String extra1, String ext, String extra2) {
        log("recharge", money, orderId, productId, productName, serverId, serverName, userId, roleId, roleName,
                roleLevel, extra1, ext, extra2);
        log("onPayError", orderId, "unpaid");
        callback.onPayError("unpaid");
    }
}
