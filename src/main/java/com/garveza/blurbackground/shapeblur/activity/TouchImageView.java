/*
 * Composites a movable shape over a photo taken from ShapeBlurActivity's static bitmaps. On each
 * draw it copies the original or blurred image and paints an alpha mask of the current shape at
 * the touch position. The mask is filled through a shader of the blurred image. A one-finger drag
 * moves position, a pinch resizes sourceBitmap into scaledBitmap, and a rotate gesture changes
 * rotation. onMeasure fits the drawable into the view through baseMatrix and caches that matrix in
 * matrixValues, which onDraw uses to map view coordinates into image coordinates. initImages must
 * run after ShapeBlurActivity's bitmaps and sizes are set and before drawing.
 */
package com.garveza.blurbackground.shapeblur.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.almeros.android.multitouch.RotateGestureDetector;
import com.caverock.androidsvg.SVG;
import com.garveza.blurbackground.R;

public class TouchImageView extends AppCompatImageView {
    public Matrix baseMatrix;
    public Matrix drawMatrix;
    public Context context;


    public int state;
    public float[] matrixValues;

    public boolean dragging;
    public boolean useOriginalBitmap;
    public Bitmap rotatedBitmap, outputBitmap;
    public Canvas bufferCanvas, outputCanvas, maskCanvas;
    public Paint paint;
    public Shader primaryShader, secondaryShader;



    public PointF lastTouch,position,center;


    public int lastSize, viewHeight, viewWidth,bitmapSize;
    public float contentHeight, contentWidth,fitScale,zoom;

    public float density,rotation;


    public Bitmap scaledBitmap,sourceBitmap,maskBitmap;

    public ScaleGestureDetector scaleDetector;
    public RotateGestureDetector rotateGestureDetector;


    public int shapeGroup,shapeIndex,shapeResId;




    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The -5000 coordinates keep the shape far off-screen until resetPosition copies the
        // center that onMeasure computes, or until a drag moves it.
        center=new PointF(-5000,-5000);
        position=new PointF(-5000,-5000);
        shapeGroup = 0;
        shapeIndex=6;
        rotation = 0;
        shapeResId=R.raw.b_7;

