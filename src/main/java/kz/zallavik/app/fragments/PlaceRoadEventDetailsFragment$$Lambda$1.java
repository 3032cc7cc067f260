/*
 * Holds one shared touch listener that forwards every touch event to a static method of
 * PlaceRoadEventDetailsFragment and returns that method's boolean, which tells Android whether the
 * event was consumed.
 */
package kz.zallavik.app.fragments;

import android.view.MotionEvent;
import android.view.View;

final class PlaceRoadEventDetailsFragment$$Lambda$1 implements View.OnTouchListener {
    private static final PlaceRoadEventDetailsFragment$$Lambda$1 instance = new PlaceRoadEventDetailsFragment$$Lambda$1();

    private PlaceRoadEventDetailsFragment$$Lambda$1() {
    }

    public boolean onTouch(View view, MotionEvent event) {
        return PlaceRoadEventDetailsFragment._lambda$onViewCreated$227(view, event);
    }

    public static View.OnTouchListener lambdaFactory$() {
        return instance;
    }
}
