package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/** Stand-in for the ad SDK (not served by any registry): it has no splash to show, so a new one posts onAdFailed to the main looper. */
public class SplashAd {
    public final ISplashAdListener listener;

    public SplashAd(Activity activity, String posId, final ISplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(-1, "no splash in the stand-in");
            }
        });
    }

    public void destroyAd() {}
}
