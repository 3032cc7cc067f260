/*
 * Error callback that holds one PlaceRoadEventDetailsFragment and hands each received value, cast
 * to Throwable, to its _lambda$createEvent$236 method.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class PlaceRoadEventDetailsFragment$$Lambda$10 implements Action1 {
    private final PlaceRoadEventDetailsFragment arg$1;

    private PlaceRoadEventDetailsFragment$$Lambda$10(PlaceRoadEventDetailsFragment placeRoadEventDetailsFragment) {
        this.arg$1 = placeRoadEventDetailsFragment;
    }

    private static Action1 get$Lambda(PlaceRoadEventDetailsFragment fragment) {
        return new PlaceRoadEventDetailsFragment$$Lambda$10(fragment);
    }

    public void call(Object obj) {
        // A value that is not a Throwable fails here with a ClassCastException. Each factory call
        // returns a new instance bound to the given fragment.
        this.arg$1._lambda$createEvent$236((Throwable) obj);
    }

    public static Action1 lambdaFactory$(PlaceRoadEventDetailsFragment fragment) {
        return new PlaceRoadEventDetailsFragment$$Lambda$10(fragment);
    }
}
