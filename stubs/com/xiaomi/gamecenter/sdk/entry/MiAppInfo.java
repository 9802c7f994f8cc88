package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the game-center SDK's app ids. */
public class MiAppInfo {
    private String appId;
    private String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String toString() {
        return "appId=" + appId + " appKey=" + appKey;
    }
}
