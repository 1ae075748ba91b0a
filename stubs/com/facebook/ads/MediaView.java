/*
 * Stand-in for the Audience Network ad service: where a native ad shows its media or icon; the
 * stand-in creative has none.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
