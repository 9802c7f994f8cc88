package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

/** Stand-in for the game-center sign-in and payment service: Init logs the app and finishes. */
public class MiCommplatform {
    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        Log.i("MiCommplatform", "Init " + appInfo);
        listener.finishInitProcess(new ArrayList<String>(), 0);
    }
}
