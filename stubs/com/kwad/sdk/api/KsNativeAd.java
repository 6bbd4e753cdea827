// Stand-in for the ad SDK's native ad: its data are plain values that the host side sets, clicks on
// the registered views reach the interaction listener, and the listeners it is given are kept where
// the host side can reach them. It downloads and plays nothing.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class KsNativeAd {

    public int materialType;
    public int interactionType;
    public List<KsImage> imageList;
    public String appName;
    public String productName;
    public String adDescription;
    public String actionDescription;
    public String appIconUrl;
    public String adSource;
    public String adSourceLogoUrl;
    public String appPackageName;
    public String appVersion;
    public String corporationName;
    public long appPackageSize;
    public String appPrivacyUrl;
    public String permissionInfo;
    public String permissionInfoUrl;
    public float appScore;
    public String appDownloadCountDes;
    public KsAppDownloadListener downloadListener;
    public VideoPlayListener videoPlayListener;

    public int getMaterialType() {
        return materialType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public List<KsImage> getImageList() {
        return imageList;
    }

    public String getAppName() {
        return appName;
    }

    public String getProductName() {
        return productName;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAdSource() {
        return adSource;
    }

    /**
     * style is ignored here, whereas the SDK gives the logo URL for the style asked for.
     */
    public String getAdSourceLogoUrl(int style) {
        return adSourceLogoUrl;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCorporationName() {
        return corporationName;
    }

    public long getAppPackageSize() {
        return appPackageSize;
    }

    public String getAppPrivacyUrl() {
        return appPrivacyUrl;
    }

    public String getPermissionInfo() {
        return permissionInfo;
    }

    public String getPermissionInfoUrl() {
        return permissionInfoUrl;
    }

    public float getAppScore() {
        return appScore;
    }

    public String getAppDownloadCountDes() {
        return appDownloadCountDes;
    }

    /**
     * Only stored: nothing here ever reports download progress, so host code calls the kept
     * listener itself, while the SDK drives it from a real download.
     */
    public void setDownloadListener(KsAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        videoPlayListener = listener;
    }

    /** A plain view stands for the player. */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return new View(context);
    }

    /**
     * Only clicks are wired. onAdShow and the download dialog callbacks are never called, and
     * activity and container go unused, whereas the SDK reports the ad's exposure through
     * onAdShow.
     */
    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayComplete();
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
