/*
 * Second intro slide: the shared layout, with its own picture and text assigned in the
 * constructor.
 */
package unnamed;

import com.garveza.blurbackground.R;

public class IntroSlideSecond extends IntroSlideFirst {
    public IntroSlideSecond() {
        imageRes = R.drawable.intro_second;
        textRes = R.string.intro_second;
    }
}
