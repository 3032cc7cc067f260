/*
 * Callback that captures a PlaceRoadEventDetailsFragment together with a DefaultResponse fixed at
 * creation. On each call it passes that response plus the received value, cast to PinDTO, to
 * _lambda$null$233.
 */
package kz.zallavik.app.fragments;

import kz.zallavik.app.dto.PinDTO;
import kz.zallavik.app.pojo.DefaultResponse;

import rx.functions.Action1;

final class PlaceRoadEventDetailsFragment$$Lambda$11 implements Action1 {
    private final PlaceRoadEventDetailsFragment arg$1;
    private final DefaultResponse arg$2;

    private PlaceRoadEventDetailsFragment$$Lambda$11(PlaceRoadEventDetailsFragment placeRoadEventDetailsFragment, DefaultResponse defaultResponse) {
        this.arg$1 = placeRoadEventDetailsFragment;
        this.arg$2 = defaultResponse;
    }

    private static Action1 get$Lambda(PlaceRoadEventDetailsFragment fragment, DefaultResponse response) {
        return new PlaceRoadEventDetailsFragment$$Lambda$11(fragment, response);
    }

    public void call(Object obj) {
        // The response comes from when the callback was built, not from the call, so every PinDTO
        // delivered to one instance is paired with that same response. A non-PinDTO value throws
        // ClassCastException.
        this.arg$1._lambda$null$233(this.arg$2, (PinDTO) obj);
    }

    public static Action1 lambdaFactory$(PlaceRoadEventDetailsFragment fragment, DefaultResponse response) {
        return new PlaceRoadEventDetailsFragment$$Lambda$11(fragment, response);
    }
}
