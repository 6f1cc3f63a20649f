package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK (not served by any registry): what an interstitial tells the game. */
public interface IInterstitialAdListener {
    void onAdReady();

    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onAdFailed(int errorCode, String msg);

    void onAdFailed(String msg);
}
