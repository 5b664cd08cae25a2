/*
 * Robolectric tests of the Flutter bridge. Two tests run FlutterHost.talk on an activity and check
 * its recorded lines. The third sets up only a banner channel and sets ads.nofill to the networks
 * that must give no ad. It then checks that Dart hears exactly one failure.
 */
package com.prilatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.prilatec.sdk.adview.FlutterAdView;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlutterCommonTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void everyChannelMethodAnswers() {
        List<String> lines = FlutterHost.talk(activity);
        for (String line : lines) {
            // No call may be left without a reply or answered with an error. A notImplemented
            // reply still counts as answered.
            assertFalse(line, line.endsWith("no reply") || line.contains(": error"));
        }
        // talk calls setGDPRSetting(true) just before getGDPRSetting, and the reply is expected to
        // be 1.
        assertTrue(lines.contains("-> getGDPRSetting(null): 1"));
        assertTrue(lines.contains("-> showOfferwall(null): not implemented"));
        // This line comes from the Dart handler that talk installs on the banner channel before
        // load.
        assertTrue(lines.contains("<- onLoadAd(lolwiki_banner)"));
        // The widget's line is always added last, so it must show the test ad's text.
        assertTrue(lines.get(lines.size() - 1).endsWith("shows: AdMob test ad admob-lolwiki-banner"));
    }

    @Test
    public void aSecondEngineShowsBannerWidgetsToo() {
        // The first run's lines are discarded. Running a second engine on the same activity must
        // still register and fill the widget.
        FlutterHost.talk(activity);
        List<String> lines = FlutterHost.talk(activity);
        assertTrue(lines.get(lines.size() - 1).endsWith("shows: AdMob test ad admob-lolwiki-banner"));
    }

    @Test
    public void aBannerThatNoNetworkFillsTellsDart() {
        // The property is cleared in finally, so later tests in this JVM are not affected.
        System.setProperty("ads.nofill", "admob,mobon");
        try {
            DartExecutor dart = new DartExecutor();
            new FlutterAdView(activity).initChannel(dart, "com.bidmad.sdk/banner");
            final List<String> toDart = new ArrayList<>();
            // Records what the platform sends back to Dart on the banner channel.
            dart.setDartHandler("com.bidmad.sdk/banner", new MethodChannel.MethodCallHandler() {
                @Override
                public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                    toDart.add(call.method + " " + call.arguments);
                }
            });
            // The Result is null because the replies to these calls are not checked here.
            dart.sendFromDart("com.bidmad.sdk/banner", new MethodCall("makeAdView", null), null);
            dart.sendFromDart("com.bidmad.sdk/banner", new MethodCall("setAdInfo", "lolwiki_banner"), null);
            dart.sendFromDart("com.bidmad.sdk/banner", new MethodCall("load", Collections.singletonMap("y", 0)), null);
            // Runs the work posted to the main looper, such as the load result, before the
            // assertion.
            shadowOf(Looper.getMainLooper()).idle();
            // Expects exactly one call back: the failure for this zone, with no load success.
            assertEquals(Collections.singletonList("onFailAd lolwiki_banner"), toDart);
        } finally {
            System.clearProperty("ads.nofill");
        }
    }
}
