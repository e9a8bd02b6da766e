/*
 * Runs the app under Robolectric from a plain main. JUnit runs the single test, which opens the
 * launcher, follows it into MainActivity, and prints the game URL and the registered message
 * names. It then plays commands from standard input until it reads quit, input ends, or the
 * activity finishes. The static helpers open activities, answer the newest dialog and press back,
 * and MainActivityTest reuses them, so a change to them changes both.
 */
package com.sh.wztx;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android does, on a device that reports GL ES 2.0, then plays
 * the game's side from standard input, a line a step, as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // The process exits with status 1 when any test fails; JUnitCore only reports failures in
        // its Result, so without this a failed run would still exit 0.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    /** Opens the launcher activity that the manifest names, on a device with that GL ES version. */
    public static Activity openLauncher(int glEsVersion) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = glEsVersion;
        // The shadow ActivityManager now reports this configuration to the app's GL check. GL ES
        // versions keep the major number in the high 16 bits, so 0x20000 is 2.0 and 0x10000 is
        // 1.0.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        // This is the manifest's MAIN/LAUNCHER entry; a package without one gives null, and the
        // next line then throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the activity's onCreate has
        // already run and may already have started the next activity.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Opens MainActivity from the intent that the given activity started. */
    public static ActivityController<MainActivity> openNext(Activity from) {
        // getNextStartedActivity removes the oldest intent that from started, so each launched
        // intent can be opened only once.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** Clicks OK (with the account typed, for a dialog that asks for one) or Cancel on the latest dialog. */
    public static void answer(boolean ok, String account) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the login dialog has an EditText as its view; for the exit dialog the account text
        // is ignored.
        if (shadowOf(dialog).getView() instanceof EditText) {
            ((EditText) shadowOf(dialog).getView()).setText(account);
        }
        dialog.getButton(ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs whatever the click posted to the main looper, so its results are visible when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void back(Activity activity) {
        // Sends a full press, down then up, because Android's default back handling acts on the up
        // event after tracking the down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void run() throws Exception {
        // 0x20000 passes the GL ES 2.0 check, so the game screen loads the game.
        ActivityController<MainActivity> controller = openNext(openLauncher(0x20000));
        MainActivity main = controller.get();
        System.out.println("game URL: " + main.nativeAndroid.gameUrl);
        System.out.println("messages registered: " + main.nativeAndroid.interfaces.keySet());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // The loop also stops on its own once the activity finishes, for example after ok on the
        // exit dialog.
        while (!main.isFinishing() && (line = in.readLine()) != null && !line.trim().equals("quit")) {
            // The limit 2 splits only at the first space, so "DataReport {\"a\": 1}" keeps the
            // whole JSON, spaces included, as rest.
            String[] words = line.trim().split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            // "ok alice" types alice into a login dialog and clicks OK; "cancel" clicks Cancel.
            if (words[0].equals("ok") || words[0].equals("cancel")) {
                answer(words[0].equals("ok"), rest);
            } else if (words[0].equals("back")) {
                back(main);
            } else if (words[0].equals("permission")) {
                // Reports the permission's current state as if it had been requested with code 1;
                // checkSelfPermission gives 0 when granted and -1 when denied.
                main.onRequestPermissionsResult(1, new String[]{rest}, new int[]{main.checkSelfPermission(rest)});
            } else if (main.nativeAndroid.interfaces.containsKey(words[0])) {
                main.nativeAndroid.callFromGame(words[0], rest);
            } else if (!words[0].isEmpty()) {
                System.out.println("unknown: " + words[0]);
            }
        }
        // Finishes the lifecycle, so pause and destroy reach the activity as they would on a
        // device.
        controller.pause().stop().destroy();
    }
}
