/*
 * Stand-in for androidx.appcompat's AppCompatImageView: the library is served only as an AAR whose
 * resources and dependencies would have to be merged into this app's, so a plain ImageView.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppCompatImageView extends ImageView {
    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
