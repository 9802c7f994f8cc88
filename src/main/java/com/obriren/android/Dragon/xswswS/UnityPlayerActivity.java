/*
 * Hosts the Unity player as the content view and forwards lifecycle, configuration, focus, key and
 * motion events to it. It also places Mimo ads over the player. onCreate adds a bottom-centred
 * banner container, starts Umeng game analytics and schedules the banner. onDestroy cancels that
 * pending post, recycles whichever ad workers exist and quits the player. Rewarded video runs as
 * one chain: InitMiVideoListener loads the ad, the load callback calls showRewardVideo, and
 * completion sends the caller's string back to Unity. Interstitials also load first and show from
 * their load callback. All ad ids come from App's static fields.
 */
package com.obriren.android.Dragon.xswswS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.common.pojo.AdType;

public class UnityPlayerActivity extends Activity {
    /**
     * A result with this request code and a "result" extra of "splashFinish" only prints a
     * message.
     */
    private static final int SPLASH_REQ_CODE = 7658900;

    /**
     * Created in onCreate. Every lifecycle and input override calls it, so each of them relies on
     * onCreate having run.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Added over the Unity view by InitMIBanner; the banner worker renders into it.
     */
    private FrameLayout bannerLayout;
    private FrameLayout.LayoutParams bannerParams;
    /**
     * onDestroy clears every pending post on this handler, which relies on onCreate having created
     * it.
     */
    private Handler handler;

    /**
     * Replaced on each ShowInterstitial call, and recycled in onDestroy if it is set.
     */
    private IAdWorker mAdWorker;//插屏重要属性
    private IAdWorker mBannerAd;//Banner广告重要属性

