package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK (not served by any registry): what the splash tells the game. */
public interface ISplashAdListener {
    void onAdDismissed();

    void onAdFailed(int errorCode, String msg);

    void onAdFailed(String msg);

    void onAdShow();

    void onAdShow(String msg);

    void onAdClick();
}
