package com.garveza.blurbackground.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.garveza.blurbackground.R;
import com.garveza.blurbackground.shapeblur.activity.ShapeBlurActivity;

import unnamed.BaseActivity;

/**
 * Landing screen: the small house ad and a button that picks a photo for the shape blur. The
 * first run opens the intro.
 */
public class LandingActivity extends BaseActivity {
    public static final int PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        SharedPreferences prefs = getSharedPreferences("gameSetting", MODE_PRIVATE);
        if (prefs.getBoolean("first_run", true)) {
            prefs.edit().putBoolean("first_run", false).apply();
            startActivity(new Intent(this, IntroActivity.class));
        }
        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    /**
     * A picked image opens the shape blur with its Uri as the intent's data; a cancelled pick
     * opens nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, ShapeBlurActivity.class);
            intent.setData(data.getData());
            startActivity(intent);
        }
    }
}
