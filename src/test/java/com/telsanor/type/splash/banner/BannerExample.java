/*
 * Drives two binders through the process-wide load manager and prints their callbacks. Load
 * answers arrive only when the main looper is idled. Because of that, the loaded banner is added
 * to the container inside onAdLoaded, and its texts are read back from the screen afterwards.
 */
package com.telsanor.type.splash.banner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adbridge.api.callback.banner.BannerAdListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsNativeAd;
import com.mobi.ad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Example, run only when named: mvn -q test -Dtest=BannerExample
 * Puts one ad into the stand-in SDK for placement 1001 and none for 1002, shows what loads on an
 * Activity's screen, then clicks the banner.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        KsNativeAd ad = new KsNativeAd();
        // In the binder test, material type 2 takes the single-image layout and interaction type 1
        // the app layout with icon and download button.
        ad.materialType = 2;
        ad.interactionType = 1;
        ad.appName = "Weather Daily";
        ad.adDescription = "Forecasts for the whole week";
        ad.actionDescription = "Download";
        // The load manager reads this map when a load is requested, not when it answers, so the ad
        // must be in place before the binders are created.
        KsAdSDK.getLoadManager().ads.put(1001L, List.of(ad));

        for (long pid : new long[]{1001L, 1002L}) {
            // The listener is set after construction and still gets every result, because the load
            // manager answers on a later turn of the main looper.
            BannerNativeAdBinder binder = new BannerNativeAdBinder(activity, pid, null);
            binder.setListener(new BannerAdListener() {
                @Override
                public void onAdLoaded(KsNativeAd loaded) {
                    System.out.println(pid + ": loaded");
                    container.addView(binder.createAdView(loaded, container));
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    System.out.println(pid + ": failed, " + code + " " + msg);
                }

                @Override
                public void onAdClick() {
                    System.out.println(pid + ": clicked");
                }
            });
        }
        // Runs the posted answers: placement 1001 gets its one ad, and 1002, which has no entry in
        // ads, fails with 40003.
        shadowOf(Looper.getMainLooper()).idle();

        // Only placement 1001 added a banner to the container, so each id finds exactly one view.
        for (int id : new int[]{R.id.app_title, R.id.ad_desc, R.id.app_download_btn}) {
            System.out.println("banner: " + ((TextView) activity.findViewById(id)).getText());
        }
        // Only the banner of 1001 is on screen, so any click line printed here names 1001.
        activity.findViewById(R.id.app_title).performClick();
    }
}
