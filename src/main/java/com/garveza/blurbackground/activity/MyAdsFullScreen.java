/*
 * Shows one promotional app, picked at random, as a full-screen panel with a title, description,
 * banner image and icon taken from a PromoApp. Construction inflates the layout and picks the ad
 * straight away. The download button then opens that app's store details page and hides the button
 * row. The candidate list comes from PromoAppList, after it has been handed to
 * PromoAppFilter.filterInstalled together with the device's installed applications.
 */
package com.garveza.blurbackground.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garveza.blurbackground.R;
import com.garveza.blurbackground.ShiningButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.PromoApp;
import unnamed.PromoAppFilter;
import unnamed.PromoAppList;

public class MyAdsFullScreen extends FrameLayout implements View.OnClickListener {
    public ImageView descImage;
    public TextView titleView;
    public List<ApplicationInfo> installedApps;

    public ImageView imageAds;

    public TextView descView;
    public ShiningButton downloadButton;
    public ArrayList<PromoApp> adList;
    public PromoApp currentAd;

    /**
     * Kept so that onClick can start the store activity from it after construction.
     */
    public Context context;

    public LinearLayout buttonLayout;

    public MyAdsFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        // adList starts empty, so the size check in initViews still works when PromoAppList
        // returns null.
        this.adList = new ArrayList<>();
        this.context = context;
        initViews(this.context);
    }

    public MyAdsFullScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.adList = new ArrayList<>();
        this.context = context;
        initViews(this.context);
    }

    public final void initViews(Context context) {
        // Passing this as root attaches the layout to this FrameLayout, and the returned view is
        // that root, so the lookups below resolve against the inflated children.
        View frameView = inflate(context, R.layout.my_full_splash_ads, this);

        // List of all installed packages
        installedApps = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

        buttonLayout = frameView.findViewById(R.id.btnItem);
        imageAds = frameView.findViewById(R.id.imgAds);
        titleView = frameView.findViewById(R.id.tvTitle);
        descImage = frameView.findViewById(R.id.imgAdsDes);
        descView  = frameView.findViewById(R.id.tvDes);
        downloadButton = frameView.findViewById(R.id.btnDownload);
        Button close = frameView.findViewById(R.id.btnClose);

        // With no list from PromoAppList, adList stays the empty list set in the constructor, and
        // the button row is hidden below.
        if (PromoAppList.getApps() != null) {
            ArrayList<PromoApp> _adList = PromoAppList.getApps();
            PromoAppFilter.filterInstalled(_adList, context, installedApps);
            this.adList = _adList;
        }

        downloadButton.setOnClickListener(this);

        if (this.adList.size() > 0) {

            Random random = new Random();
            // nextInt(size) returns 0 to size-1; with three ads it gives index 0, 1 or 2.
            int currentRandom = random.nextInt(adList.size());
            this.currentAd = this.adList.get(currentRandom);
            titleView.setText(currentAd.getTitle());
            descView.setText(currentAd.getDescription());

            imageAds.setImageResource(currentAd.getImageRes());
            descImage.setImageResource(currentAd.getIconRes());

        } else {
            // With nothing left to promote, the whole button row is hidden instead of showing
            // empty fields.
            buttonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + currentAd.getPackageName()));
        // A View's context need not be an Activity, and starting an activity from a non-Activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(goToMarket);
        buttonLayout.setVisibility(View.GONE);
    }
}
