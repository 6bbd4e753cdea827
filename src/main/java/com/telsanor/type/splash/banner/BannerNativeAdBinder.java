/*
 * Requests one native ad through the KsAdSDK load manager and turns it into a banner view. The
 * constructor sends the request at once. The result reaches the caller only through the
 * BannerAdListener: onAdLoaded with the first returned ad, or onAdFailed. The caller then passes
 * that ad and a container to createAdView, which picks a layout by material type, inflates it, and
 * has bindAdContent fill the shared text, icon and logo views and register them for clicks.
 * Download-type ads also get a listener that rewrites the action button text as the download state
 * changes.
 */
package com.telsanor.type.splash.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.adbridge.api.callback.banner.BannerAdListener;
import com.adcore.base.common.util.log.AdLog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.mobi.ad.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner自渲染广告处理类（支持常见点、下载类型的广告）
 */
public class BannerNativeAdBinder {

    /**
     * Context for every inflate, Picasso load and SDK call here; createAdView returns null when it
     * is null or finishing.
     */
    public final Activity activity;//上下文
    /**
     * Read each time an SDK callback fires, not captured at load time, so a listener set through
     * setListener gets the result of a load already in flight; it must be non-null by the time any
     * callback runs.
     */
    public BannerAdListener listener;

    /**
     * Both fields are assigned before loadAd runs so the asynchronous callbacks find the listener;
     * the request is sent during construction, with no separate start call.
     */
    public BannerNativeAdBinder(Activity activity, long pid, BannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        loadAd(pid);
    }

    public void setListener(BannerAdListener listener){
        this.listener = listener;
    }

