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
 * TouchImageView reads the statics: C the photo, D its blurred copy, T and K C's width and
 * height, L C scaled to fit the screen and U L's width, F the outline switch, P the shape masks.
 */
public class ShapeBlurActivity extends BaseActivity {
    public static Bitmap C, D, L;
    public static int T, K, U;
    public static CheckBox F;
    public static int[][] P = {{R.drawable.shape_1, R.drawable.shape_2, R.drawable.shape_3, R.drawable.shape_4,
            R.drawable.shape_5, R.drawable.shape_6, R.drawable.shape_7}};

    public TouchImageView touchImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_blur);
        C = decodeImage(getIntent().getData());
        if (C == null) {
            finish();
            return;
        }
        T = C.getWidth();
        K = C.getHeight();
        // Blurred by scaling down to an eighth and back up with filtering.
        D = Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(C, Math.max(1, T / 8), Math.max(1, K / 8), true), T, K, true);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float scale = Math.min((float) metrics.widthPixels / T, (float) metrics.heightPixels / K);
        L = Bitmap.createScaledBitmap(C, Math.max(1, Math.round(T * scale)), Math.max(1, Math.round(K * scale)), true);
        U = L.getWidth();

        F = findViewById(R.id.outline_check);
        touchImageView = findViewById(R.id.touch_image);
        touchImageView.setImageBitmap(C);
        touchImageView.initImages();
        // Runs once the view is laid out, when its centre is known.
        touchImageView.post(new Runnable() {
            @Override
            public void run() {
                touchImageView.resetPosition();
                touchImageView.invalidate();
            }
        });
        F.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                touchImageView.invalidate();
            }
        });
    }

    /**
     * Null when the image can't be read or decoded.
     */
    public final Bitmap decodeImage(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
