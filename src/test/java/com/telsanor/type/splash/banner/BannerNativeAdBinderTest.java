package com.telsanor.type.splash.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.adbridge.api.callback.banner.BannerAdListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.mobi.ad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks the banner binder under Robolectric. Loads are answered from the shared load manager's
 * map, views are built by material type, and title, icon, logo, click and download-state binding
 * are read back from the built view. Every callback lands in events as a short string, so tests
 * compare whole event lists in order. The map and the binder's listener are rebuilt before each
 * test so that one test's ads and answers never reach another.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerNativeAdBinderTest {

    private final List<String> events = new ArrayList<>();
    private final BannerAdListener recorder = new BannerAdListener() {
        @Override
        public void onAdLoaded(KsNativeAd ad) {
            events.add("loaded " + ad.appName);
        }

        @Override
        public void onAdFailed(int code, String msg) {
            events.add("failed " + code + " " + msg);
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }
    };
    private Activity activity;
    private FrameLayout container;
    private BannerNativeAdBinder binder;

    @Before
    public void setUp() {
        KsAdSDK.getLoadManager().ads.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        binder = new BannerNativeAdBinder(activity, 0L, recorder);
        // Placement 0 has no entry in ads, so idling delivers its failure here; clearing events
        // afterwards keeps that answer out of every test.
        idle();
        events.clear();
    }

    @Test
    public void loadReportsFirstAdOrFailure() {
        // Placement 1 has two ads, placement 2 has no entry and placement 3 has an empty list,
        // which covers the three outcomes a load can have.
        KsAdSDK.getLoadManager().ads.put(1L, List.of(ad(2, "first"), ad(2, "second")));
        KsAdSDK.getLoadManager().ads.put(3L, List.of());
        for (long pid = 1; pid <= 3; pid++) {
            new BannerNativeAdBinder(activity, pid, null).setListener(recorder);
        }
        // Nothing is reported before idling, since the load manager posts its answers to the main
        // looper.
        assertEquals(List.of(), events);
        idle();
        // Only the first of the two ads is reported. The missing placement gives the load
        // manager's 40003 error, while the empty list reaches the binder, which reports its own
        // code 301.
        assertEquals(List.of("loaded first", "failed 40003 no ad for placement 2", "failed 301 广告数据为空"),
                events);
    }

    @Test
    public void rendersByMaterialType() throws Exception {
        // Material type 1 puts exactly one child, the video view, into video_container.
        FrameLayout video = binder.createAdView(ad(1, "a"), container).findViewById(R.id.video_container);
        assertEquals(1, video.getChildCount());

        KsNativeAd single = ad(2, "a");
        // The pictures are real PNG files, so image loading can finish without a network.
        single.imageList = List.of(new KsImage(picture(), true));
        waitForPicture(binder.createAdView(single, container).findViewById(R.id.ad_image));

        KsNativeAd group = ad(3, "a");
        // The first image is marked invalid, so ad_image_left stays empty while the two valid ones
        // load into the mid and right slots.
        group.imageList = List.of(new KsImage(picture(), false), new KsImage(picture(), true),
                new KsImage(picture(), true));
        View groupView = binder.createAdView(group, container);
        waitForPicture(groupView.findViewById(R.id.ad_image_mid));
        waitForPicture(groupView.findViewById(R.id.ad_image_right));
        assertNull(((ImageView) groupView.findViewById(R.id.ad_image_left)).getDrawable());

        // Any other material type, 0 here, gets a placeholder view whose tv shows a fixed text.
        assertEquals("没有广告", text(binder.createAdView(ad(0, "a"), container), R.id.tv));
        activity.finish();
        // Once the activity is finishing, createAdView gives null rather than a view.
        assertNull(binder.createAdView(ad(2, "a"), container));
    }

    @Test
    public void bindsTitleIconLogoAndClicks() {
        // Interaction type 1 titles the banner by appName, shows the icon, and shows adSource as
        // the logo text.
        KsNativeAd app = ad(2, "App");
        app.interactionType = 1;
        app.appIconUrl = picture();
        app.adSource = "source";
        View view = binder.createAdView(app, container);
        assertEquals("App", text(view, R.id.app_title));
        assertEquals(View.VISIBLE, view.findViewById(R.id.app_icon).getVisibility());
        assertEquals("source", text(view, R.id.ksad_logo_text));

        // With the default interaction type 0, the title comes from productName. With no icon URL
        // and no source, the icon and both logo views are hidden.
        view = binder.createAdView(ad(2, "App"), container);
        assertEquals("Product", text(view, R.id.app_title));
        assertEquals(View.GONE, view.findViewById(R.id.app_icon).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ksad_logo_text).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ksad_logo_icon).getVisibility());
        // ad_desc is among the registered click views, so its click reaches the recorder as one
        // click event.
        view.findViewById(R.id.ad_desc).performClick();
        assertEquals(List.of("click"), events);
    }

    @Test
    public void downloadStatesLabelTheButton() {
        KsNativeAd app = ad(2, "App");
        app.interactionType = 1;
        View view = binder.createAdView(app, container);
        // The binder registers its download listener on the ad, and the field keeps it. Each state
        // relabels app_download_btn: progress 42 shows as 42/100, and both failure and idle fall
        // back to actionDescription.
        KsAppDownloadListener download = app.downloadListener;
        download.onDownloadStarted();
        assertEquals("开始下载", text(view, R.id.app_download_btn));
        download.onProgressUpdate(42);
        assertEquals("42/100", text(view, R.id.app_download_btn));
        download.onDownloadFailed();
        assertEquals("Get", text(view, R.id.app_download_btn));
        download.onDownloadFinished();
        assertEquals("立即安装", text(view, R.id.app_download_btn));
        download.onInstalled();
        assertEquals("立即打开", text(view, R.id.app_download_btn));
        download.onIdle();
        assertEquals("Get", text(view, R.id.app_download_btn));
    }

    /**
     * appName and productName differ so a test can tell which one a title shows; "Get" is the
     * button's resting label.
     */
    private static KsNativeAd ad(int materialType, String appName) {
        KsNativeAd ad = new KsNativeAd();
        ad.materialType = materialType;
        ad.appName = appName;
        ad.productName = "Product";
        ad.actionDescription = "Get";
        return ad;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Writes a 4x4 PNG to a temp file and returns its file URI, so loading reads a real picture;
     * any IO failure fails the test.
     */
    private static String picture() {
        try {
            File file = File.createTempFile("banner", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            file.deleteOnExit();
            return Uri.fromFile(file).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polls at most 500 times, each 10 ms of real time plus 10 ms of looper time, so about 5 s,
     * then fails if no drawable arrived.
     */
    private static void waitForPicture(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            // Picasso's dispatcher hands results on after a delay on Robolectric's clock.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertNotNull(view.getDrawable());
    }

    /**
     * Runs every task now due on the main looper, including posted load answers.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
