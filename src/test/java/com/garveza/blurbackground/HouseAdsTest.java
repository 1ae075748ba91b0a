/*
 * Robolectric tests of the house ads on the splash and landing screens. Each test registers
 * packages with the shadow package manager before building the activity, because the ad is chosen
 * during setup. It then checks which of the three promoted apps is shown. It also checks that the
 * download button sends a view intent to that app's store page, or a toast when nothing can handle
 * the intent.
 */
package com.garveza.blurbackground;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garveza.blurbackground.activity.LandingActivity;
import com.garveza.blurbackground.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers each name as an installed package with a matching ApplicationInfo, whose
     * packageName is what the installed-app filter compares.
     */
    private void install(String... packageNames) {
        for (String packageName : packageNames) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    /**
     * getNextStartedActivity removes and returns the oldest unread started intent, so any earlier
     * start must be read or cleared before this click.
     */
    private void assertOpensStorePage(Activity activity, String packageName) {
        activity.findViewById(R.id.btnDownload).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + packageName, intent.getDataString());
    }

    /**
     * Compares the resource id the drawable was created from, not its pixels.
     */
    private static int imageOf(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void splashShowsTheOneAppNotInstalledAndDownloadOpensItsStorePage() {
        // With the first two promoted apps installed, only the third is left, so every part of the
        // splash ad comes from it.
        install("com.garveza.photoframes", "com.garveza.collagemaker");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Sticker Studio", ((TextView) splash.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Add stickers and text to your pictures.", ((TextView) splash.findViewById(R.id.tvDes)).getText().toString());
        assertEquals(R.drawable.promo_3_image, imageOf(splash, R.id.imgAds));
        assertEquals(R.drawable.promo_3_icon, imageOf(splash, R.id.imgAdsDes));
        assertOpensStorePage(splash, "com.garveza.stickerstudio");
        // On splash, btnItem stays hidden even while an app is shown.
        assertEquals(View.GONE, splash.findViewById(R.id.btnItem).getVisibility());
    }

    @Test
    public void landingShowsTheOneAppNotInstalledAndDownloadOpensItsStorePage() {
        // Installing the first and third apps leaves the second.
        install("com.garveza.photoframes", "com.garveza.stickerstudio");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertEquals("Collage Maker", ((TextView) landing.findViewById(R.id.tvTitle)).getText().toString());
        // On landing, imgAds holds the app's icon rather than its large picture.
        assertEquals(R.drawable.promo_2_icon, imageOf(landing, R.id.imgAds));
        // Landing starts the intro on its first run, so that intent is cleared to leave the
        // download click's intent next.
        shadowOf(app).clearNextStartedActivities();
        assertOpensStorePage(landing, "com.garveza.collagemaker");
        assertEquals(View.VISIBLE, landing.findViewById(R.id.Ads).getVisibility());
    }

    @Test
    public void bothAdsHideWhenEveryAppIsInstalled() {
        // With all three installed, the filtered list is empty and each screen hides its ad view.
        install("com.garveza.photoframes", "com.garveza.collagemaker", "com.garveza.stickerstudio");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.btnItem).getVisibility());
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertEquals(View.GONE, landing.findViewById(R.id.Ads).getVisibility());
    }

    @Test
    public void smallAdToastsWhenNothingOpensTheStorePage() {
        // With activity checking on, startActivity throws when nothing resolves the store intent,
        // and the test expects a toast instead of a crash.
        shadowOf(app).checkActivities(true);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.btnDownload).performClick();
        assertEquals("No activity found", ShadowToast.getTextOfLatestToast());
    }
}
