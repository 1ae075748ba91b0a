/*
 * Runs the launch screen: it refreshes remote ad settings into local preferences, starts loading
 * an interstitial, and after five seconds decides how the user reaches LandingActivity. An
 * asynchronous completion listener copies the remote values into the "gameSetting" preferences.
 * The ad unit IDs and the check_ads flag used on this run are read from those same preferences
 * straight away. When online, check_ads true shows the interstitial if one is loaded, and false
 * shows it if loaded or else falls back to a native ad with a skip button. Offline routing, failed
 * native loads and skips all end in openLandingActivity, which finishes the splash.
 */
package com.garveza.blurbackground.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.garveza.blurbackground.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.CompletionListener;
import unnamed.RemoteConfig;
import unnamed.RemoteConfigSettings;
import unnamed.StartupToggle;
import unnamed.TaskResult;

public class SplashActivity extends BaseActivity {
    /**
     * Holds both the remote ad settings and the check_ads flag; they are read with empty-string or
     * false defaults until something has been saved.
     */
    public SharedPreferences prefs;
    /**
     * The native ad currently loading; the listener compares each callback's ad against it to
     * ignore stale ones.
     */
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdContainer;
    /**
     * Created on the thread that builds the activity, so the delayed routing task runs on the main
     * looper.
     */
    public final Handler handler = new Handler();
    /**
     * Null until a load succeeds, and null again after the ad is dismissed or fails to show; the
     * display methods test exactly this.
     */
    public InterstitialAd interstitialAd;
    public RemoteConfig remoteConfig;

    public View nativeAdView;

