package com.miui.zeus.mimo.sdk.listener;

/** Stand-in for the ad SDK's callback for a rewarded video. */
public interface MimoRewardVideoListener extends MimoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();
}
