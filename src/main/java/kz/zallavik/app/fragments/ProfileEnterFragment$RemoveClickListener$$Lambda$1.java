/*
 * Dialog click listener that forwards the dialog and the clicked button or item index to the
 * _lambda$onClick$246 method of the RemoveClickListener it captured.
 */
package kz.zallavik.app.fragments;

import android.content.DialogInterface;

final class ProfileEnterFragment$RemoveClickListener$$Lambda$1 implements DialogInterface.OnClickListener {
  private final ProfileEnterFragment.RemoveClickListener listener;

  private ProfileEnterFragment$RemoveClickListener$$Lambda$1(ProfileEnterFragment.RemoveClickListener listener) {
    this.listener = listener;
  }

  private static DialogInterface.OnClickListener get$Lambda(ProfileEnterFragment.RemoveClickListener listener) {
    return new ProfileEnterFragment$RemoveClickListener$$Lambda$1(listener);
  }

  public static DialogInterface.OnClickListener lambdaFactory$(ProfileEnterFragment.RemoveClickListener listener) {
    return new ProfileEnterFragment$RemoveClickListener$$Lambda$1(listener);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Nothing is stored between clicks; each click passes its own dialog and which value straight
    // through to the same captured listener instance.
    this.listener._lambda$onClick$246(dialog, which);
  }
}
