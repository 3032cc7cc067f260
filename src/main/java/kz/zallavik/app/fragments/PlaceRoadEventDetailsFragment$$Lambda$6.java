/*
 * Cancel listener bound to one PlaceRoadEventDetailsFragment that forwards the cancelled dialog to
 * _lambda$writeComment$230.
 */
package kz.zallavik.app.fragments;

import android.content.DialogInterface;

final class PlaceRoadEventDetailsFragment$$Lambda$6 implements DialogInterface.OnCancelListener {
    private final PlaceRoadEventDetailsFragment arg$1;

    private PlaceRoadEventDetailsFragment$$Lambda$6(PlaceRoadEventDetailsFragment placeRoadEventDetailsFragment) {
        this.arg$1 = placeRoadEventDetailsFragment;
    }

    private static DialogInterface.OnCancelListener get$Lambda(PlaceRoadEventDetailsFragment fragment) {
        return new PlaceRoadEventDetailsFragment$$Lambda$6(fragment);
    }

    public void onCancel(DialogInterface dialogInterface) {
        // Android invokes this only when the dialog is cancelled, for example by the back key, and
        // not when it is dismissed in code. A dismiss listener on the same dialog still fires
        // afterwards.
        this.arg$1._lambda$writeComment$230(dialogInterface);
    }

    public static DialogInterface.OnCancelListener lambdaFactory$(PlaceRoadEventDetailsFragment fragment) {
        return new PlaceRoadEventDetailsFragment$$Lambda$6(fragment);
    }
}
