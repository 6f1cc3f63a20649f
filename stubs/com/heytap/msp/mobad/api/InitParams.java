package com.heytap.msp.mobad.api;

/** Stand-in for the ad SDK (not served by any registry): the ad network's init settings, which no one reads here. */
public class InitParams {
    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public InitParams build() {
            return new InitParams();
        }
    }
}
