/*
 * Stateless dialog click listener that calls the static RemoveClickListener._lambda$onClick$247
 * with the dialog and the clicked index; because it captures nothing, lambdaFactory$ always
 * returns the same shared instance.
 */
package kz.zallavik.app.fragments;

import android.content.DialogInterface;

final class ProfileEnterFragment$RemoveClickListener$$Lambda$2 implements DialogInterface.OnClickListener {
  private static final ProfileEnterFragment$RemoveClickListener$$Lambda$2 instance = new ProfileEnterFragment$RemoveClickListener$$Lambda$2();

  private ProfileEnterFragment$RemoveClickListener$$Lambda$2() {
  }

  public static DialogInterface.OnClickListener lambdaFactory$() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ProfileEnterFragment.RemoveClickListener._lambda$onClick$247(dialog, which);
  }
}
