package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK (not served by any registry): what an interstitial video tells the game. */
public interface IInterstitialVideoAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int errorCode, String msg);

    void onAdFailed(String msg);

    void onVideoPlayComplete();
}
