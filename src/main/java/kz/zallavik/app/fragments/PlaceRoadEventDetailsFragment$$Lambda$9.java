/*
 * Success callback bound to one PlaceRoadEventDetailsFragment that casts each received value to
 * DefaultResponse and passes it to _lambda$createEvent$235.
 */
package kz.zallavik.app.fragments;

import kz.zallavik.app.pojo.DefaultResponse;

import rx.functions.Action1;

final class PlaceRoadEventDetailsFragment$$Lambda$9 implements Action1 {
    private final PlaceRoadEventDetailsFragment arg$1;

    private PlaceRoadEventDetailsFragment$$Lambda$9(PlaceRoadEventDetailsFragment placeRoadEventDetailsFragment) {
        this.arg$1 = placeRoadEventDetailsFragment;
    }

    private static Action1 get$Lambda(PlaceRoadEventDetailsFragment fragment) {
        return new PlaceRoadEventDetailsFragment$$Lambda$9(fragment);
    }

    public void call(Object obj) {
        // A value of any other type fails here with a ClassCastException before reaching the
        // fragment. Each factory call creates a fresh instance.
        this.arg$1._lambda$createEvent$235((DefaultResponse) obj);
    }

    public static Action1 lambdaFactory$(PlaceRoadEventDetailsFragment fragment) {
        return new PlaceRoadEventDetailsFragment$$Lambda$9(fragment);
    }
}
