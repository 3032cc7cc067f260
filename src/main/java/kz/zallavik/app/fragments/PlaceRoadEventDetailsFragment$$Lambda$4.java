/*
 * Click listener bound to one PlaceRoadEventDetailsFragment that passes the clicked view to its
 * _lambda$onViewCreated$228 method.
 */
package kz.zallavik.app.fragments;

import android.view.View;

final class PlaceRoadEventDetailsFragment$$Lambda$4 implements View.OnClickListener {
    private final PlaceRoadEventDetailsFragment arg$1;

    private PlaceRoadEventDetailsFragment$$Lambda$4(PlaceRoadEventDetailsFragment placeRoadEventDetailsFragment) {
        this.arg$1 = placeRoadEventDetailsFragment;
    }

    private static View.OnClickListener get$Lambda(PlaceRoadEventDetailsFragment fragment) {
        return new PlaceRoadEventDetailsFragment$$Lambda$4(fragment);
    }

    public void onClick(View view) {
        this.arg$1._lambda$onViewCreated$228(view);
    }

    /**
     * Unlike the shared touch listener, each call allocates a new listener, because it must keep a
     * reference to the given fragment.
     */
    public static View.OnClickListener lambdaFactory$(PlaceRoadEventDetailsFragment fragment) {
        return new PlaceRoadEventDetailsFragment$$Lambda$4(fragment);
    }
}
