/*
 * Decodes the image whose Uri comes in the intent's data and derives two more bitmaps from it: a
 * blurred copy at full size and a copy scaled to fit the screen. It stores all three, with their
 * sizes and the outline checkbox, in static fields for the view to read. If decoding yields null,
 * the activity finishes before any view is set up. The view gets the original bitmap and
 * initImages before layout. A posted runnable then calls resetPosition and redraws, and toggling
 * the checkbox only requests a redraw.
 */
package com.garveza.blurbackground.shapeblur.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garveza.blurbackground.R;

import java.io.IOException;
import java.io.InputStream;

import unnamed.BaseActivity;

/**
 * Shows the picked photo in a TouchImageView, whose shape lets the blurred copy show through.
 * TouchImageView reads the statics.
 */
public class ShapeBlurActivity extends BaseActivity {
    /**
     * Each onCreate writes these again, so a later launch replaces the bitmaps and sizes from an
     * earlier one.
     */
    public static Bitmap originalBitmap, blurredBitmap, fittedBitmap;
    public static int imageWidth, imageHeight, fittedWidth;
    public static CheckBox outlineCheck;
    public static int[][] shapeMasks = {{R.drawable.shape_1, R.drawable.shape_2, R.drawable.shape_3, R.drawable.shape_4,
            R.drawable.shape_5, R.drawable.shape_6, R.drawable.shape_7}};

    public TouchImageView touchImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_blur);
        originalBitmap = decodeImage(getIntent().getData());
        // Only originalBitmap has been written at this point, and it stays null.
        if (originalBitmap == null) {
            finish();
            return;
        }
        // These sizes feed both scalings below. For a 400x300 image the blur goes through a 50x37
        // bitmap, and Math.max keeps each side at least 1 px when the image is under 8 px.
        imageWidth = originalBitmap.getWidth();
        imageHeight = originalBitmap.getHeight();
        // Blurred by scaling down to an eighth and back up with filtering.
        blurredBitmap = Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(originalBitmap,
                Math.max(1, imageWidth / 8), Math.max(1, imageHeight / 8), true), imageWidth, imageHeight, true);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Picks the smaller ratio, so the whole image fits and keeps its aspect. For a 400x300
        // image on a 1080x1920 screen, min(2.7, 6.4) = 2.7 gives a 1080x810 fitted copy.
        float scale = Math.min((float) metrics.widthPixels / imageWidth, (float) metrics.heightPixels / imageHeight);
        // Math.max keeps a very thin image from rounding a side to 0, which createScaledBitmap
        // rejects.
        fittedBitmap = Bitmap.createScaledBitmap(originalBitmap,
                Math.max(1, Math.round(imageWidth * scale)), Math.max(1, Math.round(imageHeight * scale)), true);
        fittedWidth = fittedBitmap.getWidth();

        outlineCheck = findViewById(R.id.outline_check);
        touchImageView = findViewById(R.id.touch_image);
        touchImageView.setImageBitmap(originalBitmap);
        touchImageView.initImages();
        // Runs once the view is laid out, when its centre is known.
        touchImageView.post(new Runnable() {
            @Override
            public void run() {
                touchImageView.resetPosition();
                touchImageView.invalidate();
            }
        });
        outlineCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Nothing else changes here; the outline only appears or disappears on the next
                // draw.
                touchImageView.invalidate();
            }
        });
    }

    /**
     * Null when the image can't be read or decoded.
     */
    public final Bitmap decodeImage(Uri uri) {
        // try-with-resources closes the stream. An IOException from opening, reading or closing
        // returns null, and so does data that BitmapFactory cannot decode.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
