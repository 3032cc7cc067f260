/*
 * Rx callback that casts each emitted value to DefaultResponse and hands it to the
 * _lambda$null$244 method of the captured RemoveClickListener.
 */
package kz.zallavik.app.fragments;

import kz.zallavik.app.pojo.DefaultResponse;

import rx.functions.Action1;

final class ProfileEnterFragment$RemoveClickListener$$Lambda$3 implements Action1 {
  private final ProfileEnterFragment.RemoveClickListener listener;

  private ProfileEnterFragment$RemoveClickListener$$Lambda$3(ProfileEnterFragment.RemoveClickListener listener) {
    this.listener = listener;
  }

  private static Action1 get$Lambda(ProfileEnterFragment.RemoveClickListener listener) {
    return new ProfileEnterFragment$RemoveClickListener$$Lambda$3(listener);
  }

  public static Action1 lambdaFactory$(ProfileEnterFragment.RemoveClickListener listener) {
    return new ProfileEnterFragment$RemoveClickListener$$Lambda$3(listener);
  }

  @Override
  public void call(Object value) {
    // A value of any other type fails here with ClassCastException before the listener method is
    // called; the same listener instance receives every value.
    this.listener._lambda$null$244((DefaultResponse) value);
  }
}
