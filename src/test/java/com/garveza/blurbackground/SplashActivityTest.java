/*
 * Robolectric tests of the splash screen's ad flow, driven by advancing the main looper clock. The
 * first launch stores ad settings in the gameSetting preferences and shows a native ad whose skip
 * button opens landing. A later launch in the same test starts with an interstitial and opens
 * landing after the wait. Being offline, having check_ads set, or a native ad load error each open
 * landing without the native ad. A back press cancels what the wait would start.
 */
package com.garveza.blurbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.garveza.blurbackground.activity.LandingActivity;
import com.garveza.blurbackground.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The same preferences file the app's screens use, so the test sees what the splash stored and
     * can change it before a launch.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("gameSetting", Context.MODE_PRIVATE);

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Landing must be the next started intent, and the splash must be finishing.
     */
    private static void assertLandingOpened(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchStoresSettingsThenShowsNativeAdWhoseSkipOpensLanding() {
        SplashActivity splash = launch();
        // The first setup writes the ad unit keys and sets check_ads to false.
        assertEquals("admob-fullscreen-splash", prefs.getString("fullscreen_splash_admob", null));
        assertEquals("fan-fullscreen-share", prefs.getString("fullscreen_share_fan", null));
        assertFalse(prefs.getBoolean("check_ads", true));
        View container = splash.findViewById(R.id.native_ad_container);
        // At four seconds the ad container is still hidden. At five it is shown, and nothing has
        // started until skip is clicked.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.GONE, container.getVisibility());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Advertiser of fan-fullscreen-splash", ((TextView) splash.findViewById(R.id.native_ad_title)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.findViewById(R.id.skip_ad).performClick();
        assertLandingOpened(splash);
    }

    @Test
    public void interstitialStoredByEarlierLaunchIsShownOverLanding() {
        // The first launch stores the settings, so the second already holds an interstitial after
        // setup.
        launch();
        SplashActivity splash = launch();
        assertNotNull(splash.interstitialAd);
        // After the wait the interstitial opens landing, its dismissal clears the field, and the
        // native container stays hidden.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertLandingOpened(splash);
        // The stand-in reports the shown ad dismissed, and the callback clears it.
        assertNull(splash.interstitialAd);
        assertEquals(View.GONE, splash.findViewById(R.id.native_ad_container).getVisibility());
    }

    @Test
    public void offlineOpensLanding() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network counts as offline, and landing opens once the wait ends.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertLandingOpened(splash);
    }

    @Test
    public void backDuringTheWaitOpensNothingLater() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is closed and torn down before the wait ends. No activity starts afterwards,
        // so the delayed step must not run once the splash is gone.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void checkAdsWithoutInterstitialOpensLandingWithoutNativeAd() {
        // commit writes at once, so the flag is in place before the launch reads it.
        prefs.edit().putBoolean("check_ads", true).commit();
        SplashActivity splash = launch();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertLandingOpened(splash);
        // In this case no native ad is loaded at all.
        assertNull(splash.nativeAd);
    }

    @Test
    public void nativeAdLoadErrorOpensLanding() {
        SplashActivity splash = launch();
        // The key is overwritten after launch but before the wait, so the load during the wait
        // sees the new value. The test expects a load error, a hidden container and landing.
        prefs.edit().putString("fullscreen_splash_fan", "").commit();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertLandingOpened(splash);
        assertEquals(View.GONE, splash.findViewById(R.id.native_ad_container).getVisibility());
    }
}
