package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;

/** Stand-in for the ad SDK (not served by any registry): a native ad slot; the listener hears only what a test plays. */
public class NativeAdvanceAd {
    public final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Activity activity, String posId, INativeAdvanceLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {}
}
