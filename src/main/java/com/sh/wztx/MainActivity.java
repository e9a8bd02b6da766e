/*
 * Hosts an Egret native game in a locked-landscape, full-screen activity and bridges it to the XY
 * SDK. onCreate configures the window and the native player. enterGame then measures the screen
 * insets, loads the game URL with the IP address, top inset and a timestamp as query parameters,
 * and registers the ReqSafeArea and ReqLogin handlers. The four margin fields and userId are the
 * shared state: getCutoutInfor writes the margins, and the URL and the ReqSafeArea reply read
 * them. userId is set on login and passed to the role-report and payment calls. Lifecycle
 * callbacks are forwarded to XYSdk, and the back key goes through the SDK exit flow.
 */
package com.sh.wztx;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Toast;

import com.sh.wztx.data.APPConfig;
import com.sh.wztx.data.APPVersion;
import com.sh.wztx.msg.MessageManager;
import com.sh.wztx.utils.IpUntil;
import com.xy.common.xysdk.Interface.XYUpdateCallback;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.ui.XYExitCallback;
import com.xy.common.xysdk.ui.XYLoginCallback;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYPayCallback;

import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;


public class MainActivity extends Activity {

    /**
     * Created in onCreate before the GL check, so it is non-null even when startup stops early;
     * initialize, the interfaces and the content view are set up only on the success path.
     */
    public EgretNativeAndroid nativeAndroid;
    static String TAG = "MAinActivity";
    private String userId;
    static String channelId = "";

    /**
     * Screen margins in pixels, 0 until getCutoutInfor or its inset listener sets them; enterGame
     * puts the top one in the game URL and the ReqSafeArea reply sends all four.
     */
    private int screenTopMargin = 0;
    private int screenBottomMargin = 0;
    private int screenleftMargin = 0;
    private int screenrightMargin = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Goes through the override below, which forces landscape whatever value is passed.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.getWindow().getDecorView().setSystemUiVisibility(
                SYSTEM_UI_FLAG_LAYOUT_STABLE   //0x00000100
                        | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION   //0x00000200
                        | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | SYSTEM_UI_FLAG_HIDE_NAVIGATION          //0x00000002
                        | SYSTEM_UI_FLAG_FULLSCREEN        //隐藏StatusBar的flag        0x00000004
                        | SYSTEM_UI_FLAG_IMMERSIVE
        );

        // Runs before the GL check, so it happens even when the activity stops at the toast.
        APPVersion.ins.init(this);


        nativeAndroid = new EgretNativeAndroid(this);
        // On an unsupported device the method returns here, so XYSdk.onCreate and enterGame are
        // skipped while the other lifecycle forwards still run.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 60;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        //异形屏
        nativeAndroid.config.useCutout = true;

        nativeAndroid.config.preloadPath = APPConfig.ins.getAPP_preloadPath();

        // The update status is received but not acted on.
        XYSdk.setUpdateCallBack(this, new XYUpdateCallback() {
            @Override
            public void onUpdateStatus(boolean hasUpdate) {
            }
        });

        XYSdk.onCreate(this);
        Log.i(TAG, "onInitResult: init success");

