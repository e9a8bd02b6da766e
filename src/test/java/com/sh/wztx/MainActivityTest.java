/*
 * Exercises MainActivity end to end under Robolectric. Each test launches through Start, plays the
 * game's side with callFromGame or answers dialogs, and then checks two records. The player's
 * received list shows what the game was told, and the XYSdk log lines show what the SDK was called
 * with. The assertions fix the message formats the game relies on, such as
 * ResLogin:account:token:time and ResLoginOut:.
 */
package com.sh.wztx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.DisplayCutout;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.sh.wztx.data.APPConfig;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Role fields without braces, so a test can append a data_type and wrap them. The numeric
     * server_id 7 is expected to reach the SDK as the text 7.
     */
    private static final String ROLE = "\"server_id\":7,\"server_name\":\"S7\",\"role_id\":\"r1\",\"role_name\":\"Ann\","
            + "\"role_level\":3,\"vip_level\":1";
    /**
     * The qudao value xy is the case that reaches billing; the pay test renames this key to show
     * that an order without it is ignored.
     */
    private static final String ORDER = "{\"role_name\":\"Ann\",\"money\":\"6\",\"order_id\":\"o1\",\"product_id\":\"p1\","
            + "\"product_name\":\"Gems\",\"role_id\":\"r1\",\"role_level\":3,\"vip\":0,\"server_id\":\"7\","
            + "\"server_name\":\"S7\",\"platform\":\"and\",\"qudao\":\"xy\",\"ext\":\"e\"}";

    private static ActivityController<MainActivity> launch() throws Exception {
        return Start.openNext(Start.openLauncher(0x20000));
    }

    /**
     * Log lines accumulate for the whole test, so tests take a snapshot and later compare it to
     * show that nothing new was called.
     */
    private static String sdkCalls() {
        StringBuilder calls = new StringBuilder();
        // XYLoginCenter logs under this same tag, so its loginGame lines are included here.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XYSdk")) {
            calls.append(item.msg).append('\n');
        }
        return calls.toString();
    }

    private static String lastReceived(EgretNativeAndroid player) {
        // Throws when nothing has been received yet, so it is called only after a message that
        // gets an answer.
        return player.received.get(player.received.size() - 1);
    }

    /**
     * ReqLogin opens the SDK's login dialog, and answering OK signs in with the typed account; an
     * empty account makes the login fail.
     */
    private static void loginAs(EgretNativeAndroid player, String account) {
        player.callFromGame("ReqLogin", "");
        Start.answer(true, account);
    }

    @Test
    public void launchRunsTheSplashIntoTheGameScreen() throws Exception {
        Activity splash = Start.openLauncher(0x20000);

        assertTrue(splash instanceof SplashActivity);
        // The splash finishes itself once it has handed over to the game screen.
        assertTrue(splash.isFinishing());
        assertTrue(Start.openNext(splash).get().nativeAndroid.gameUrl != null);
        // The SDK is expected to be initialised with the Application object App and the configured
        // app id.
        assertTrue(sdkCalls().contains("init [com.sh.wztx.App, YOUR_APP_ID, true]"));
    }

    @Test
    public void gameScreenLoadsTheGameOrStopsWithoutGlEs2() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("10.1.2.3"));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        MainActivity main = launch().get();

        // The configured URL, then ip, then safeTop (0, since no cutout is applied here), then a
        // numeric time.
        assertTrue(main.nativeAndroid.gameUrl.matches(
                "http://game\\.example/index\\.html\\?ip=10\\.1\\.2\\.3&safeTop=0&time=\\d+"));
        assertEquals(APPConfig.ins.getAPP_preloadPath(), main.nativeAndroid.config.preloadPath);
        ViewGroup content = main.findViewById(android.R.id.content);
        // The player's root view is expected as the content view's first child.
        assertEquals(main.nativeAndroid.getRootFrameLayout(), content.getChildAt(0));

        // 0x10000 is GL ES 1.0, which fails the check; the screen shows a toast, never gives the
        // player a URL and adds no view.
        MainActivity noGl = Start.openNext(Start.openLauncher(0x10000)).get();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(noGl.nativeAndroid.gameUrl);
        assertEquals(0, ((ViewGroup) noGl.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void safeAreaScalesTheCutoutsLeftInsetTo1136() throws Exception {
        MainActivity main = launch().get();
        // Safe insets are left 80, top 30, right 0, bottom 0, with a bounding rectangle only on
        // the left.
        DisplayCutout cutout = new DisplayCutout(Insets.of(80, 30, 0, 0), new Rect(0, 0, 80, 100), null, null, null);
        main.getWindow().getDecorView().dispatchApplyWindowInsets(
                new WindowInsets.Builder().setDisplayCutout(cutout).build());
        Point size = new Point();
        // The expected value is scaled against the full display width.
        main.getWindowManager().getDefaultDisplay().getRealSize(size);

        main.nativeAndroid.callFromGame("ReqSafeArea", "");

        // The division is integer division, so the value is truncated; on a 1920-wide display, 90
        // * 1136 / 1920 = 53.
        assertEquals("ResSafeArea:30:0:" + 90 * 1136 / size.x + ":0:", lastReceived(main.nativeAndroid));
    }

    @Test
    public void loginAnswersTheAccountOrLogsOut() throws Exception {
        EgretNativeAndroid player = launch().get().nativeAndroid;

        loginAs(player, "alice");
        // The token is a 36-character UUID and the time is in whole seconds, as the login dialog
        // produces them.
        assertTrue(lastReceived(player).matches("ResLogin:alice:[0-9a-f-]{36}:\\d+"));

        // An empty account fails the login, and the game is expected to hear that as a logout.
        loginAs(player, "");
        assertEquals("ResLoginOut:", lastReceived(player));

        player.callFromGame("ReqLogin", "");
        // Cancel is expected to end the same way as a failed login.
        Start.answer(false, null);
        assertEquals("ResLoginOut:", lastReceived(player));
    }

    @Test
    public void dataReportReachesTheSdkReportOfItsType() throws Exception {
        EgretNativeAndroid player = launch().get().nativeAndroid;
        // Logging in first gives the reports a user id, alice.
        loginAs(player, "alice");

        // Each data_type from 1 to 4 is expected to produce one of the four SDK reports checked
        // below.
        for (int type = 1; type <= 4; type++) {
            player.callFromGame("DataReport", "{" + ROLE + ",\"data_type\":" + type + "}");
        }
        String reports = sdkCalls();
        assertTrue(reports.contains("loginGame userId=alice appId=YOUR_APP_ID serverId=7"));
        // createRole is expected to receive the literal text createTime and an empty ext.
        assertTrue(reports.contains("createRole [alice, 7, S7, r1, Ann, createTime, ]"));
        assertTrue(reports.contains("playLog [alice, 7, S7, r1, Ann, 3, ]"));
        assertTrue(reports.contains("updateRoleGrade [alice, 7, S7, r1, Ann, 3, ]"));

        // An unknown data_type, 5, adds no SDK call.
        player.callFromGame("DataReport", "{" + ROLE + ",\"data_type\":5}");
        // A known type whose role fields are missing is also dropped.
        player.callFromGame("DataReport", "{\"server_id\":7,\"data_type\":2}");
        // Equal to the earlier snapshot, so neither call reached the SDK.
        assertEquals(reports, sdkCalls());
    }

    @Test
    public void payHandsTheOrderToBillingWhichAnswersUnpaid() throws Exception {
        EgretNativeAndroid player = launch().get().nativeAndroid;
        loginAs(player, "alice");

        player.callFromGame("Req_apiPay", ORDER);
        String calls = sdkCalls();
        // The arguments are the order's fields in recharge order, the logged-in account as user
        // id, an empty extra1, then ext, then the text extra2. vip, platform and qudao are not
        // passed.
        assertTrue(calls.contains("recharge [6, o1, p1, Gems, 7, S7, alice, r1, Ann, 3, , e, extra2]"));
        // XYSdk.recharge answers unpaid at once, and that answer is logged with the order id.
        assertTrue(calls.contains("onPayError [o1, unpaid]"));

        // Without the qudao key the order is expected never to reach billing, so the log is
        // unchanged.
        player.callFromGame("Req_apiPay", ORDER.replace("\"qudao\"", "\"other\""));
        assertEquals(calls, sdkCalls());
    }

    @Test
    public void logoutTellsTheGameThenTheSdk() throws Exception {
        EgretNativeAndroid player = launch().get().nativeAndroid;

        player.callFromGame("ReqLoginOut", "");

        // The game is told it is logged out, and the SDK's logout is the last call logged.
        assertEquals("ResLoginOut:", lastReceived(player));
        assertTrue(sdkCalls().endsWith("logout [com.sh.wztx.MainActivity]\n"));
    }

    @Test
    public void backAsksToExitAndOnlyOkFinishes() throws Exception {
        MainActivity main = launch().get();

        // Calling onBackPressed directly opens the exit dialog, and Cancel keeps the activity
        // running.
        main.onBackPressed();
        Start.answer(false, null);
        assertFalse(main.isFinishing());

        // A real key press opens a second exit dialog.
        Start.back(main);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        Start.answer(true, null);
        // Only OK on the exit dialog finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdk() throws Exception {
        ActivityController<MainActivity> controller = launch();
        // Request code and arrays are expected to reach the SDK unchanged; 0 is
        // PERMISSION_GRANTED.
        controller.get().onRequestPermissionsResult(3, new String[]{"android.permission.INTERNET"}, new int[]{0});
        // Running out the lifecycle is what produces the onPause and onDestroy calls checked
        // below.
        controller.pause().stop().destroy();

        String calls = sdkCalls();
        for (String call : new String[]{"onCreate", "onStart", "onResume", "onPause", "onDestroy"}) {
            assertTrue(call, calls.contains(call + " [com.sh.wztx.MainActivity]"));
        }
        assertTrue(calls.contains("onRequestPermissionsResult [3, [android.permission.INTERNET], [0]]"));
    }
}
