package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK (not served by any registry): what a banner tells the game. */
public interface IBannerAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(int errorCode, String msg);

    void onAdFailed(String msg);

    void onAdClick();

    void onAdClose();
}
