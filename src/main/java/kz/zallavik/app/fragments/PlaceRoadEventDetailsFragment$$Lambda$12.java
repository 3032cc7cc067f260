/*
 * Error callback bound to one PlaceRoadEventDetailsFragment that casts each received value to
 * Throwable and passes it to _lambda$null$234. Any other type fails with a ClassCastException.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class PlaceRoadEventDetailsFragment$$Lambda$12 implements Action1 {
    private final PlaceRoadEventDetailsFragment arg$1;

    private PlaceRoadEventDetailsFragment$$Lambda$12(PlaceRoadEventDetailsFragment placeRoadEventDetailsFragment) {
        this.arg$1 = placeRoadEventDetailsFragment;
    }

    private static Action1 get$Lambda(PlaceRoadEventDetailsFragment fragment) {
        return new PlaceRoadEventDetailsFragment$$Lambda$12(fragment);
    }

    public void call(Object obj) {
        this.arg$1._lambda$null$234((Throwable) obj);
    }

    /**
     * Returns a new instance per call, and that instance keeps a strong reference to the fragment
     * for as long as the callback is held.
     */
    public static Action1 lambdaFactory$(PlaceRoadEventDetailsFragment fragment) {
        return new PlaceRoadEventDetailsFragment$$Lambda$12(fragment);
    }
}
