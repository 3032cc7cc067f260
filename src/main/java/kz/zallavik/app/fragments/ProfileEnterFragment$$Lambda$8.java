/*
 * Rx callback for DefaultResponse values: each emitted item is cast and passed to the fragment's
 * _lambda$saveProcess$253, using the fragment captured by lambdaFactory$.
 */
package kz.zallavik.app.fragments;

import kz.zallavik.app.pojo.DefaultResponse;

import rx.functions.Action1;

final class ProfileEnterFragment$$Lambda$8 implements Action1 {
  private final ProfileEnterFragment fragment;

  private ProfileEnterFragment$$Lambda$8(ProfileEnterFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 get$Lambda(ProfileEnterFragment fragment) {
    return new ProfileEnterFragment$$Lambda$8(fragment);
  }

  public static Action1 lambdaFactory$(ProfileEnterFragment fragment) {
    return new ProfileEnterFragment$$Lambda$8(fragment);
  }

  @Override
  public void call(Object value) {
    // An item that is not a DefaultResponse fails this cast with ClassCastException.
    this.fragment._lambda$saveProcess$253((DefaultResponse) value);
  }
}
