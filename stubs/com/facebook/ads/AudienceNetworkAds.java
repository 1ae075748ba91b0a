/*
 * Stand-in for the Audience Network ad service, which can't be had here: it keeps the application
 * context it is initialised with.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static Context applicationContext;

    public static synchronized void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
