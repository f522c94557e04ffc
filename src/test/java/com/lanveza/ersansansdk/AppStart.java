/*
 * Drives one start of the app under Robolectric against a local python3 server. It points
 * ApiClient at that server, builds the launcher activity, taps agree in the consent dialog, and
 * builds the game screen from the intent that follows. It then waits for the real-name intent.
 * Each screen's visible texts are printed by a recursive walk, and the server process is destroyed
 * in every outcome.
 */
package com.lanveza.ersansansdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanveza.chuanshanjiasdklib.R;
import com.meta.android.sdk.realname.game.mix.net.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

/**
 * The app's start in its host here, Robolectric: README's start command runs it. It starts the
 * server replacement, boots the launcher activity, agrees to the consent, opens the game screen,
 * lets the real-name check answer, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Process server = new ProcessBuilder("python3", "stubs/realname_server.py", "0").redirectErrorStream(true).start();
        try {
            // The server's first output line must carry the port as its second space-separated
            // word: "serving 5000" yields "5000".
            String port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().split(" ")[1];
            // Every AccountApi call after this goes to the local server.
            ApiClient.setServer("http://127.0.0.1:" + port + "/");

            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // setup() takes the activity through create, start and resume before get returns it.
            Activity notice = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            show("Notice screen", notice.getWindow().getDecorView());
            View consent = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            show("Consent dialog", consent);

            System.out.println("-> tap 同意, 2 s pass");
            consent.findViewById(R.id.base_okBtn).performClick();
            // Advances the main looper's clock by 2 seconds, so work posted with a delay of up to
            // that long runs now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Activity game = Robolectric.buildActivity(MainActivity.class, shadowOf(notice).getNextStartedActivity()).setup().get();
            show("Game screen", game.getWindow().getDecorView());

            long end = System.currentTimeMillis() + 10000;
            // The answer comes from a background thread and is posted to the main looper, so the
            // loop idles that looper every 20 ms for up to 10 seconds. peek leaves the intent in
            // place for the read below.
            while (shadowOf(game).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent realName = shadowOf(game).getNextStartedActivity();
            if (realName == null) {
                System.out.println("The real-name check opened no dialog.");
                return;
            }
            Activity check = Robolectric.buildActivity(Class.forName(realName.getComponent().getClassName())
                    .asSubclass(Activity.class), realName).setup().get();
            show("Real-name dialog", check.getWindow().getDecorView());
        } finally {
            server.destroy();
        }
    }

    /** Prints the texts (or, for empty fields, the hints) of the visible views. */
    private static void show(String screen, View root) {
        System.out.println("== " + screen + " ==");
        print(root);
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty EditText prints its hint. A Button, being a TextView, prints its label. An
        // empty plain TextView prints nothing.
        if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
            System.out.println("  [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
