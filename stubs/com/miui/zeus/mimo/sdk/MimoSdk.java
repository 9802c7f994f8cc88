package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

/** Stand-in for the ad SDK's entry point: no network; init logs its ids and reports success. */
public class MimoSdk {
    private static final String TAG = "MimoSdk";

    public static void setDebugOn() {
        Log.i(TAG, "setDebugOn");
    }

    public static void init(Context context, String appId, String appKey, String appToken,
                            IMimoSdkListener listener) {
        Log.i(TAG, "init appId=" + appId + " appKey=" + appKey + " appToken=" + appToken);
        listener.onSdkInitSuccess();
    }
}
