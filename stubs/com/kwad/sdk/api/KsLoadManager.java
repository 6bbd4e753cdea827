// Stand-in for the ad SDK's load manager. With no network it serves the ads that the host side has
// put into ads for a placement id, answering later on the main thread as the SDK does.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsLoadManager {

    private static final int ERROR_NO_AD = 40003;

    /** Ads to serve, by placement id. */
    public final Map<Long, List<KsNativeAd>> ads = new HashMap<>();

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        final List<KsNativeAd> found = ads.get(scene.posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (found == null) {
                listener.onError(ERROR_NO_AD, "no ad for placement " + scene.posId);
            } else {
                // The whole stored list is passed on and scene.adNum is ignored, whereas the SDK
                // uses adNum as the number of ads to request.
                listener.onNativeAdLoad(found);
            }
        });
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> nativeAds);
    }
}
