package com.miui.zeus.mimo.sdk.ad;

/** Stand-in for the ad SDK's worker that loads and shows a banner or an interstitial. */
public interface IAdWorker {
    void load(String adId) throws Exception;

    void show() throws Exception;

    void loadAndShow(String adId) throws Exception;

    void recycle() throws Exception;
}