        enterGame();
    }

    @Override
    public void onBackPressed() {
        // finish() runs only when the SDK reports onExitSuccess; a cancel leaves the activity
        // open.
        XYSdk.exit(this, new XYExitCallback() {
            @Override
            public void onExitSuccess() {
                finish();
            }

            @Override
            public void onExitCancel() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach the SDK after the default activity handling.
        XYSdk.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // 忽略传入的方向，始终横屏
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The SDK receives onStart, onPause, onResume and onDestroy; onStop, onRestart and
        // onNewIntent are only passed to the base class.
        XYSdk.onStart(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XYSdk.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XYSdk.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Opens the SDK exit flow here and consumes the key, so onBackPressed does not open it again.
            XYSdk.exit(this, new XYExitCallback() {
                @Override
                public void onExitSuccess() {
                    finish();
                }

                @Override
                public void onExitCancel() {

                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //进入游戏
    public void enterGame() {

        // On API 28+ this only registers an inset listener, so screenTopMargin in the URL below is
        // whatever the listener has stored by then, 0 before its first call; below API 28 it is
        // the status-bar height at once.
        getCutoutInfor();
        // Query parameters are appended after '?', so the configured game URL must carry no query
        // of its own; time is the current epoch milliseconds.
        if (!nativeAndroid.initialize(APPConfig.ins.getAPP_gameUrl() + "?ip=" + IpUntil.getIPAddress
                (this) + "&safeTop=" + screenTopMargin + "&time=" + System.currentTimeMillis())) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // Handlers are registered only after initialize succeeds and before the player view is
        // attached.
        setExternalInterfaces();

        // 初始化消息系统
        MessageManager.ins.initMsgs(this);

        setContentView(nativeAndroid.getRootFrameLayout());
    }

    private void setExternalInterfaces() {

        nativeAndroid.setExternalInterface("ReqSafeArea", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // getRealSize includes the system bars, so point.x is the full physical width in
                // the current landscape orientation.
                Point point = new Point();
                getWindowManager().getDefaultDisplay().getRealSize(point);
                Log.e("进入游戏,刘海高：", "" + screenleftMargin * 1136 / point.x);
                // The reply format is top:bottom:left:right: with a trailing colon. Only left is
                // rescaled by 1136 over the width; for example, left 90 on a 2272-pixel width
                // gives 90*1136/2272 = 45. The other values stay raw pixels. Multiplying before
                // dividing keeps the integer division from truncating to 0.
                String strSafe = screenTopMargin + ":" + screenBottomMargin + ":"
                        + screenleftMargin * 1136 / point.x + ":" + screenrightMargin + ":";
                nativeAndroid.callExternalInterface("ResSafeArea", strSafe);
            }
        });

        nativeAndroid.setExternalInterface("ReqLogin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Each ReqLogin call opens a new SDK login; its message argument is not read.
                XYSdk.login(MainActivity.this, new XYLoginCallback() {
                    @Override
                    public void onLoginSuccess(XYUserInfo xyUserInfo) {
                        String uid = xyUserInfo.id;
                        String token = xyUserInfo.token;
                        String loginTime = xyUserInfo.loginTime;

                        // Stored for subUserInfo and PayInfo, which pass it to the SDK; it stays
                        // null until a login succeeds. The reply joins the three values with ':'.
                        userId = uid;
                        String loginInfo = uid + ":" + token + ":" + loginTime;
                        Log.i("MainActivity", "onClick: 登录   " + uid);

                        nativeAndroid.callExternalInterface("ResLogin", loginInfo);
                    }

                    @Override
                    public void onLoginCancel() {
                        // Cancel, error and logout all answer with ResLoginOut and an empty
                        // message; the error text is not forwarded to the game.
                        nativeAndroid.callExternalInterface("ResLoginOut", "");
                        Log.i(TAG, "onLogoutResult: logout success");
                    }

                    @Override
                    public void onLoginError(String error) {
                        nativeAndroid.callExternalInterface("ResLoginOut", "");
                        Log.i(TAG, "onLogoutResult: logout success");
                    }

                    // indexWeb and refresh are implemented empty.
                    @Override
                    public void indexWeb() {

                    }

                    @Override
                    public void refresh() {

                    }

                    @Override
                    public void onLogout() {
                        nativeAndroid.callExternalInterface("ResLoginOut", "");
                        Log.i(TAG, "onLogoutResult: logout success");
                    }
                });
            }
        });
    }

    //获取机器刘海屏高度
    public void getCutoutInfor() {
        // DisplayCutout exists from API 28 (P); older devices use the status-bar height instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    if (insets == null) return insets;
                    DisplayCutout displayCutout = insets.getDisplayCutout();
                    // Without a cutout, or with no bounding rects, the margins keep their previous
                    // values.
                    if (displayCutout == null) {
                        Log.e("notch", "无刘海");
                    } else {
                        List<Rect> rects = displayCutout.getBoundingRects();
                        if (rects != null && rects.size() > 0) {
                            Log.e(" ", "该手机有刘海");
                            //安全区域距离屏幕左边的距离 SafeInsetLeft
                            screenleftMargin = displayCutout.getSafeInsetLeft() + 10;
                            screenBottomMargin = displayCutout.getSafeInsetBottom();
                            //安全区域距离屏幕顶部的距离 SafeInsetTop
                            screenTopMargin = displayCutout.getSafeInsetTop();
                            screenrightMargin = displayCutout.getSafeInsetRight();

                        }
                    }

                    // Insets are returned unchanged, so the listener only records values.
                    return insets;
                }
            });
        } else {
            // Left and right margins stay 0 on this path.
            screenTopMargin = getStatusBarHeight(getResources());
            screenBottomMargin = 0;
        }
    }

    public static int getStatusBarHeight(Resources resources) {
        // getIdentifier returns 0 when the dimen is absent, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XYSdk.onDestroy(this);
    }

    /**
     * 上报角色信息
     */
    public void subUserInfo(String data) {
        try {
            // The input is a JSON object string; any missing or mistyped field throws
            // JSONException, which is caught, so nothing is reported.
            JSONObject jsonObject = new JSONObject(data);
            Log.i("MainActivity", "handleDataReport111111:    " + jsonObject);

            // server_id must be numeric here and is turned into text, so 12 becomes the string 12.
            String serverId = jsonObject.getInt("server_id") + "";
            String serverName = jsonObject.getString("server_name");
            String roleId = jsonObject.getString("role_id");
            String roleName = jsonObject.getString("role_name");
            int roleLevel = jsonObject.getInt("role_level");
            int roleVIp = jsonObject.getInt("vip_level");

            int dataType = jsonObject.getInt("data_type");
            // All fields, role_level included, are parsed before this branch, so even a type-1
            // report needs every key; a data_type outside 1 to 4 sends nothing.
            if (dataType == 1) {
                // 进入游戏
                XYLoginCenter.loginGame(this, userId, "YOUR_APP_ID", serverId);
            } else if (dataType == 2) {
                //创建角色
                XYSdk.createRole(this, userId, serverId, serverName, roleId, roleName, "createTime", "");
            } else if (dataType == 3) {
                //上报游戏日志
                XYSdk.playLog(this, userId, serverId, serverName, roleId, roleName, roleLevel + "", "");
            } else if (dataType == 4) {
                //角色升级
                XYSdk.updateRoleGrade(this, userId, serverId, serverName, roleId, roleName, roleLevel + "", "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void PayInfo(String data) {
        try {
            // Every listed key must be present, including platform and qudao, or JSONException
            // aborts before recharge is called.
            JSONObject jsonObject = new JSONObject(data);
            Log.i("MainActivity", "handleReq_apiPay111111:    " + jsonObject);

            String roleName = jsonObject.getString("role_name");
            String money = jsonObject.getString("money");
            String orderId = jsonObject.getString("order_id");

            String productId = jsonObject.getString("product_id");
            String productName = jsonObject.getString("product_name");
            String roleId = jsonObject.getString("role_id");
            String roleLevel = jsonObject.getInt("role_level") + "";
            String roleVIp = jsonObject.getInt("vip") + "";
            // Unlike in subUserInfo, server_id is read with getString here.
            String serverId = jsonObject.getString("server_id");
            String serverName = jsonObject.getString("server_name");
            String callBackInfo = "http://pay.example/payNotify.php?platform=" + jsonObject.getString("platform")
                    + "_" + jsonObject.getString("qudao");
            String ext = jsonObject.getString("ext");

            // Both pay callbacks are empty, so the game gets no completion or error message from
            // this method.
            XYSdk.recharge(this, new XYPayCallback() {
                @Override
                public void onPayComplete(String orderId) {

                }

                @Override
                public void onPayError(String error) {
                }
            }, money, orderId, productId, productName, serverId, serverName, userId, roleId, roleName, roleLevel, "",
                    ext, "extra2");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void handleReqLoginOut(String data) {
        // The game is notified before XYSdk.logout is called.
        nativeAndroid.callExternalInterface("ResLoginOut", "");
        XYSdk.logout(this);
    }
}
