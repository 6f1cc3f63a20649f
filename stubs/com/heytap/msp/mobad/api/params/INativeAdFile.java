package com.heytap.msp.mobad.api.params;

/** Stand-in for the ad SDK (not served by any registry): one file of a native ad; a test fills it with its own data. */
public interface INativeAdFile {
    String getUrl();
}
