/*
 * Passes every touch event to a GestureDetector, whose inner listener turns a mostly vertical
 * upward fling into onSwipeTop. Independently of the detector, onTouch checks each event for
 * ACTION_UP and calls onUp, so a lifted finger is reported whatever the detector made of the
 * gesture. The event counts as handled when the detector or onUp claims it.
 */
package kz.zallavik.app.views.events;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports a finger lifted (onUp) and an upward swipe (onSwipeTop). Subclasses
 * override the callbacks they need.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Both limits are the detector's units: distance in pixels and velocity in pixels per second.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // onUp stands before the || so it runs even when the detector has already handled the
            // event.
            handled = onUp(event) || handled;
        }
        return handled;
    }

    public boolean onUp(MotionEvent motionEvent) {
        return false;
    }

    public void onSwipeTop() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        // Claiming the down event is what makes the rest of the gesture arrive here.
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Without both events there is no distance to measure, so the fling is not claimed.
            if (e1 == null || e2 == null) {
                return false;
            }
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            // Screen y grows downward, so an upward swipe has a negative diffY; for example start
            // y=500, end y=350, x moved 20 gives diffY -150, which beats |20| and is below -100,
            // so with |velocityY| over 100 it counts.
            if (Math.abs(diffY) > Math.abs(diffX) && diffY < -SWIPE_THRESHOLD
                    && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                onSwipeTop();
                return true;
            }
            return false;
        }
    }
}
