/*
 * Inflates the shared intro slide layout and fills its image and text from two resource fields.
 * Subclasses change the slide by assigning those fields in their constructors. Those constructors
 * finish before onCreateView reads the fields.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garveza.blurbackground.R;

/**
 * First intro slide; the other slides set their own picture and text.
 */
public class IntroSlideFirst extends Fragment {
    /**
     * Defaults for the first slide. They are public and non-final so that subclass constructors
     * can replace them.
     */
    public int imageRes = R.drawable.intro_first;
    public int textRes = R.string.intro_first;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_slide, container, false);
        ((ImageView) view.findViewById(R.id.intro_image)).setImageResource(imageRes);
        ((TextView) view.findViewById(R.id.intro_text)).setText(textRes);
        return view;
    }
}
