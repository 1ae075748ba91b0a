/*
 * Robolectric tests in NATIVE graphics mode of the path from landing's photo pick into the shape
 * blur view. A striped PNG is written to the cache dir and returned as the pick result. The
 * ShapeBlurActivity intent that landing starts is then built and set up. Drawing checks read the
 * view's outputBitmap and compare pixels with the static original and blurred bitmaps. Synthetic
 * touch events drive drag, pinch and turn, and computeTranslationDelta is checked on its own with
 * plain numbers.
 */
package com.garveza.blurbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.garveza.blurbackground.activity.LandingActivity;
import com.garveza.blurbackground.shapeblur.activity.ShapeBlurActivity;
import com.garveza.blurbackground.shapeblur.activity.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeBlurActivityTest {
    /**
     * The first-run intro intent is cleared so that the next started intent is the pick. The given
     * resultCode and result are then handed back as that request's result.
     */
    private LandingActivity pickFromLanding(int resultCode, Intent result) {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        shadowOf(landing).clearNextStartedActivities();
        landing.findViewById(R.id.pick_photo).performClick();
        Intent pick = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(landing).receiveResult(pick, resultCode, result);
        return landing;
    }

    /** A 400x300 photo of 4 px red and blue stripes, picked on the landing screen. */
    private TouchImageView openPickedPhoto() throws Exception {
        // Stripes make blurred and original pixels differ, so a single pixel tells which bitmap
        // was drawn there.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Each blue band covers x to x+4, so a column is blue when x mod 8 is under 4; pixel (5,
        // 5) is red.
        for (int x = 0; x < 400; x += 8) {
            canvas.drawRect(x, 0, x + 4, 300, blue);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(file);
        // Landing must start ShapeBlurActivity carrying the same Uri it got back from the pick.
        Intent open = shadowOf(pickFromLanding(Activity.RESULT_OK, new Intent().setData(uri))).getNextStartedActivity();
        assertEquals(ShapeBlurActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(uri, open.getData());
        ShapeBlurActivity activity = Robolectric.buildActivity(ShapeBlurActivity.class, open).setup().get();
        return activity.findViewById(R.id.touch_image);
    }

    private static Bitmap draw(TouchImageView view) {
        // The canvas bitmap only serves to run onDraw; the composite under test is the view's own
        // outputBitmap.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return view.outputBitmap;
    }

    /**
     * One pointer per x,y pair, with ids 0, 1, … in order. Down time and event time are both now.
     */
    private static MotionEvent touch(int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** Two fingers down at frames[0] (x0, y0, x1, y1), moved through the other frames, then lifted. */
    private static void twoFingers(TouchImageView view, float[]... frames) {
        // Pointer down and up carry the acting pointer's index shifted into the action, so index 1
        // gives 5 | 256 = 261 for ACTION_POINTER_DOWN.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        float[] last = frames[frames.length - 1];
        // The first finger goes down alone, then the second joins. Lifting happens in the reverse
        // order.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, frames[0][0], frames[0][1]));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, frames[0]));
        for (int i = 1; i < frames.length; i++) {
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, frames[i]));
        }
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, last));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, last[0], last[1]));
    }

    @Test
    public void pickedPhotoShowsBlurredShapeInTheCentreAndDragMovesIt() throws Exception {
        TouchImageView view = openPickedPhoto();
        Bitmap photo = ShapeBlurActivity.originalBitmap, blurred = ShapeBlurActivity.blurredBitmap;
        Bitmap shown = draw(view);
        // The circle mask sits on the photo's centre (200, 150); its radius and the drag are in photo pixels.
        int radius = (int) (view.fitScale * view.bitmapSize / 2);
        int drag = (int) (30 / view.matrixValues[Matrix.MSCALE_X]);
        // Before any touch, the shape's centre shows the blurred copy, while the corner pixel (5,
        // 5) shows the original.
        assertEquals(blurred.getPixel(200, 150), shown.getPixel(200, 150));
        assertNotEquals(photo.getPixel(200, 150), shown.getPixel(200, 150));
        assertEquals(photo.getPixel(5, 5), shown.getPixel(5, 5));
        // leftInside is half a drag inside the shape's left edge and rightOutside half a drag past
        // its right edge. After the shape moves right by one drag, the first falls outside and the
        // second inside.
        int leftInside = 200 - radius + drag / 2, rightOutside = 200 + radius + drag / 2;
        assertEquals(blurred.getPixel(leftInside, 150), shown.getPixel(leftInside, 150));
        assertEquals(photo.getPixel(rightOutside, 150), shown.getPixel(rightOutside, 150));

        // A one-finger drag of 30 screen px to the right.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 100));
        shown = draw(view);
        // After the drag the two pixels swap sources, and the corner is still original.
        assertEquals(photo.getPixel(leftInside, 150), shown.getPixel(leftInside, 150));
        assertEquals(blurred.getPixel(rightOutside, 150), shown.getPixel(rightOutside, 150));
        assertEquals(photo.getPixel(5, 5), shown.getPixel(5, 5));
    }

    @Test
    public void cancelledPickOpensNothing() {
        // A cancelled pick with no data starts no activity.
        assertNull(shadowOf(pickFromLanding(Activity.RESULT_CANCELED, null)).getNextStartedActivity());
    }

    @Test
    public void pinchResizesTheShapeWithin100To1200() throws Exception {
        TouchImageView view = openPickedPhoto();
        // Spans double from 200 to 6400 px around x = 160, so the pinch keeps growing the shape
        // past 1200, where it is held.
        float[][] frames = new float[6][];
        for (int i = 0; i < frames.length; i++) {
            float span = 200 << i;
            frames[i] = new float[]{160 - span / 2, 200, 160 + span / 2, 200};
        }
        twoFingers(view, frames);
        assertEquals(1200, view.bitmapSize);
        // The first move begins the pinch; the second shrinks it to a fifteenth.
        twoFingers(view, frames[5], new float[]{-2840, 200, 3160, 200}, new float[]{-40, 200, 360, 200});
        // The span falls from 6000 to 400 px, a fifteenth. That takes 1200 to 80, which is held at
        // the lower bound of 100.
        assertEquals(100, view.bitmapSize);
    }

    @Test
    public void twoFingerTurnRotatesTheShapeTheSameWay() throws Exception {
        TouchImageView view = openPickedPhoto();
        // The second finger sits 100 px from the first at 0, 10, 20 and 30 degrees. Screen y grows
        // downward, so the pair turns 30 degrees clockwise.
        float[][] frames = new float[4][];
        for (int i = 0; i < frames.length; i++) {
            double angle = Math.toRadians(10 * i);
            frames[i] = new float[]{110, 200, (float) (110 + 100 * Math.cos(angle)), (float) (200 + 100 * Math.sin(angle))};
        }
        twoFingers(view, frames);
        // Clockwise on screen, as Canvas.rotate turns for a positive angle.
        assertEquals(30, view.rotation, 0.01);
    }

    @Test
    public void checkedOutlineIsDrawnRoundTheShape() throws Exception {
        TouchImageView view = openPickedPhoto();
        Bitmap shown = draw(view);
        // b_7 is a circle of radius 180 in a 370-unit square, scaled to the shape's size.
        int edge = 200 + Math.round(180f / 370 * (int) (view.bitmapSize * view.fitScale));
        // Before the checkbox is checked, no white outline is at the circle's edge.
        assertNotEquals(Color.WHITE, shown.getPixel(edge, 150));
        // Checking it only requests a redraw; the draw that follows paints the outline.
        ShapeBlurActivity.outlineCheck.setChecked(true);
        draw(view);
        // The outline goes onto the last frame's bitmap, before the next frame's copy is made.
        assertEquals(Color.WHITE, shown.getPixel(edge, 150));
    }

    @Test
    public void translationIsBroughtBackIntoRange() {
        // Built without an activity, so only the method's arguments feed the result.
        TouchImageView view = new TouchImageView(RuntimeEnvironment.getApplication(), null);
        // Content smaller than the view stays inside it: range [0, 500].
        assertEquals(10, view.computeTranslationDelta(-10, 1000, 500), 0);
        assertEquals(-100, view.computeTranslationDelta(600, 1000, 500), 0);
        assertEquals(0, view.computeTranslationDelta(200, 1000, 500), 0);
        // Larger content covers it: range [-200, 0].
        assertEquals(-50, view.computeTranslationDelta(50, 1000, 1200), 0);
        assertEquals(100, view.computeTranslationDelta(-300, 1000, 1200), 0);
        assertEquals(0, view.computeTranslationDelta(-100, 1000, 1200), 0);
    }
}
