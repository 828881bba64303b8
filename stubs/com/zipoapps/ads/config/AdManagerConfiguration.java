package com.zipoapps.ads.config;

/**
 * Stand-in for the premium helper library's ad configuration, which can't be had here: it keeps
 * the ad unit ids it is handed and shows no ads.
 */
public class AdManagerConfiguration {
    public String bannerAd, interstitialAd, rewardedAd, nativeAd, exitBannerAd, exitNativeAd;

    public static class Builder {
        private final AdManagerConfiguration configuration = new AdManagerConfiguration();

        public Builder bannerAd(String id) {
            configuration.bannerAd = id;
            return this;
        }

        public Builder interstitialAd(String id) {
            configuration.interstitialAd = id;
            return this;
        }

        public Builder rewardedAd(String id) {
            configuration.rewardedAd = id;
            return this;
        }

        public Builder nativeAd(String id) {
            configuration.nativeAd = id;
            return this;
        }

        public Builder exitBannerAd(String id) {
            configuration.exitBannerAd = id;
            return this;
        }

        public Builder exitNativeAd(String id) {
            configuration.exitNativeAd = id;
            return this;
        }

        public AdManagerConfiguration build() {
            return configuration;
        }
    }
}
