package com.example.administrator.mojing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.mojing.config.ApiConfig;
import com.example.administrator.mojing.mvp.view.activity.MainActivity;
import com.example.store.StoreServer;
import com.zhy.http.okhttp.config.PreferenceKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start (README): runs the store stand-in on stubs/store.json, signs in as its member, launches
 * MainActivity and prints what the Mine tab shows. The tests launch the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static StoreServer server;

    /** Serves the data file, points the app at it, stores the token (none when null) and launches. */
    static ActivityController<MainActivity> launch(File data, String token) throws IOException {
        server = new StoreServer(data);
        ApiConfig.BASE_URL = server.url();
        signIn(token);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void signIn(String token) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(PreferenceKey.token, token).commit();
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds, for ten seconds at most. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = launch(new File("stubs/store.json"), "demo-token").get();
        TextView payBadge = activity.findViewById(R.id.tv_need_pay_number);
        waitFor(() -> payBadge.getVisibility() == View.VISIBLE);
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
