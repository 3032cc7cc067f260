/*
 * A second dialog button listener bound to one PlaceRoadEventDetailsFragment, forwarding the
 * dialog and pressed button to _lambda$writeComment$232.
 */
package kz.zallavik.app.fragments;

import android.content.DialogInterface;

final class PlaceRoadEventDetailsFragment$$Lambda$8 implements DialogInterface.OnClickListener {
    private final PlaceRoadEventDetailsFragment arg$1;

    private PlaceRoadEventDetailsFragment$$Lambda$8(PlaceRoadEventDetailsFragment placeRoadEventDetailsFragment) {
        this.arg$1 = placeRoadEventDetailsFragment;
    }

    private static DialogInterface.OnClickListener get$Lambda(PlaceRoadEventDetailsFragment fragment) {
        return new PlaceRoadEventDetailsFragment$$Lambda$8(fragment);
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // The fragment method receives the raw which value, so it alone decides how to treat each
        // button, for example -1 for positive versus -2 for negative.
        this.arg$1._lambda$writeComment$232(dialogInterface, which);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(PlaceRoadEventDetailsFragment fragment) {
        return new PlaceRoadEventDetailsFragment$$Lambda$8(fragment);
    }
}
