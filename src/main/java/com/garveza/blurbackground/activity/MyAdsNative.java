/*
 * Shows a compact promo card for one randomly picked PromoApp, with its title and icon, and opens
 * that app's store details page when the download button is pressed. During construction the
 * candidate list is loaded and handed to PromoAppFilter.filterInstalled along with the installed
 * applications. An empty result hides the whole card container.
 */
package com.garveza.blurbackground.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garveza.blurbackground.R;
import com.garveza.blurbackground.ShiningButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.PromoApp;
import unnamed.PromoAppFilter;
import unnamed.PromoAppList;

public class MyAdsNative extends FrameLayout implements View.OnClickListener {
    public ImageView imageAds;
    public TextView titleView;
    public List<ApplicationInfo> installedApps;
    /**
     * The card's root container, hidden when no ad is available.
     */
    public RelativeLayout adsContainer;

    public ShiningButton downloadButton;
    public ArrayList<PromoApp> adList;
    public PromoApp currentAd;

    public Context context;

    public MyAdsNative(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adList = new ArrayList<>();
        this.context = context;
        initViews(this.context);
    }

    public MyAdsNative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.adList = new ArrayList<>();
        this.context = context;
        initViews(this.context);
    }

    public final void initViews(Context context) {
        View frameView = inflate(context, R.layout.my_native_ads, this);

        // List of all installed packages
        installedApps = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

        // Looked up on this view rather than on frameView; because inflate attached the layout to
        // this FrameLayout, both find the same children.
        adsContainer = findViewById(R.id.Ads);
        downloadButton = frameView.findViewById(R.id.btnDownload);
        imageAds = frameView.findViewById(R.id.imgAds);
        titleView = frameView.findViewById(R.id.tvTitle);

        // The listener is attached before the list is checked, so it is set even when the card
        // ends up hidden.
        downloadButton.setOnClickListener(this);

        if (PromoAppList.getApps() != null) {
            ArrayList<PromoApp> _adList = PromoAppList.getApps();
            PromoAppFilter.filterInstalled(_adList, context, installedApps);
            this.adList = _adList;
        }

        if (this.adList.size() > 0) {

            Random random = new Random();
            // A fresh Random picks an index from 0 to size-1; for a list of five, one of indices 0
            // to 4.
            int currentRandom = random.nextInt(adList.size());
            this.currentAd = this.adList.get(currentRandom);
            titleView.setText(currentAd.getTitle());
            // Only the icon resource is shown, and it goes into the imgAds view.
            imageAds.setImageResource(currentAd.getIconRes());

        } else {
            adsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + this.currentAd.getPackageName()));
            // NEW_TASK is needed because the context may not be an Activity.
            goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No activity found", Toast.LENGTH_SHORT).show();
        }
    }
}
