/*
 * Initializes the game center SDK and then the Mimo ad SDK once, when the application process is
 * created, and logs each SDK's init callback. The static ad ids, key and token are read by the
 * activity whenever it requests banner, interstitial and rewarded video ads. The game center
 * settings are kept in a shared static MiAppInfo.
 */
package com.obriren.android.Dragon.xswswS;

import android.app.Application;
import android.util.Log;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class App extends Application {

    //小米测试广告平台数据
    public static String MI_AD_APP_ID_TEST = "YOUR_MI_AD_TEST_APP_ID";
    public static String MI_AD_BANNER_ID_TEST = "YOUR_MI_AD_TEST_BANNER_ID";
    public static String MI_AD_INSERT_ID_TEST = "YOUR_MI_AD_TEST_INSERT_ID";
    public static String MI_AD_VIDEO_ID_TEST = "YOUR_MI_AD_TEST_VIDEO_ID";

    //小米广告平台数据
    public static String MI_AD_APP_KEY = "fake_app_key";
    public static String MI_AD_APP_TOKEN = "fake_app_token";
    public static String MI_AD_APP_ID = "YOUR_MI_APP_ID";
    public static String MI_AD_BANNER_ID = "YOUR_MI_AD_BANNER_ID";
    public static String MI_AD_INSERT_ID = "YOUR_MI_AD_INSERT_ID";
    public static String MI_AD_VIDEO_ID = "YOUR_MI_AD_VIDEO_ID";

    //小米游戏SDK
    public static String MI_GAME_APP_ID = "YOUR_MI_APP_ID";
    public static String MI_GAME_APP_KEY = "YOUR_MI_GAME_APP_KEY";

    /**
     * Assigned in onCreate, so it stays null until the application object has been created.
     */
    public static MiAppInfo mMiAppInfo;
    @Override
    public void onCreate() {
        super.onCreate();
        //初始化小米游戏中心数据
        mMiAppInfo = new MiAppInfo();
        mMiAppInfo.setAppId(MI_GAME_APP_ID);
        mMiAppInfo.setAppKey(MI_GAME_APP_KEY);
        // The finish callback logs the same success line whatever list and code it receives.
        MiCommplatform.Init(this, mMiAppInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int i) {
                Log.w("MIGAMESDK", "XiaoMi GameSDK Init Success=========");
            }
        });
        //初始化小米广告SDK
        MimoSdk.setDebugOn();
        // Uses the non-test ad id. Success and failure are only logged, and nothing here waits for
        // either of them.
        MimoSdk.init(this, MI_AD_APP_ID, MI_AD_APP_KEY, MI_AD_APP_TOKEN, new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {
                Log.w("MIADSDK", "onSdkInitSuccess============");
            }
            @Override
            public void onSdkInitFailed() {
                Log.w("MIADSDK", "onSdkInitFailed============");
            }
        });

    }
}