    private MimoRewardVideoListener adlistener;
    /**
     * Replaced on each InitMiVideoListener call; showRewardVideo shows whichever worker is
     * current.
     */
    private IRewardVideoAdWorker mRewardVideoAd;//视频播放属性



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        //初始化banner
        InitMIBanner();
        //初始化统计
        UMGameAgent.init(this);
        //显示banner
        handler = new Handler();
        // The banner is shown 3000 ms later on the main looper, unless the activity is destroyed
        // first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowMIBanner();
            }
        },3000);
    }
    @Override
    protected void onNewIntent(Intent intent)
    {
        // Stores the new intent so that later getIntent calls return it instead of the launch
        // intent.
        setIntent(intent);
    }
    @Override protected void onDestroy ()
    {
        // A null token removes every pending callback, so the delayed banner post cannot run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        // Each worker is recycled only if it was created. An exception from one skips the recycles
        // after it, but the player still quits.
        try {
            if (mBannerAd != null) mBannerAd.recycle();
            if (mAdWorker != null) mAdWorker.recycle();
            if (mRewardVideoAd != null) mRewardVideoAd.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUnityPlayer.quit();
        super.onDestroy();
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
        UMGameAgent.onPause(this);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        UMGameAgent.onResume(this);
    }
    @Override
    protected void onStart()
    {
        super.onStart();
        mUnityPlayer.start();
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the running-critical level is passed to Unity; other levels reach only the
        // superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events go straight to Unity here. Down and up events take normal
        // dispatch and can reach Unity through onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }









    //显示播放小米视频方法
    private void LoadRewardVideo(String callBackStr){
        //在这里初始化视频播放器
        InitMiVideoListener(callBackStr);
    }
    //插屏广告显示/隐藏方法，仅输出日志
    private void HideInterstitial(String isHide){
        // equals is called on isHide, so a null argument throws. Any value other than "true" or
        // "false" logs nothing.
        if (isHide.equals("true")){
            Log.w("Intertitial", "进入插屏广告true=====");

        }else if (isHide.equals("false")){
            Log.w("Intertitial", "进入插屏广告false=====");
        }
    }

    public void InitMIBanner(){
        // Both sizes wrap content, so the container takes the banner's size, and gravity pins it
        // to the bottom centre.
        bannerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        bannerLayout = new FrameLayout(this);
        addContentView(bannerLayout, bannerParams);
    }

    public void ShowMIBanner(){
        try{
            // Each call creates a new worker and replaces the previous one without releasing it
            // (only the last one is released at destroy); any failure is only printed.
            mBannerAd = AdWorkerFactory.getAdWorker(this, bannerLayout, new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    Log.w("xiaomiAD", "广告不清楚了");
                }

                @Override
                public void onAdClick() {
                    Log.w("xiaomiAD", "点击了广告");
                }

                @Override
                public void onAdDismissed() {
                    Log.w("xiaomiAD", "广告丢失");
                }

                @Override
                public void onAdFailed(String s) {
                    Log.w("xiaomiAD", "广告加载失败");
                }

                @Override
                public void onAdLoaded(int i) {
                    Log.w("xiaomiAD", "广告正在加载");
                }

                @Override
                public void onStimulateSuccess() {
                    Log.w("xiaomiAD", "onStimulateSuccess");
                }
            }, AdType.AD_BANNER);
            // Uses the banner id from App. Loading and showing happen in one call, unlike the
            // interstitial and video paths.
            mBannerAd.loadAndShow(App.MI_AD_BANNER_ID);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void ShowInterstitial(){
        try {
            // The interstitial is attached to the window's decor view rather than to bannerLayout.
            mAdWorker = AdWorkerFactory.getAdWorker(
                    this, (ViewGroup)getWindow().getDecorView(), new MimoAdListener() {

                        @Override
                        public void onAdPresent() {
                            Log.w("IAdWorker", "onAdPresent=========");
                        }

                        @Override
                        public void onAdClick() {
                            Log.w("IAdWorker", "onAdClick=========");
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.w("IAdWorker", "onAdDismissed=========");
                        }

                        @Override
                        public void onAdFailed(String s) {
                            Log.w("IAdWorker", "onAdFailed=========" + s);
                        }

                        @Override
                        public void onAdLoaded(int i) {
                            Log.w("IAdWorker", "onAdLoaded=========");
                            try {
                                // Display waits until this load callback. By then mAdWorker holds
                                // the worker assigned above.
                                mAdWorker.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onStimulateSuccess() {
                            Log.w("IAdWorker", "onStimulateSuccess=========");
                        }
                    }, AdType.AD_INTERSTITIAL);
            // Only starts the load; showing happens in onAdLoaded.
            mAdWorker.load(App.MI_AD_INSERT_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    //视频播放器回调
    private static String TAGVIDEO = "MIVIDEO";
    /**
     * CallBackStr is captured by the listener and sent to Unity unchanged when the video
     * completes. Each call builds a new worker and listener, replacing the previous ones.
     */
    public void InitMiVideoListener(final String CallBackStr){
        Log.w(TAGVIDEO, "进入小米激励视频初始化======");
        try {
            // Built with the application context rather than the activity.
            mRewardVideoAd = AdWorkerFactory.getRewardVideoAdWorker(getApplicationContext(), App.MI_AD_VIDEO_ID, AdType.AD_REWARDED_VIDEO);
            adlistener = new MimoRewardVideoListener() {

                @Override
                public void onVideoStart() {
                    Log.w(TAGVIDEO, "onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    Log.w(TAGVIDEO, "onVideoPause");
                }

                // On completion, SDKAdaptController's SDKADBack receives CallBackStr. Dismissal or
                // failure before completion only logs, so Unity gets no message in those cases.
                @Override
                public void onVideoComplete() {
                    Log.w(TAGVIDEO, "onVideoComplete");
                    //在此执行U3D对接方法。
                    UnityPlayer.UnitySendMessage("SDKAdaptController", "SDKADBack", CallBackStr);
                }

                @Override
                public void onAdPresent() {
                    Log.w(TAGVIDEO, "onAdPresent");
                }

                @Override
                public void onAdClick() {
                    Log.w(TAGVIDEO, "onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.w(TAGVIDEO, "onAdDismissed");
                }

                @Override
                public void onAdFailed(String message) {
                    Log.w(TAGVIDEO, "onxiaomivideoAdFailed : " + message);
                }

                @Override
                public void onAdLoaded(int size) {
                    Log.w(TAGVIDEO, "onAdLoaded : " + size);
                    // Showing from the load callback means one InitMiVideoListener call both loads
                    // and plays the video.
                    showRewardVideo();
                }

                @Override
                public void onStimulateSuccess() {
                    Log.w(TAGVIDEO, "onStimulateSuccess");
                }

            };
            // The listener is attached before load so the load callback that triggers
            // showRewardVideo is received.
            mRewardVideoAd.setListener(adlistener);
            mRewardVideoAd.load();
        } catch (Exception e) {
            // A failure while creating or loading the worker is logged with its stack trace, and
            // no callback reaches Unity.
            Log.w(TAGVIDEO, "Video Ad Worker e : ", e);
        }

    }

    public void showRewardVideo(){
        try {
            Log.w(TAGVIDEO, "进入ShowMovie方法===============");
            // Null until InitMiVideoListener first assigns a worker.
            if (mRewardVideoAd!=null){
                mRewardVideoAd.show();
                Log.w(TAGVIDEO, "播放小米视频============");
            }else {
                Log.w(TAGVIDEO, "没有小米视频============");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, a null intent and missing extras are all ignored.
        if (data != null && requestCode == SPLASH_REQ_CODE) {

            Bundle bd = data.getExtras();
            if (bd != null) {
                String key = bd.getString("result");
                if (key != null && key.equals("splashFinish")) {
                    System.out.println("开始调取Banner");
                }
            }
        }
    }

    private int dip2px(Context context, float dipValue) {
        // Converts dp to pixels with the screen's display metrics and truncates the result. For
        // example, 50 dp at density 2.0 gives 100 px, and 10.3 dp at density 1.5 gives 15.45,
        // which becomes 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }


    public void SetViewDisplay(final FrameLayout mFrameLayout, final int visibilityValue){

        // runOnUiThread runs the task at once on the UI thread and otherwise posts it, so this
        // method may be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // visibilityValue goes straight to setVisibility, so it must be View.VISIBLE,
                // INVISIBLE or GONE.
                mFrameLayout.setVisibility(visibilityValue);
            }
        });
    }


    private void InitAdSDK() {
        MimoSdk.setDebugOn();
        // Unlike the init in App, a successful init here also loads and shows a banner.
        MimoSdk.init(this, App.MI_AD_APP_ID, App.MI_AD_APP_KEY, App.MI_AD_APP_TOKEN, new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {
                Log.w("MIADSDK", "onSdkInitSuccess============");
                ShowMIBanner();
            }
            @Override
            public void onSdkInitFailed() {
                Log.w("MIADSDK", "onSdkInitFailed============");
            }
        });
    }
}
