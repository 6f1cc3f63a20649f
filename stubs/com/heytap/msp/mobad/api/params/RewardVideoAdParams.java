package com.heytap.msp.mobad.api.params;

/** Stand-in for the ad SDK (not served by any registry): the ad's request settings, which no one reads here. */
public class RewardVideoAdParams {
    public static class Builder {
        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
