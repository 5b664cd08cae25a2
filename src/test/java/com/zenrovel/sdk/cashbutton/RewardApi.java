package com.zenrovel.sdk.cashbutton;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

/** Test helper: lets the SDK's requests to the reward API stand-in run, and drives its /_control/ calls. */
public final class RewardApi {

    /** Runs the main looper for n steps of 100 ms while the requests' threads answer. */
    public static void settle(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** The signed-in user of the SDK (after its start-up login). */
    public static String userID() {
        return PrefRepository.Account.INSTANCE.getUserID();
    }

    /** POSTs json to the stand-in's path and returns its answer. */
    public static String control(String path, String json) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.zenrovel.test" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
