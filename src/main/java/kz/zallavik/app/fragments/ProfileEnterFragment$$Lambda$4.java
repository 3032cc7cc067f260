/*
 * Rx callback that passes each emitted List, as a raw type, to the fragment's
 * _lambda$loadBrands$248, using the fragment captured by lambdaFactory$.
 */
package kz.zallavik.app.fragments;

import java.util.List;

import rx.functions.Action1;

final class ProfileEnterFragment$$Lambda$4 implements Action1 {
  private final ProfileEnterFragment fragment;

  private ProfileEnterFragment$$Lambda$4(ProfileEnterFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 get$Lambda(ProfileEnterFragment fragment) {
    return new ProfileEnterFragment$$Lambda$4(fragment);
  }

  public static Action1 lambdaFactory$(ProfileEnterFragment fragment) {
    return new ProfileEnterFragment$$Lambda$4(fragment);
  }

  @Override
  public void call(Object value) {
    // The raw cast checks only that the value is a List, not the type of its elements.
    this.fragment._lambda$loadBrands$248((List) value);
  }
}
