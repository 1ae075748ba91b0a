/*
 * Stand-in for the Audience Network ad service, which can't be had here: a native ad. A load with
 * a non-empty placement id reports onAdLoaded, on the main thread, with a stand-in creative whose
 * texts name the placement; an empty one reports onError. A click on a registered view reports
 * onAdClicked.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private final Handler handler;
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.handler = new Handler(context.getMainLooper());
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        handler.post(() -> {
            if (placementId.isEmpty()) {
                listener.onError(this, new AdError(1001, "No fill"));
            } else {
                listener.onAdLoaded(this);
            }
        });
    }

    public String getAdvertiserName() {
        return "Advertiser of " + placementId;
    }

    public String getAdSocialContext() {
        return "Stand-in ad";
    }

    public String getAdBodyText() {
        return "Stand-in creative for placement " + placementId;
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
    }

    public class LoadConfigBuilder {
        private NativeAdListener adListener;

        public LoadConfigBuilder withAdListener(NativeAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(adListener);
        }
    }

    public static class LoadConfig {
        final NativeAdListener listener;

        LoadConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
