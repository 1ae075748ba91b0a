/*
 * Third intro slide: the shared layout, with its own picture and text assigned in the constructor.
 */
package unnamed;

import com.garveza.blurbackground.R;

public class IntroSlideThird extends IntroSlideFirst {
    public IntroSlideThird() {
        imageRes = R.drawable.intro_third;
        textRes = R.string.intro_third;
    }
}
