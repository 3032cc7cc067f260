/*
 * Relays a dialog click to the fragment's _lambda$showPhotoChooser$255 and adds an index that was
 * fixed when lambdaFactory$ built the listener.
 */
package kz.zallavik.app.fragments;

import android.content.DialogInterface;

final class ProfileEnterFragment$$Lambda$10 implements DialogInterface.OnClickListener {
  private final ProfileEnterFragment fragment;
  /**
   * Set once at construction and passed unchanged on every click, so a given listener always
   * reports the same index alongside the dialog and the clicked position.
   */
  private final int index;

  private ProfileEnterFragment$$Lambda$10(ProfileEnterFragment fragment, int index) {
    this.fragment = fragment;
    this.index = index;
  }

  private static DialogInterface.OnClickListener get$Lambda(ProfileEnterFragment fragment, int index) {
    return new ProfileEnterFragment$$Lambda$10(fragment, index);
  }

  public static DialogInterface.OnClickListener lambdaFactory$(ProfileEnterFragment fragment, int index) {
    return new ProfileEnterFragment$$Lambda$10(fragment, index);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.fragment._lambda$showPhotoChooser$255(this.index, dialog, which);
  }
}
