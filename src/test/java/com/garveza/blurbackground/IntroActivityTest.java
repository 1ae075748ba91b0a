/*
 * Robolectric tests of the intro flow and its first-run trigger. The first test steps through the
 * slides by clicking the button, checking each slide's text, image and button label. It then
 * checks that the click on the last slide finishes the activity. The second builds landing twice
 * to show that the intro starts only while the first_run flag is unset.
 */
package com.garveza.blurbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garveza.blurbackground.activity.IntroActivity;
import com.garveza.blurbackground.activity.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    @Test
    public void introShowsFirstSecondThirdSlideThenDoneCloses() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // The button is found by position, as the second child of the layout's root view.
        ViewGroup root = (ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
        Button next = (Button) root.getChildAt(1);
        int[] texts = {R.string.intro_first, R.string.intro_second, R.string.intro_third};
        int[] images = {R.drawable.intro_first, R.drawable.intro_second, R.drawable.intro_third};
        for (int i = 0; i < texts.length; i++) {
            // Idling the main looper lets pending work, such as the slide change from the last
            // click, finish before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(intro.getString(texts[i]), ((TextView) intro.findViewById(R.id.intro_text)).getText().toString());
            ImageView image = intro.findViewById(R.id.intro_image);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            // The first two slides label the button Next and the third labels it Done. The
            // activity only finishes after the click on the third.
            assertEquals(i < 2 ? "Next" : "Done", next.getText().toString());
            assertFalse(intro.isFinishing());
            next.performClick();
        }
        assertTrue(intro.isFinishing());
    }

    @Test
    public void landingOpensIntroOnFirstRunOnly() {
        // Preferences start empty in each Robolectric test, so the first build starts the intro.
        // The second sees first_run stored as false and starts nothing.
        LandingActivity first = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertEquals(IntroActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        LandingActivity second = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
