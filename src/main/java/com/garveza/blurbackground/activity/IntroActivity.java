/*
 * Builds the intro screen by letting the base activity set itself up, then adding three slides,
 * one of each IntroSlide class, in a fixed order.
 */
package com.garveza.blurbackground.activity;

import android.os.Bundle;

import unnamed.IntroBaseActivity;
import unnamed.IntroSlideFirst;
import unnamed.IntroSlideSecond;
import unnamed.IntroSlideThird;

public class IntroActivity extends IntroBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSlide(new IntroSlideFirst());
        addSlide(new IntroSlideSecond());
        addSlide(new IntroSlideThird());
    }
}
