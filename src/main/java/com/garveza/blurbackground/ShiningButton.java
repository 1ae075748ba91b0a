package com.garveza.blurbackground;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The call-to-action button that the ad layouts inflate.
 */
public class ShiningButton extends Button {
    public ShiningButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
