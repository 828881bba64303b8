package com.zipoapps.premiumhelper;

import android.app.Application;

import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

/**
 * Stand-in for the premium helper library (ads, billing, rating), which can't be had here: it
 * keeps the application and configuration it is handed and shows nothing.
 */
public class PremiumHelper {
    public static Application application;
    public static PremiumHelperConfiguration configuration;

    public static void e0(Application app, PremiumHelperConfiguration config) {
        application = app;
        configuration = config;
    }
}
