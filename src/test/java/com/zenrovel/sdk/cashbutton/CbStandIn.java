package com.zenrovel.sdk.cashbutton;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import javax.net.ssl.HttpsURLConnection;

/** The reward API stand-in's control calls, and waiting for the SDK's requests to come back. */
public final class CbStandIn {
    /**
     * Only static helpers.
     */
    private CbStandIn() {
    }

    /** POSTs a JSON body to /_control/NAME of the stand-in (stubs/server/cb_routes_*.py); its answer. */
    public static String control(String name, String json) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.zenrovel.test/_control/" + name).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // A non-200 answer fails the test with the control name and code instead of returning a
        // body.
        if (c.getResponseCode() != 200) throw new AssertionError("control " + name + ": " + c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds (30 s at most: the start-up sign-in is slow on a busy machine). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each pass moves the looper clock 200 ms but waits only about 20 ms of real time, so
            // within the 30 s limit delayed SDK work can run far ahead of the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /** Waits for the app's start-up: the guest login, the profile and the settings. */
    public static void awaitStartUp() throws InterruptedException {
        // The user id shows the guest login is done; isRunning shows the polling has started.
        await(() -> !PrefRepository.Account.INSTANCE.getUserID().isEmpty()
            && com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher.INSTANCE.isRunning());
    }
}
