// Stand-in for the ad SDK's download callbacks of an app ad.
package com.kwad.sdk.api;

public interface KsAppDownloadListener {

    void onIdle();

    void onDownloadFailed();

    void onDownloadFinished();

    void onProgressUpdate(int progress);

    void onDownloadStarted();

    void onInstalled();
}
