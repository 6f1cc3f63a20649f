package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK (not served by any registry): what a shown native ad tells the game. */
public interface INativeAdvanceInteractListener {
    void onClick();

    void onError(int code, String msg);

    void onShow();
}
