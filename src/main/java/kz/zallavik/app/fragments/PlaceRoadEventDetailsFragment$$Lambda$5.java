/*
 * Dismiss listener bound to one PlaceRoadEventDetailsFragment that forwards the dismissed dialog
 * to _lambda$writeComment$229.
 */
package kz.zallavik.app.fragments;

import android.content.DialogInterface;

final class PlaceRoadEventDetailsFragment$$Lambda$5 implements DialogInterface.OnDismissListener {
    private final PlaceRoadEventDetailsFragment arg$1;

    private PlaceRoadEventDetailsFragment$$Lambda$5(PlaceRoadEventDetailsFragment placeRoadEventDetailsFragment) {
        this.arg$1 = placeRoadEventDetailsFragment;
    }

    private static DialogInterface.OnDismissListener get$Lambda(PlaceRoadEventDetailsFragment fragment) {
        return new PlaceRoadEventDetailsFragment$$Lambda$5(fragment);
    }

    public void onDismiss(DialogInterface dialogInterface) {
        // Android calls this however the dialog closes, including after a cancel. If a cancel
        // listener is also set on the same dialog, both run for one cancel.
        this.arg$1._lambda$writeComment$229(dialogInterface);
    }

    public static DialogInterface.OnDismissListener lambdaFactory$(PlaceRoadEventDetailsFragment fragment) {
        return new PlaceRoadEventDetailsFragment$$Lambda$5(fragment);
    }
}
