/*
 * Stand-in for the Audience Network ad service: why an ad failed to load.
 */
package com.facebook.ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