    /**
     * Set only from preferences in onCreate; the listener's local variable of the same name writes
     * to preferences, not to this field.
     */
    public boolean checkAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartupToggle.getInstance().setState(true);
        setContentView(R.layout.activity_splash);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AudienceNetworkAds.initialize(SplashActivity.this);
        prefs = getSharedPreferences("gameSetting", MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        //remoteconfig
        remoteConfig = RemoteConfig.getInstance();
        RemoteConfigSettings.Builder configSettings = new RemoteConfigSettings.Builder();
        // A minimum fetch interval of 3600 seconds, that is one hour.
        configSettings.setMinimumFetchIntervalInSeconds(3600L);
        RemoteConfigSettings configs = configSettings.build();

        remoteConfig.setConfigSettings(configs);

        // Whatever the task result, each key is read from remoteConfig and copied into preferences
        // under the same name.
        remoteConfig.fetchAndActivate().addCompletionListener(SplashActivity.this, new CompletionListener<Boolean>() {
            @Override
            public void onComplete(TaskResult<Boolean> task) {
                    String fullscreen_splash_fan = remoteConfig.getString("fullscreen_splash_fan");
                    String fullscreen_splash_admob = remoteConfig.getString("fullscreen_splash_admob");
                    String fullscreen_landing_admob = remoteConfig.getString("fullscreen_landing_admob");
                    String fullscreen_landing_fan = remoteConfig.getString("fullscreen_landing_fan");
                    String banner_main_admob = remoteConfig.getString("banner_main_admob");
                    String banner_main_fan = remoteConfig.getString("banner_main_fan");
                    String native_quit_admob = remoteConfig.getString("native_quit_admob");
                    String native_quit_fan = remoteConfig.getString("native_quit_fan");
                    String native_landing_admob = remoteConfig.getString("native_landing_admob");
                    String native_landing_fan = remoteConfig.getString("native_landing_fan");
                    String native_share_admob = remoteConfig.getString("native_share_admob");
                    String native_share_fan = remoteConfig.getString("native_share_fan");
                    String banner_shape_admob = remoteConfig.getString("banner_shape_admob");
                    String banner_shape_fan = remoteConfig.getString("banner_shape_fan");
                    String fullscreen_share_admob = remoteConfig.getString("fullscreen_share_admob");
                    String fullscreen_share_fan = remoteConfig.getString("fullscreen_share_fan");
                    // A local variable that shadows the field; it is only written to preferences,
                    // and onCreate later reads the field from there.
                    boolean checkAds = remoteConfig.getBoolean("check_ads");

                    edt.putString("fullscreen_splash_fan",fullscreen_splash_fan);
                    edt.putString("fullscreen_splash_admob",fullscreen_splash_admob);
                    edt.putString("fullscreen_landing_admob",fullscreen_landing_admob);
                    edt.putString("fullscreen_landing_fan",fullscreen_landing_fan);
                    edt.putString("banner_main_admob",banner_main_admob);
                    edt.putString("banner_main_fan",banner_main_fan);
                    edt.putString("native_quit_admob",native_quit_admob);
                    edt.putString("native_quit_fan",native_quit_fan);
                    edt.putString("native_landing_admob",native_landing_admob);
                    edt.putString("native_landing_fan",native_landing_fan);
                    edt.putString("native_share_admob",native_share_admob);
                    edt.putString("native_share_fan",native_share_fan);
                    edt.putString("banner_shape_admob",banner_shape_admob);
                    edt.putString("banner_shape_fan",banner_shape_fan);
                    edt.putString("fullscreen_share_admob",fullscreen_share_admob);
                    edt.putString("fullscreen_share_fan",fullscreen_share_fan);
                    edt.putBoolean("check_ads",checkAds);

                    // apply() writes asynchronously, so the callback does not block while the
                    // values are saved.
                    edt.apply();
            }
        });

        // Reads whatever the preferences hold at this point; if the listener has not stored
        // check_ads yet, the earlier saved value or the default false decides the branch below.
        checkAds = prefs.getBoolean("check_ads",false);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Load an interstitial ad
        InterstitialAd.load(this,prefs.getString("fullscreen_splash_admob",""), adRequest,
                new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd _interstitialAd) {
                        interstitialAd = _interstitialAd;
                        // Clearing the reference on dismissal or on a failure to show means later
                        // checks see no ad, so the same instance is not shown twice.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        interstitialAd = null;
                                    }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        interstitialAd = null;
                                    }
                                });
                     }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                     // With no interstitial, displayInterstitialOrNative falls back to a native
                     // ad, and displayInterstitial only opens the landing screen.
                     interstitialAd = null;
                    }
            });


        // Both branches wait 5000 ms, five seconds, during which the interstitial load may finish;
        // when offline they go straight to the landing screen.
        if (checkAds) {
            handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            if (isNetworkAvailable()) {
                                    // check_ads true has no native fallback: the user reaches the
                                    // landing screen whether or not an interstitial loaded.
                                    displayInterstitial();
                            } else {
                                    openLandingActivity();
                            }
                    }
            }, 5000);
        } else {
            handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            if (isNetworkAvailable()) {
                                    // check_ads false: a missing interstitial leads to the native
                                    // ad instead of the landing screen.
                                    displayInterstitialOrNative();
                            } else {
                                    openLandingActivity();
                            }
                    }
            }, 5000);
        }
    }

    @Override
    public void onDestroy() {
        // A splash left during the wait cancels the delayed task, so it opens nothing later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The landing screen is started and the splash finished before the interstitial, if one is
     * loaded, is shown from this activity.
     */
    public final void displayInterstitial() {
            openLandingActivity();
            if (interstitialAd != null) {
                    interstitialAd.show(SplashActivity.this);
            }
    }

    /**
     * Uses the same order as displayInterstitial when an ad is loaded; otherwise the splash stays
     * open and a native ad is loaded into it.
     */
    public final void displayInterstitialOrNative() {
            if (interstitialAd != null) {
                    openLandingActivity();
                    interstitialAd.show(SplashActivity.this);
            } else {
                loadNativeAd();
            }
    }

    public final void openLandingActivity() {
            Intent intent = new Intent(this, LandingActivity.class);
            startActivity(intent);
            // finish() removes the splash from the back stack, so Back from the landing screen
            // does not return to it.
            finish();
    }

    public final boolean isNetworkAvailable() {
            try {
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    // No active network gives null, which counts as offline;
                    // isConnectedOrConnecting also counts a connection that is still being set up.
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
            } catch (Exception e) {
                    return false;
            }
    }

    public final void loadNativeAd() {
        // The placement ID comes from the fullscreen_splash_fan preference, and is empty if
        // nothing has been stored yet.
        nativeAd = new NativeAd(this, prefs.getString("fullscreen_splash_fan", ""));
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // Inflated with attachToRoot false and added by hand after removeAllViews, so a second
        // call replaces the previous ad view instead of stacking it.
        nativeAdView = LayoutInflater.from(this).inflate(R.layout.view_native_ad, nativeAdContainer, false);
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(nativeAdView);
        NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                        // Ignores callbacks for any ad other than the one currently held in
                        // nativeAd.
                        if (nativeAd == null || nativeAd != ad) {
                                return;
                        }
                        nativeAdContainer.setVisibility(View.VISIBLE);
                        MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_shining_cta);
                        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                        nativeAdTitle.setText(nativeAd.getAdvertiserName());
                        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                        nativeAdBody.setText(nativeAd.getAdBodyText());
                        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
                        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                        // The AdOptionsView is placed first in ad_choices_container after the
                        // container is cleared, so only one set of ad options is shown.
                        AdOptionsView adOptionsView = new AdOptionsView(SplashActivity.this, nativeAd, nativeAdContainer);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);
                        // Only the call-to-action button is passed as a clickable view for the ad.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdCallToAction);
                        nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
                        // The skip button gets its listener only after a successful load, and it
                        // leads to the landing screen like every other exit.
                        Button skipAdButton = findViewById(R.id.skip_ad);
                        skipAdButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        openLandingActivity();
                                }
                        });
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        // A failed native load moves on to the landing screen, so the splash does
                        // not stay open.
                        openLandingActivity();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
        };
        // The listener is attached through the load config, so this load's callbacks reach the
        // handlers above.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }
}
