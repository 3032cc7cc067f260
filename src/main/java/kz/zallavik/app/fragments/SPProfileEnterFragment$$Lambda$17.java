/*
 * Turns a choice in a dialog into a call to _lambda$showPhotoChooser$345 on the captured fragment,
 * passing a position fixed at construction plus the dialog and the clicked item.
 */
package kz.zallavik.app.fragments;

import android.content.DialogInterface;

final class SPProfileEnterFragment$$Lambda$17 implements DialogInterface.OnClickListener {
  private final SPProfileEnterFragment fragment;
  private final int position;

  private SPProfileEnterFragment$$Lambda$17(SPProfileEnterFragment fragment, int i) {
    this.fragment = fragment;
    this.position = i;
  }

  private static DialogInterface.OnClickListener createInstance(SPProfileEnterFragment fragment, int i) {
    return new SPProfileEnterFragment$$Lambda$17(fragment, i);
  }

  public static DialogInterface.OnClickListener lambdaFactory$(SPProfileEnterFragment fragment, int i) {
    return new SPProfileEnterFragment$$Lambda$17(fragment, i);
  }

  /**
   * The two ints differ: for example, built with position 0, a click on item 1 calls
   * _lambda$showPhotoChooser$345(0, dialog, 1).
   */
  public void onClick(DialogInterface dialogInterface, int i) {
    this.fragment._lambda$showPhotoChooser$345(this.position, dialogInterface, i);
  }
}
