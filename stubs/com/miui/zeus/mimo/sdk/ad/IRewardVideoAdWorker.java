package com.miui.zeus.mimo.sdk.ad;

import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

/** Stand-in for the ad SDK's worker that loads and plays a rewarded video. */
public interface IRewardVideoAdWorker {
    void setListener(MimoRewardVideoListener listener);

    void load() throws Exception;

    void show() throws Exception;

    void recycle() throws Exception;
}
