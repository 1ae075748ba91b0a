/*
 * Stand-in for the base activity of an intro-slider library that no reachable registry serves.
 * Slides added with addSlide show one at a time, in the order added; Next moves on, and Done on
 * the last slide closes the intro.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class IntroBaseActivity extends Activity {
    private final List<Fragment> slides = new ArrayList<>();
    private int current;
    private FrameLayout container;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        container = new FrameLayout(this);
        // A fixed id, so that slides restored after a configuration change find their container.
        container.setId(android.R.id.tabcontent);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        next = new Button(this);
        next.setOnClickListener(v -> {
            if (current == slides.size() - 1) {
                finish();
            } else {
                show(current + 1);
            }
        });
        root.addView(next);
        setContentView(root);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!slides.isEmpty()) {
            show(0);
        }
    }

    public void addSlide(Fragment slide) {
        slides.add(slide);
    }

    private void show(int index) {
        current = index;
        getFragmentManager().beginTransaction().replace(container.getId(), slides.get(index)).commit();
        next.setText(index == slides.size() - 1 ? "Done" : "Next");
    }
}
