package com.zipoapps.premiumhelper.configuration.appconfig;

import com.zipoapps.ads.config.AdManagerConfiguration;
import com.zipoapps.premiumhelper.ui.rate.l_2;

/**
 * Stand-in for the premium helper library's configuration, which can't be had here: its builder
 * keeps what it is handed. Values whose meaning the callers don't show keep their setter's name.
 */
public class PremiumHelperConfiguration {
    public boolean flag;
    public Class<?> mainActivity;
    public String mainSku, termsUrl, privacyUrl;
    public int startLikeProLayout, relaunchLayout, relaunchOneTimeLayout;
    public l_2 rateConfiguration;
    public AdManagerConfiguration adConfiguration, secondAdConfiguration;
    public boolean g, u;
    public long p, m;

    public static class a {
        private final PremiumHelperConfiguration configuration = new PremiumHelperConfiguration();

        public a(boolean flag) {
            configuration.flag = flag;
        }

        public a f(Class<?> mainActivity) {
            configuration.mainActivity = mainActivity;
            return this;
        }

        public a e(String sku) {
            configuration.mainSku = sku;
            return this;
        }

        public a s(int layout) {
            configuration.startLikeProLayout = layout;
            return this;
        }

        public a k(int layout) {
            configuration.relaunchLayout = layout;
            return this;
        }

        public a j(int layout) {
            configuration.relaunchOneTimeLayout = layout;
            return this;
        }

        public a i(l_2 rateConfiguration) {
            configuration.rateConfiguration = rateConfiguration;
            return this;
        }

        public a a(AdManagerConfiguration ads, AdManagerConfiguration secondAds) {
            configuration.adConfiguration = ads;
            configuration.secondAdConfiguration = secondAds;
            return this;
        }

        public a g(boolean value) {
            configuration.g = value;
            return this;
        }

        public a p(long value) {
            configuration.p = value;
            return this;
        }

        public a u(boolean value) {
            configuration.u = value;
            return this;
        }

        public a m(long value) {
            configuration.m = value;
            return this;
        }

        public a t(String url) {
            configuration.termsUrl = url;
            return this;
        }

        public a h(String url) {
            configuration.privacyUrl = url;
            return this;
        }

        public PremiumHelperConfiguration d() {
            return configuration;
        }
    }
}
