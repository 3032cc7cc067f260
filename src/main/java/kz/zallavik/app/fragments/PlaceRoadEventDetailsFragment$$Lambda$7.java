/*
 * Dialog button listener bound to one PlaceRoadEventDetailsFragment that forwards the dialog and
 * the pressed button to _lambda$writeComment$231.
 */
package kz.zallavik.app.fragments;

import android.content.DialogInterface;

final class PlaceRoadEventDetailsFragment$$Lambda$7 implements DialogInterface.OnClickListener {
    private final PlaceRoadEventDetailsFragment arg$1;

    private PlaceRoadEventDetailsFragment$$Lambda$7(PlaceRoadEventDetailsFragment placeRoadEventDetailsFragment) {
        this.arg$1 = placeRoadEventDetailsFragment;
    }

    private static DialogInterface.OnClickListener get$Lambda(PlaceRoadEventDetailsFragment fragment) {
        return new PlaceRoadEventDetailsFragment$$Lambda$7(fragment);
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // which is the identifier Android passes, such as DialogInterface.BUTTON_POSITIVE (-1) or
        // BUTTON_NEGATIVE (-2), or an item index for list dialogs. It is passed on unchanged.
        this.arg$1._lambda$writeComment$231(dialogInterface, which);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(PlaceRoadEventDetailsFragment fragment) {
        return new PlaceRoadEventDetailsFragment$$Lambda$7(fragment);
    }
}
