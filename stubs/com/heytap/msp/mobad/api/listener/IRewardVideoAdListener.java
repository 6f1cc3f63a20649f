package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK (not served by any registry): what a rewarded video tells the game. */
public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(int errorCode, String msg);

    void onAdFailed(String msg);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String msg);

    void onAdClick(long extra);

    void onReward(Object... objects);

    void onVideoPlayClose(long extra);

    void onLandingPageOpen();

    void onLandingPageClose();
}
