/*
 * Plays the Dart side of the bridge inside Robolectric. talk builds a FlutterEngine, starts
 * FlutterCommon on its DartExecutor, and asks the common channel for the banner channel's name. It
 * installs a Dart handler on that channel, then sends calls in a fixed order, recording each reply
 * and each call the platform makes back. The handler must be set before load so that load results
 * are recorded. The main looper is idled after load and after the widget is made, so posted work
 * lands before the lines are read. run only prints the lines; FlutterCommonTest asserts on them.
 */
package com.prilatec.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;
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

/**
 * The example host of the Flutter bridge (README): it plays the Dart side of a Flutter app. It starts
 * FlutterCommon on the engine's messenger as the app's plugin does, sends each method call of the
 * common channel and of a banner's channel, shows a BidmadBannerWidget, and prints each reply and
 * each call the platform makes to Dart. Run: mvn -B -q test -Dtest=FlutterHost
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHost {
    @Test
    public void run() {
        // Prints each recorded line.
        for (String line : talk(Robolectric.buildActivity(Activity.class).setup().get())) System.out.println(line);
    }

    /** One line per call and reply ("-> method(arguments): reply") and per call to Dart ("<- method(arguments)"). */
    static List<String> talk(Activity activity) {
        final List<String> lines = new ArrayList<>();
        FlutterEngine engine = new FlutterEngine(activity);
        DartExecutor dart = engine.getDartExecutor();
        new FlutterCommon(activity, engine).initChannel(dart);
        String common = "com.bidmad.sdk.common/Flutter";
        // The reply to initBannerChannel is the banner channel's name. If the call gets no success
        // reply, this is null.
        String banner = (String) call(dart, common, "initBannerChannel", null, lines);
        // Installed before load, so onLoadAd or onFailAd for the banner is recorded as a "<-"
        // line.
        dart.setDartHandler(banner, new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                lines.add("<- " + call.method + "(" + call.arguments + ")");
            }
        });
        // The factory lookup further down expects "BidmadBannerWidget" to be registered once this
        // call has run. Otherwise getFactory returns nothing and create fails.
        call(dart, common, "initBannerWidget", null, lines);
        call(dart, common, "initInterstitialChannel", null, lines);
        call(dart, common, "initRewardChannel", null, lines);
        call(dart, common, "initGDPRforGoogle", null, lines);
        call(dart, common, "setUseArea", true, lines);
        call(dart, common, "setGDPRSetting", true, lines);
        call(dart, common, "getGDPRSetting", null, lines);
        call(dart, common, "getActivity", null, lines);
        call(dart, common, "setDebugging", Collections.singletonMap("isDebug", true), lines);
        call(dart, common, "showOfferwall", null, lines);

        call(dart, banner, "makeAdView", null, lines);
        call(dart, banner, "setAdInfo", "lolwiki_banner", lines);
        call(dart, banner, "setInterval", Collections.singletonMap("sec", 60), lines);
        // After this call, the load result is posted to the main looper rather than delivered at
        // once.
        call(dart, banner, "load", Collections.singletonMap("y", 50), lines);
        // Runs the posted load work and its call to Dart before the hide, show and remove calls.
        shadowOf(Looper.getMainLooper()).idle();
        call(dart, banner, "hideBanner", null, lines);
        call(dart, banner, "showBanner", null, lines);
        call(dart, banner, "removeBanner", null, lines);

        // Creates the widget with view id 1 and the zone name as its creation argument.
        View widget = engine.getPlatformViewsController().getRegistry().getFactory("BidmadBannerWidget")
                .create(activity, 1, "lolwiki_banner").getView();
        // Lets the widget's own load finish so its text views hold the ad text.
        shadowOf(Looper.getMainLooper()).idle();
        // This is always the last line, which FlutterCommonTest checks.
        lines.add("BidmadBannerWidget(lolwiki_banner) shows: " + texts(widget));
        return lines;
    }

    private static Object call(DartExecutor dart, String channel, String method, Object arguments, final List<String> lines) {
        final String line = "-> " + method + "(" + arguments + "): ";
        // Two slots that the anonymous Result can write to. Slot 0 is the success value returned
        // to the caller; slot 1 is the text recorded. The "no reply" default stays if no Result
        // method has run by the time sendFromDart returns.
        final Object[] reply = {null, "no reply"};
        dart.sendFromDart(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
                // A successful reply is both returned and printed. For example, getGDPRSetting
                // records "-> getGDPRSetting(null): 1".
                reply[1] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[1] = "error " + errorCode + " " + errorMessage;
            }

            @Override
            public void notImplemented() {
                reply[1] = "not implemented";
            }
        });
        // Read right after sendFromDart returns, so only a reply given on this thread during the
        // call is seen. A later reply is lost.
        lines.add(line + reply[1]);
        return reply[0];
    }

    /**
     * Joins the text of every TextView in the tree, depth first. A layout holding TextViews "A"
     * then "B" gives "AB". Any other leaf view adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        String texts = "";
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup skips
        // the loop and yields "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
