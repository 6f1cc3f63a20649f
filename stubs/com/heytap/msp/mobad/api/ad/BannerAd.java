package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/** Stand-in for the ad SDK (not served by any registry): a banner whose view is a plain view; the listener hears only what a test plays. */
public class BannerAd {
    public IBannerAdListener listener;
    private final View adView;

    public BannerAd(Activity activity, String posId) {
        adView = new View(activity);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {}

    public void destroyAd() {}
}