    //加载快手广告
    private void loadAd(long pid){

        // Builds the scene for the given placement id and asks for a single ad.
        KsScene kSAdScene = new KsScene.Builder(pid)//广告位id
                .adNum(1)//请求广告数量
                .build();//快手平台广告场景构建
        kSAdScene.setAdNum(1);//请求广告数量
        // The result arrives asynchronously in one of the two callbacks below, which report it
        // only to the listener.
        KsAdSDK.getLoadManager().loadNativeAd(kSAdScene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                // SDK errors are forwarded with the SDK's own code and message unchanged.
                listener.onAdFailed(code,msg);
                AdLog.print("快手banner-开屏广告自渲染------------> code = " + code + ",msg = " + msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> nativeAds) {
                AdLog.print("快手banner-开屏广告自渲染------------> 填充成功");
                // A successful load that returns a null or empty list becomes a failure with the
                // local code 301, so onAdLoaded is only reached with a non-empty list.
                if (nativeAds == null || nativeAds.isEmpty()) {
                    AdLog.print("快手banner-开屏广告自渲染------------> 广告数据为空");
                    listener.onAdFailed(301,"广告数据为空");
                    return;
                }
                //构建快手平台的自渲染广告
                AdLog.print("快手banner-开屏广告自渲染------------> 准备渲染");
                // Only element 0 is handed on; any further ads in the list are dropped.
                listener.onAdLoaded(nativeAds.get(0));
            }
        });
    }

    //创建三图
    public View createImageGroupView(ViewGroup container, final KsNativeAd ad){
        // Inflated with the container as parent for layout params but not attached to it; the
        // caller must add the returned view.
        View adView = LayoutInflater.from(activity).inflate(R.layout.ks_banner_item_group_image, container, false);//拿V面板
        ThreeImageHolder holder = new ThreeImageHolder(adView);//配置三图的ViewHolder
        bindAdContent((ViewGroup) adView, holder, ad);

        List<KsImage> images = ad.getImageList();//得到图片的链接
        if (images != null && !images.isEmpty()) {
            // Each list index maps to one slot: 0 left, 1 middle, 2 right. A fourth image is
            // ignored, and an invalid image at index 1 leaves the middle slot empty without
            // shifting index 2 into it.
            for (int i = 0; i < images.size(); i++) {
                KsImage image = ad.getImageList().get(i);
                if (image == null || !image.isValid()) continue;
                if (i == 0){
                    Picasso.with(activity).load(image.getImageUrl()).into(holder.leftImage);
                }else if (i == 1){
                    Picasso.with(activity).load(image.getImageUrl()).into(holder.midImage);
                }else if (i == 2){
                    Picasso.with(activity).load(image.getImageUrl()).into(holder.rightImage);
                }
            }
        }
        return adView;
    }

    //创建空视图
    @SuppressLint("DefaultLocale")
    public View createEmptyView(ViewGroup container){
        //拿空视图的V面板
        View adView = LayoutInflater.from(activity).inflate(R.layout.native_item_normal, container, false);
        //配置ViewHolder
        EmptyHolder holder = new EmptyHolder(adView);
        // Shown when createAdView meets a material type it has no layout for; no ad data is bound.
        holder.messageText.setText("没有广告");
        return adView;
    }

    //创建单图
    public View createSingleImageView(ViewGroup container, final KsNativeAd ad){
        //拿到单图的V面板
        View adView = LayoutInflater.from(activity).inflate(R.layout.ks_baner_item_single_image, container, false);
        //配置ViewHolder
        SingleImageHolder holder = new SingleImageHolder(adView);
        // Shared fields and click registration come first, then the picture.
        bindAdContent((ViewGroup) adView, holder, ad);
        //加载并展示图片
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            // Only the first image is used; a null or invalid first entry leaves the image view
            // blank even if later entries are valid.
            KsImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                Picasso.with(activity).load(image.getImageUrl()).into(holder.image);
            }
        }
        return adView;
    }

    //创建视频
    public View createVideoView(ViewGroup container, final KsNativeAd ad){
        //拿到视频的V面板
        View adView = LayoutInflater.from(activity).inflate(R.layout.ks_banner_native_item_video, container, false);
        //配置ViewHolder
        VideoHolder holder = new VideoHolder(adView);
        bindAdContent((ViewGroup) adView, holder, ad);
        ad.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            //播放开始回调
            @Override
            public void onVideoPlayStart() {}

            //播放异常回调
            @Override
            public void onVideoPlayError(int what, int extra) {}

            //播放完成回调
            @Override
            public void onVideoPlayComplete() {}
        });

        // Sound is enabled and dataFlowAutoStart is turned off for the view requested below.
        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()//广告自渲染的播放属性设置器
                .videoSoundEnable(true)
                .dataFlowAutoStart(false)
                .build();
        View videoView = ad.getVideoView(activity, videoPlayConfig);//根据配置返回广告视频的v对象
        //设置视频视图
        if (videoView != null && videoView.getParent() == null) {
            // The frame is cleared so it holds just this video view. The view is added only when
            // it has no parent, since Android's addView throws if the child is already attached
            // elsewhere. videoFrame is the same video_container view as BaseHolder.videoContainer.
            holder.videoFrame.removeAllViews();
            holder.videoFrame.addView(videoView);
        }
        return adView;
    }

    //绑定
    private void bindAdContent(ViewGroup container, BaseHolder holder, final KsNativeAd ad) {

        // Views handed to the SDK as click targets. The last three are added only when non-null,
        // since findViewById returns null for an id the inflated layout does not contain.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(holder.descriptionText);
        clickableViews.add(holder.appIcon);
        clickableViews.add(holder.titleText);
        clickableViews.add(holder.descText);
        clickableViews.add(holder.actionButton);
        clickableViews.add(holder.dislikeButton);
        clickableViews.add(holder.logoIcon);
        clickableViews.add(holder.logoText);
        if(holder.imageView != null) clickableViews.add(holder.imageView );
        if(holder.videoContainer != null) clickableViews.add(holder.videoContainer );
        if(holder.rootContainer != null) clickableViews.add(holder.rootContainer );
        // The whole inflated ad view is registered as the container; each click the SDK reports is
        // forwarded to listener.onAdClick, read at click time.
        ad.registerViewForInteraction(activity,
                container, //广告容器
                clickableViews,//可以进广告落地页的视图集合
                new KsNativeAd.AdInteractionListener() {//广告点击、展示交互监听集合
                    //点击广告
                    @Override
                    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                        AdLog.print("快手banner-开屏广告自渲染------------> 点击广告");
                        listener.onAdClick();
                    }

                    //广告曝光
                    @Override
                    public void onAdShow(KsNativeAd ksNativeAd) {}

                    //不自行处理下载弹窗
                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                        return false;
                    }

                    //显示下载提醒框回调
                    @Override
                    public void onDownloadTipsDialogShow() {}

                    //隐藏下载提醒框回调
                    @Override
                    public void onDownloadTipsDialogDismiss() {}
                });

        // These log lines only record the app metadata; nothing below depends on them.
        AdLog.print("快手banner-开屏广告自渲染------------> 应用名字 = " + ad.getAppName());
        AdLog.print("快手banner-开屏广告自渲染------------> 应用包名 = " + ad.getAppPackageName());
        AdLog.print("快手banner-开屏广告自渲染------------> 应用版本 = " + ad.getAppVersion());
        AdLog.print("快手banner-开屏广告自渲染------------> 开发者 = " + ad.getCorporationName());
        AdLog.print("快手banner-开屏广告自渲染------------> 包大小 = " + ad.getAppPackageSize());
        AdLog.print("快手banner-开屏广告自渲染------------> 隐私条款链接 = " + ad.getAppPrivacyUrl());
        AdLog.print("快手banner-开屏广告自渲染------------> 权限信息 = " + ad.getPermissionInfo());
        AdLog.print("快手banner-开屏广告自渲染------------> 权限信息链接 = " + ad.getPermissionInfoUrl());
        AdLog.print("快手banner-开屏广告自渲染------------> 应用评分 = " + ad.getAppScore());
        AdLog.print("快手banner-开屏广告自渲染------------> app下载次数文案 = " + ad.getAppDownloadCountDes());

        // descriptionText and descText further down both receive getAdDescription.
        holder.descriptionText.setText(ad.getAdDescription());

        String iconUrl = ad.getAppIconUrl();
        // An empty or null icon URL hides the icon instead of loading it, so no blank icon space
        // stays in the layout.
        if (!TextUtils.isEmpty(iconUrl)) {
            Picasso.with(activity).load(iconUrl).into(holder.appIcon);
            holder.appIcon.setVisibility(View.VISIBLE);
        } else {
            holder.appIcon.setVisibility(View.GONE);
        }

        // Initial button text; for download ads the listener bound below later replaces it as the
        // download state changes.
        holder.actionButton.setText(ad.getActionDescription());

        //下载类广告
        if (ad.getInteractionType() == 1) {
            // Interaction type 1 is treated as a download ad: the title shows the app name and the
            // button follows download state. Any other type shows the product name and keeps the
            // action description.
            holder.titleText.setText(ad.getAppName());
            bindDownloadListener(holder, ad);
        } else {
            holder.titleText.setText(ad.getProductName());
        }

        holder.descText.setText(ad.getAdDescription());
        holder.dislikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });

        // With no ad source, the logo text and icon are hidden and the text cleared. Otherwise the
        // logo image is loaded from getAdSourceLogoUrl(1) and the source name is shown in opaque
        // grey (ARGB 0xFF9C9C9C).
        String source = ad.getAdSource();
        if (TextUtils.isEmpty(source)) {
            holder.logoText.setVisibility(View.GONE);
            holder.logoText.setText("");
            holder.logoIcon.setVisibility(View.GONE);
        } else {
            Picasso.with(activity).load(ad.getAdSourceLogoUrl(1)).into(holder.logoIcon);
            holder.logoText.setTextColor(0xFF9C9C9C);
            holder.logoText.setText(source);

        }
    }

    //绑定下载
    private void bindDownloadListener(final BaseHolder holder, final KsNativeAd ad) {
        // Every callback only rewrites the action button text; idle and failed both fall back to
        // the ad's action description, so the button reads as it did before any download.
        ad.setDownloadListener(new KsAppDownloadListener() {
            //空闲状态，还没开始下载
            @Override
            public void onIdle() {
                holder.actionButton.setText(ad.getActionDescription());
            }

            @Override
            public void onDownloadFailed() {
                holder.actionButton.setText(ad.getActionDescription());
            }

            //下载完成
            @Override
            public void onDownloadFinished() {
                holder.actionButton.setText("立即安装");
            }

            //下载进度更新
            @Override
            public void onProgressUpdate(int progress) {
                // Progress 45 is shown as "45/100"; %s formats the boxed int.
                holder.actionButton.setText(String.format("%s/100", progress));
            }

            //下载开始
            @Override
            public void onDownloadStarted() {
                holder.actionButton.setText("开始下载");
            }

            //安装完成
            @Override
            public void onInstalled() {
                holder.actionButton.setText("立即打开");
            }
        });
    }

    //基础的UI配置
    public static class BaseHolder {
        public TextView descriptionText;//广告描述文案
        public ImageView appIcon;//app的图标
        public TextView titleText;//产品名字或者app名字
        public TextView descText;//描述
        public TextView actionButton;//行动按钮
        public ImageView dislikeButton;//不喜欢按钮
        public ImageView logoIcon;//广告LOGO的标识
        public TextView logoText;//广告logo的文案
        public ImageView imageView;//广告图片ImageView
        public FrameLayout videoContainer;//广告视频容器view
        public LinearLayout rootContainer;//广告根容器
        public TextView countDownText;//广告倒计时
        public TextView skipText;//跳过广告按钮的文案
        public RelativeLayout skipRoot;//跳过广告按钮的根容器

        /**
         * Looks up every shared id in the inflated view. Any id the layout lacks leaves its field
         * null, and bindAdContent tolerates that only for imageView, videoContainer and
         * rootContainer, so layouts used with it must contain the other ids it binds.
         */
        public BaseHolder(View view) {
            descriptionText = view.findViewById(R.id.ad_desc);
            appIcon = view.findViewById(R.id.app_icon);
            titleText = view.findViewById(R.id.app_title);
            descText = view.findViewById(R.id.app_desc);
            actionButton = view.findViewById(R.id.app_download_btn);
            dislikeButton = view.findViewById(R.id.ad_dislike);
            logoIcon = view.findViewById(R.id.ksad_logo_icon);
            logoText = view.findViewById(R.id.ksad_logo_text);
            imageView = view.findViewById(R.id.ad_image);
            rootContainer = view.findViewById(R.id.ad_root_container);
            videoContainer = view.findViewById(R.id.video_container);
            skipText = view.findViewById(R.id.ad_skip);
            skipRoot = view.findViewById(R.id.ad_skip_root);
            countDownText = view.findViewById(R.id.ad_count_down);
        }
    }

    //空视图UI配置类
    public static class EmptyHolder {
        public TextView messageText;//空视图提示文案

        public EmptyHolder(View view) {
            // Only the tv id is looked up, since the empty layout carries a single message text.
            messageText = view.findViewById(R.id.tv);
        }
    }

    //视频广告UI配置类继承BaseHolder
    public static class VideoHolder extends BaseHolder {
        public FrameLayout videoFrame;//视频容器

        public VideoHolder(View view) {
            super(view);
            // Looks up the same id as videoContainer, so both fields refer to one frame.
            videoFrame = view.findViewById(R.id.video_container);
        }
    }
    //单图广告UI配置类继承BaseHolder
    public static class SingleImageHolder extends BaseHolder {
        public ImageView image;

        public SingleImageHolder(View view) {
            super(view);
            // Same id as BaseHolder.imageView, so that click target and the picture slot are one
            // view.
            image = view.findViewById(R.id.ad_image);
        }
    }
    //三图广告UI配置类继承BaseHolder
    public static class ThreeImageHolder extends BaseHolder {
        public ImageView leftImage;
        public ImageView midImage;
        public ImageView rightImage;
        public ThreeImageHolder(View view) {
            super(view);
            // Three separate ids fill the slots that createImageGroupView loads by list index.
            leftImage = view.findViewById(R.id.ad_image_left);
            midImage = view.findViewById(R.id.ad_image_mid);
            rightImage = view.findViewById(R.id.ad_image_right);
        }
    }

    //返回广告视图
    public View createAdView(KsNativeAd ad,ViewGroup container){
        // Callers must null-check the result, since no view is built once the activity is gone or
        // finishing.
        if (activity == null || activity.isFinishing()) return null;
        // The container is emptied even though the new view is not added to it here; the caller
        // attaches the returned view.
        container.removeAllViews();//先清除容器 所有的子View再说。

        // Material type 1 builds the video view, 2 the single-image view and 3 the three-image
        // view; any other value, for example 0, yields the fixed-text empty view.
        int adViewType = ad.getMaterialType();
        switch (adViewType) {
            case 1://视频广告
                return createVideoView(container, ad);
            case 2://单图广告
                return createSingleImageView(container, ad);
            case 3://三图广告
                return createImageGroupView(container, ad);
            default://数据为空
                return createEmptyView(container);
        }
    }
}
