/*
 * Sets up a monetization helper library for the app. Static methods build the ad, rating and
 * contact configurations from string, colour and layout resources. initPremiumHelper hands the
 * assembled configuration and the Application to the library. The other methods forward premium
 * status, offer and review calls straight to library classes and keep no state of their own.
 */
package com.rz.perfect.photo.editor.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.rz.perfect.photo.editor.HomeScreen;
import com.rz.perfect.photo.editor.R;
import com.zipoapps.ads.config.AdManagerConfiguration;
import com.zipoapps.premiumhelper.PremiumHelper;
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;
import com.zipoapps.premiumhelper.f_2;
import com.zipoapps.premiumhelper.ui.rate.l_2;
import com.zipoapps.premiumhelper.ui.rate.m;
import com.zipoapps.premiumhelper.ui.settings.e_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PremiumSetup {

    private static final Logger logger = LoggerFactory.getLogger(PremiumSetup.class);

    /**
     * Returns whatever the library call reports; nothing is cached here, so each call asks again.
     */
    public static boolean isPremium() {
        return f_2.e();
    }

    public static void refreshPremium() {
        f_2.f();
    }

    /**
     * Each ad unit id comes from a string resource, so ids are changed in the resource files
     * rather than in code.
     */
    private static AdManagerConfiguration createAdConfiguration(Context context) {
        return new AdManagerConfiguration.Builder()
                .bannerAd(context.getString(R.string.ph_banner_ad_id))
                .interstitialAd(context.getString(R.string.ph_interstitial_ad_id))
                .rewardedAd(context.getString(R.string.ph_rewarded_ad_id))
                .nativeAd(context.getString(R.string.ph_native_ad_id))
                .exitBannerAd(context.getString(R.string.ph_exit_banner_ad_id))
                .exitNativeAd(context.getString(R.string.ph_exit_native_ad_id))
                .build();
    }

    /**
     * The regular and VIP support addresses both come from string resources, and the colour is
     * passed as a resource id.
     */
    private static l_2 createRateConfiguration(Context context) {
        return new l_2.a()
                .d(com.zipoapps.premiumhelper.s.b_2.f_2.STARS)
                .b(m.b_2.VALIDATE_INTENT)
                .c(new l_2.b_2.a().b(R.color.ph_cta_color).a())
                .e(1)
                .f(context.getString(R.string.ph_support_email))
                .g(context.getString(R.string.ph_support_email_vip))
                .a();
    }

    /**
     * Built anew on each showReviewFlow call from the same two support address strings used for
     * rating.
     */
    private static e_2.a createContactConfiguration(Context context) {
        return new e_2.a.a_2(context.getString(R.string.ph_support_email), context.getString(R.string.ph_support_email_vip)).a();
    }

    public static void initPremiumHelper(Application application) {
        // The builder receives the HomeScreen class, the main SKU string, three layout resources,
        // the rate and ad configurations, and the terms and privacy link strings. The ad
        // configuration is passed with null as its second argument.
        PremiumHelperConfiguration configuration = new PremiumHelperConfiguration.a(false)
                .f(HomeScreen.class)
                .e(application.getString(R.string.ph_main_sku))

                .s(R.layout.activity_start_like_pro_x_to_close)
                .k(R.layout.activity_relaunch_premium)
                .j(R.layout.activity_relaunch_premium_one_time)
                .i(createRateConfiguration(application))
                .a(createAdConfiguration(application), null)
                .g(true)
                .p(30L)
                .u(false)
                .m(120L)
                .t(application.getString(R.string.ph_terms_link))
                .h(application.getString(R.string.ph_privacy_policy_link))
                .d();
        PremiumHelper.e0(application, configuration);
    }

    /**
     * requestCode is passed on unchanged, alongside a fixed -1.
     */
    public static void onHappyMoment(AppCompatActivity activity, int requestCode) {
        // Logs only the activity's simple class name, at info level, before forwarding.
        logger.info("onHappyMoment: Activity={}", activity.getClass().getSimpleName());
        f_2.g(activity, -1, requestCode);
    }

    /**
     * The contact configuration is built from the same context that is forwarded with it.
     */
    public static void showReviewFlow(Context context) {
        f_2.d().g(context, createContactConfiguration(context));
    }

    public static void showPremiumOffer(AppCompatActivity activity, int requestCode) {
        f_2.j(activity, requestCode);
    }

    public static void showPremiumByFeature(Activity activity, String feature) {
        f_2.k(activity, feature);
    }

    public static void showFragmentDialog(FragmentManager fragmentManager) {
        f_2.n(fragmentManager);
    }

}
