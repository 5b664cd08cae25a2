/*
 * Builds a native ad for the lolwiki_native zone on a bare activity, hands it the five views of a
 * template, loads it and idles the main looper so the ad's callbacks run. It then checks the text
 * and images set into the views. It also checks that a click on the layout starts a VIEW intent
 * for the ad's landing page.
 */
package com.prilatec.sdk.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeCaulyTest {
    @Test
    public void fillsTheTemplateWithACaulyAdThatOpensItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomNativeAdLayout adLayout = new CustomNativeAdLayout(activity);
        CustomNativeIconView iconView = new CustomNativeIconView(activity);
        TextView titleView = new TextView(activity);
        TextView bodyView = new TextView(activity);
        CustomNativeImageView imageView = new CustomNativeImageView(activity);
        BaseNativeAd nativeAd = new BaseNativeAd(activity);
        // setAdInfo comes before setNativeAdViews and load. The zone name reappears in the
        // expected body text and in the landing path.
        nativeAd.setAdInfo("lolwiki_native");
        nativeAd.setNativeAdViews(adLayout, iconView, titleView, bodyView, imageView);
        nativeAd.load();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Cauly test ad 1", titleView.getText().toString());
        assertEquals("A native test ad of cauly-lolwiki-native", bodyView.getText().toString());
        assertNotNull(iconView.getIconView().getDrawable());
        assertNotNull(imageView.getImageView().getDrawable());

        adLayout.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://ad.cauly.test/cauly-lolwiki-native/landing1", page.getDataString());
    }
}
