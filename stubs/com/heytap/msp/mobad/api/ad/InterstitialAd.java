package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

/** Stand-in for the ad SDK (not served by any registry): an interstitial; the listener hears only what a test plays. */
public class InterstitialAd {
    public IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {}

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {}

    public void showAd() {}

    public void destroyAd() {}
}
