package com.miui.zeus.mimo.sdk.listener;

/** Stand-in for the ad SDK's callback for one ad. */
public interface MimoAdListener {
    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdLoaded(int size);

    void onStimulateSuccess();
}
