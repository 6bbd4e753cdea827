/*
 * Receives a banner load's outcome: the loaded ad, a failure code and message, or a click.
 */
package com.adbridge.api.callback.banner;

import com.kwad.sdk.api.KsNativeAd;

/**
 * Banner广告的回调，由调用方交给BannerNativeAdBinder
 */
public interface BannerAdListener {

    void onAdLoaded(KsNativeAd ad);

    void onAdFailed(int code, String msg);

    void onAdClick();
}
