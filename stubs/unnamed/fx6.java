/*
 * Stand-in for a rotation gesture detector that no reachable registry serves, reached under
 * one-letter names. Fed each touch event through c(MotionEvent), it reports every move of two
 * fingers to its listener's a(fx6); i() gives the turn since the last report the listener took,
 * in degrees, counter-clockwise on screen positive.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public class fx6 {
    private final b listener;
    private boolean active;
    private float lastAngle, angle;

    public fx6(Context context, b listener) {
        this.listener = listener;
    }

    public boolean c(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                lastAngle = angleOf(event);
                active = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (active && event.getPointerCount() >= 2) {
                    angle = angleOf(event);
                    if (listener.a(this)) {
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
    public float i() {
        return ((lastAngle - angle) % 360 + 540) % 360 - 180;
    }

    /** Angle of the line from the first finger to the second, clockwise on screen. */
    private static float angleOf(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public static class b {
        /** Called on each move of two fingers; true takes the turn, so the next is counted from here. */
        public boolean a(fx6 detector) {
            return false;
        }
    }
}
