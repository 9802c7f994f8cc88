package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in for the ad SDK's worker factory: no network. A load with an ad id reports onAdLoaded,
 * one with an empty or null id onAdFailed; show() puts a plain coloured placeholder into the
 * worker's container and reports onAdPresent, and a rewarded video plays as if watched to its end;
 * recycle() takes the placeholder out again.
 */
public class AdWorkerFactory {
    private static final String TAG = "AdWorker";

    public static IAdWorker getAdWorker(Context context, ViewGroup container,
                                        MimoAdListener listener, AdType type) {
        Log.i(TAG, "getAdWorker " + type + " in " + container.getClass().getSimpleName());
        return new Worker(context, container, listener, type, null);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String adId,
                                                              AdType type) {
        Log.i(TAG, "getRewardVideoAdWorker " + type + " id=" + adId);
        return new Worker(context, null, null, type, adId);
    }

    private static class Worker implements IAdWorker, IRewardVideoAdWorker {
        private final Context context;
        private final ViewGroup container;
        private final AdType type;
        private final String adId;
        private MimoAdListener listener;
        private View ad;

        Worker(Context context, ViewGroup container, MimoAdListener listener, AdType type,
               String adId) {
            this.context = context;
            this.container = container;
            this.listener = listener;
            this.type = type;
            this.adId = adId;
        }

        @Override
        public void setListener(MimoRewardVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public void load() {
            load(adId);
        }

        @Override
        public void load(String id) {
            Log.i(TAG, "load " + type + " id=" + id);
            // Callbacks here fire before load returns. The real SDK fetches the ad over the
            // network and reports through the listener later.
            if (id == null || id.isEmpty()) {
                listener.onAdFailed("no ad id");
            } else {
                listener.onAdLoaded(1);
            }
        }

        @Override
        public void loadAndShow(String id) {
            load(id);
            if (id != null && !id.isEmpty()) {
                show();
            }
        }

        @Override
        public void show() {
            Log.i(TAG, "show " + type);
            if (container != null) {
                ad = new View(context);
                ad.setBackgroundColor(type == AdType.AD_BANNER ? Color.BLUE : Color.MAGENTA);
                container.addView(ad, new FrameLayout.LayoutParams(dp(320),
                        dp(type == AdType.AD_BANNER ? 50 : 250), Gravity.CENTER));
            }
            listener.onAdPresent();
            if (listener instanceof MimoRewardVideoListener) {
                MimoRewardVideoListener video = (MimoRewardVideoListener) listener;
                video.onVideoStart();
                video.onVideoComplete();
                video.onAdDismissed();
            }
        }

        @Override
        public void recycle() {
            Log.i(TAG, "recycle " + type);
            if (ad != null) {
                container.removeView(ad);
            }
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
