/*
 * Rx error callback that keeps a DialogInterface from construction and passes it, together with
 * each emitted Throwable, to the static RemoveClickListener._lambda$null$245.
 */
package kz.zallavik.app.fragments;

import android.content.DialogInterface;

import rx.functions.Action1;

final class ProfileEnterFragment$RemoveClickListener$$Lambda$4 implements Action1 {
  private final DialogInterface dialog;

  private ProfileEnterFragment$RemoveClickListener$$Lambda$4(DialogInterface dialog) {
    this.dialog = dialog;
  }

  private static Action1 get$Lambda(DialogInterface dialog) {
    return new ProfileEnterFragment$RemoveClickListener$$Lambda$4(dialog);
  }

  public static Action1 lambdaFactory$(DialogInterface dialog) {
    return new ProfileEnterFragment$RemoveClickListener$$Lambda$4(dialog);
  }

  @Override
  public void call(Object value) {
    // The dialog passed here is the one captured when lambdaFactory$ was called, and it is the
    // same on every error.
    ProfileEnterFragment.RemoveClickListener._lambda$null$245(this.dialog, (Throwable) value);
  }
}