        state = 0;
        dragging = false;
        zoom = 1;
        useOriginalBitmap =true;
        init(context);
        setDrawingCacheEnabled(true);
    }

    /**
     * Pulls baseMatrix's translation back into range. Content smaller than the view stays inside
     * it, and larger content keeps covering it; the content size is scaled by zoom.
     */
    public void fixTranslation() {
        baseMatrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        float fixTransX = computeTranslationDelta(transX, viewWidth, contentWidth * zoom);
        float fixTransY = computeTranslationDelta(transY, viewHeight, contentHeight * zoom);

        if (fixTransX != 0 || fixTransY != 0)
            baseMatrix.postTranslate(fixTransX, fixTransY);
    }

    /**
     * Returns the shift needed to bring curr into range. For viewSize 1000 and contentSize 800 the
     * range is [0,200]: curr 250 returns -50, curr -10 returns 10, and curr 100 returns 0. For
     * contentSize 1200 the range is [-200,0].
     */
    public float computeTranslationDelta(float curr, float viewSize, float contentSize) {
        float minTrans, maxTrans;

        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;

        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }

        if (curr < minTrans)
            return -curr + minTrans;
        if (curr > maxTrans)
            return -curr + maxTrans;

        return 0;
    }
  public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector){
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            float scale=detector.getScaleFactor();
// Set upper and lower limits

            bitmapSize=(int) (bitmapSize*scale);
            if(bitmapSize<100)
                bitmapSize=100;
            else if(bitmapSize>1200)
                bitmapSize=1200;

            // The mask is rescaled from the untouched sourceBitmap rather than from the previous
            // scaledBitmap, so repeated gestures don't compound resampling. The width is used for
            // both sides, so the mask is always square.
            scaledBitmap=Bitmap.createScaledBitmap(sourceBitmap,bitmapSize,bitmapSize,true);

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector){

        }
    }



 public class RotationListener extends RotateGestureDetector.SimpleOnRotateGestureListener {

    @Override
    public boolean onRotate(RotateGestureDetector detector) {
    // Accumulates the negated delta in degrees. onDraw and renderShape apply it around the shape's
    // center.
    rotation-=detector.getRotationDegreesDelta();
        return true;
}
}
    public void initImages(){
        // Drawing through this shader shows blurred pixels wherever the mask has alpha. CLAMP
        // repeats the edge pixels beyond the image bounds.
        primaryShader = new BitmapShader(ShapeBlurActivity.blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        secondaryShader = new BitmapShader(ShapeBlurActivity.originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(primaryShader);

        // A shapeIndex of -1 falls back to the first shape of the group. Both decodes are copied
        // to ALPHA_8, keeping only alpha for masking, and decoding twice makes the two bitmaps
        // independent.
        if (shapeIndex != -1) {
            scaledBitmap = BitmapFactory.decodeResource(getResources(), ShapeBlurActivity.shapeMasks[shapeGroup][shapeIndex]).copy(Bitmap.Config.ALPHA_8, true);
            sourceBitmap=BitmapFactory.decodeResource(getResources(),ShapeBlurActivity.shapeMasks[shapeGroup][shapeIndex]).copy(Bitmap.Config.ALPHA_8, true);
        }
        else
        {
            scaledBitmap = BitmapFactory.decodeResource(getResources(), ShapeBlurActivity.shapeMasks[shapeGroup][0]).copy(Bitmap.Config.ALPHA_8, true);
            sourceBitmap=BitmapFactory.decodeResource(getResources(),ShapeBlurActivity.shapeMasks[shapeGroup][0]).copy(Bitmap.Config.ALPHA_8, true);

        }

        bitmapSize=scaledBitmap.getWidth();
        maskBitmap = Bitmap.createBitmap(ShapeBlurActivity.imageWidth, ShapeBlurActivity.imageHeight, Bitmap.Config.ALPHA_8);
        new Canvas(maskBitmap);


        rotation=0;
        useOriginalBitmap =true;
        outputCanvas = new Canvas();
        maskCanvas = new Canvas();

        drawMatrix=new Matrix();
        // fitScale converts the fitted display size to full image size along the longer side. For
        // example, imageWidth 3000 and fittedWidth 1000 give 3.0, so a 200 px mask covers 600
        // image pixels.
        if(ShapeBlurActivity.imageWidth>ShapeBlurActivity.imageHeight)
            fitScale=(float)ShapeBlurActivity.imageWidth/ShapeBlurActivity.fittedWidth;
        else
            fitScale=(float)ShapeBlurActivity.imageHeight/ShapeBlurActivity.fittedBitmap.getHeight();
        

    }
    public void resetPosition(){
        // Until onMeasure has run, center is still -5000,-5000.
        position.set(center);
    }
    public final void init(Context context) {
        super.setClickable(true);
        this.context = context;
        density =context.getResources().getDisplayMetrics().density;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotateGestureDetector = new RotateGestureDetector(context, new RotationListener());
        baseMatrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(baseMatrix);
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both detectors receive every event. With one pointer, position moves by the
                // change since the last touch: from (100,100) to (110,95) adds (10,-5). lastTouch
                // is cleared on multi-touch and on ACTION_UP so the next drag starts without a
                // jump.
                int pointerCount = event.getPointerCount();
                scaleDetector.onTouchEvent(event);
                rotateGestureDetector.onTouchEvent(event);
                PointF touchPoint = new PointF(event.getX(), event.getY());

                if (pointerCount==1) {
                    if (lastTouch != null) {
                        position.x+=touchPoint.x- lastTouch.x;
                        position.y+=touchPoint.y- lastTouch.y;
                    }
                    lastTouch = new PointF(touchPoint.x, touchPoint.y);

                }else
                    lastTouch=null;
                if(event.getAction()==MotionEvent.ACTION_UP)
                    lastTouch=null;
                invalidate();
                return true; // indicate event was handled
            }


        });
    }
    /**
     * Treats size as dp, converts it to pixels, and renders the SVG into a square ARGB bitmap,
     * rotated by rotation and scaled in proportion to size. OutOfMemoryError is logged and any
     * Exception is caught; both return null.
     */
    public Bitmap renderShape(Resources resources,int resId , int size){

        try {
            size=(int)(size*density);
            SVG svg = SVG.getFromResource(context, resId);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            canvas.rotate(rotation, size/(2*density), size/(2*density));
            canvas.scale(size/(density*370), size/(density*370));
            svg.renderToCanvas(canvas);
            canvas.restore();
            return bitmap;
        }
        catch (OutOfMemoryError e){
            e.printStackTrace();
        }
        catch (Exception e){
            return null;
        }
        return null;
    }
    @Override
    public void onDraw(Canvas canvas) {
       super.onDraw(canvas);

        // While the outline box is checked, the shape's SVG is drawn onto outputCanvas at the
        // shape's position. A null render or OutOfMemoryError ends onDraw before the composite.
        if(ShapeBlurActivity.outlineCheck.isChecked()) {
            try {
                rotatedBitmap = renderShape(context.getResources(), shapeResId,(int)(bitmapSize*fitScale));

                if(rotatedBitmap==null)
                    return;
                drawMatrix=new Matrix();
                drawMatrix.postTranslate((position.x-matrixValues[Matrix.MTRANS_X])/matrixValues[Matrix.MSCALE_X] - fitScale * bitmapSize / 2,
                        (position.y - matrixValues[Matrix.MTRANS_Y]) / matrixValues[Matrix.MSCALE_Y] - fitScale * bitmapSize / 2);
                outputCanvas.drawBitmap(rotatedBitmap,drawMatrix,null);
            } catch (OutOfMemoryError e) {
                return;
            }

        }
        if(ShapeBlurActivity.blurredBitmap!=null) {
            try {
                // Each frame starts from a fresh mutable copy of the base image and an empty
                // full-size ALPHA_8 mask, so earlier shape positions don't accumulate. Exceptions
                // here are swallowed, leaving the previous bitmaps in place.
                outputBitmap = useOriginalBitmap ? ShapeBlurActivity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true) : ShapeBlurActivity.blurredBitmap.copy(Bitmap.Config.ARGB_8888, true);
                outputCanvas.setBitmap(outputBitmap);
                maskBitmap = Bitmap.createBitmap(ShapeBlurActivity.imageWidth, ShapeBlurActivity.imageHeight, Bitmap.Config.ALPHA_8);
                maskCanvas.setBitmap(maskBitmap);
            }
            catch (Exception e){

            }


            // The mask is scaled by fitScale, rotated about its scaled center, then moved so that
            // center lands on position mapped into image space as (position - translation) /
            // scale. For example, x 600, MTRANS_X 100 and MSCALE_X 0.5 give image x 1000; with
            // fitScale 3 and bitmapSize 200 the mask's left edge is 700.
            drawMatrix = new Matrix();
            drawMatrix.setScale(fitScale, fitScale);
            drawMatrix.postRotate(rotation, fitScale * bitmapSize / 2, fitScale * bitmapSize / 2);
            drawMatrix.postTranslate((position.x - matrixValues[Matrix.MTRANS_X]) / matrixValues[Matrix.MSCALE_X] - fitScale * bitmapSize / 2,
                    (position.y - matrixValues[Matrix.MTRANS_Y]) / matrixValues[Matrix.MSCALE_Y] - fitScale * bitmapSize / 2);

            maskCanvas.drawBitmap(scaledBitmap, drawMatrix, null);

            // An ALPHA_8 bitmap drawn with a shader paint is filled with the shader's pixels,
            // weighted by the mask alpha.
            outputCanvas.drawBitmap(maskBitmap, 0, 0, paint);

            if(outputBitmap!=null)
                setImageBitmap(outputBitmap);
        }
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The early return happens when either dimension is 0, or when both equal lastSize.
        // lastSize stores only the height, so the second case applies only to an unchanged square
        // view.
        if (lastSize == viewWidth && lastSize == viewHeight || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        lastSize = viewHeight;
        // Fits the drawable with uniform scale and centers it. A 1080x1500 view and a 3000x2000
        // image give scale min(0.36, 0.75) = 0.36, content 1080x720 and a top offset of
        // (1500-720)/2 = 390.
        if (zoom == 1) {
            Drawable drawable = getDrawable();
            if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                return;
            }
            int bmWidth = drawable.getIntrinsicWidth();
            int bmHeight = drawable.getIntrinsicHeight();
            float scaleX = (float) viewWidth / (float) bmWidth;
            float scaleY = (float) viewHeight / (float) bmHeight;
            float scale = Math.min(scaleX, scaleY);
            baseMatrix.setScale(scale, scale);
            float redundantYSpace = (float) viewHeight - (scale * (float) bmHeight);
            float redundantXSpace = (float) viewWidth - (scale * (float) bmWidth);
            redundantYSpace /= (float) 2;
            redundantXSpace /= (float) 2;

            baseMatrix.postTranslate(redundantXSpace, redundantYSpace);
            contentWidth = viewWidth - (2 * redundantXSpace);
            contentHeight = viewHeight - (2 * redundantYSpace);
            center=new PointF(viewWidth/2,viewHeight/2);
            setImageMatrix(baseMatrix);
        }
        fixTranslation();
        // Refreshes the cache that onDraw uses to convert touch positions into image coordinates.
        baseMatrix.getValues(matrixValues);
    }
    @Override
    public void onSizeChanged(int newW, int newH, int oldW, int oldH) {
        super.onSizeChanged(newW, newH, oldW, oldH);

    }
}
