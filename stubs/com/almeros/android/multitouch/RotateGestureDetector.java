/*
 * Stand-in for the rotation gesture detector of the Android Gesture Detectors library, which no
 * reachable registry serves. Fed each touch event through onTouchEvent, it reports every move of
 * two fingers to its listener's onRotate; getRotationDegreesDelta gives the turn since the last
 * report the listener took, in degrees, counter-clockwise on screen positive.
 */
package com.almeros.android.multitouch;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector {
    private final SimpleOnRotateGestureListener listener;
    private boolean active;
    private float lastAngle, angle;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                lastAngle = angleOf(event);
                active = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (active && event.getPointerCount() >= 2) {
                    angle = angleOf(event);
                    if (listener.onRotate(this)) {
                        lastAngle = angle;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                active = false;
                break;
        }
        return true;
    }

    /**
     * The turn since the last report taken, within -180..180 degrees.
     */
    public float getRotationDegreesDelta() {
        return ((lastAngle - angle) % 360 + 540) % 360 - 180;
    }

    /** Angle of the line from the first finger to the second, clockwise on screen. */
    private static float angleOf(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public static class SimpleOnRotateGestureListener {
        /** Called on each move of two fingers; true takes the turn, so the next is counted from here. */
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }
}
