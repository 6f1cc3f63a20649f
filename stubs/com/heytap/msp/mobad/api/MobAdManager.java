package com.heytap.msp.mobad.api;

import android.content.Context;

/** Stand-in for the ad SDK (not served by any registry): there is no ad network to join or leave. */
public class MobAdManager {
    private static MobAdManager sInstance = new MobAdManager();

    public static MobAdManager getInstance() {
        return sInstance;
    }

    public void init(Context context, String appId, InitParams initParams) {}

    public void exit(Context context) {}
}
