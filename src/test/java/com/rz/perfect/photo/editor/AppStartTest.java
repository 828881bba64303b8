package com.rz.perfect.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.rz.perfect.photo.editor.utils.PremiumSetup;
import com.zipoapps.premiumhelper.PremiumHelper;
import com.zipoapps.premiumhelper.f_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRunsTheApplicationThenHomeScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PhotoEditorApp);
        assertSame(RuntimeEnvironment.getApplication(), PremiumHelper.application);
        assertSame(HomeScreen.class, PremiumHelper.configuration.mainActivity);
        assertEquals("banner_ad_id", PremiumHelper.configuration.adConfiguration.bannerAd);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.rz.perfect.photo.editor");
        assertEquals(HomeScreen.class.getName(), launch.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(HomeScreen.class, launch).setup().get().isFinishing());
    }

    @Test
    public void premiumCallsReachTheStandInAndAnswerUnpaid() {
        AppCompatActivity activity = Robolectric.buildActivity(HomeScreen.class).setup().get();
        f_2.calls.clear();

        assertFalse(PremiumSetup.isPremium());
        PremiumSetup.refreshPremium();
        PremiumSetup.onHappyMoment(activity, 555);
        PremiumSetup.showReviewFlow(activity);
        PremiumSetup.showPremiumOffer(activity, 7);
        PremiumSetup.showPremiumByFeature(activity, "crop");
        PremiumSetup.showFragmentDialog(activity.getSupportFragmentManager());

        assertEquals(Arrays.asList("refresh", "happy moment HomeScreen -1 555",
                "review support@example.com vip-support@example.com", "premium offer HomeScreen 7",
                "premium feature crop", "fragment dialog"), f_2.calls);
    }
}
