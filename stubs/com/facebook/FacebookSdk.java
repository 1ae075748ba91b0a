/*
 * Stand-in for the Facebook SDK, an ad service that can't be had here: it keeps the application
 * context it is initialised with.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
