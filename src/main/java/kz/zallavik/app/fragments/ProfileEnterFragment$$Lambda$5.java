/*
 * Error callback for an Rx subscription: each Throwable is cast and forwarded to the fragment's
 * _lambda$loadBrands$249, using the fragment instance captured when lambdaFactory$ built the
 * callback.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class ProfileEnterFragment$$Lambda$5 implements Action1 {
  private final ProfileEnterFragment fragment;

  private ProfileEnterFragment$$Lambda$5(ProfileEnterFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 get$Lambda(ProfileEnterFragment fragment) {
    return new ProfileEnterFragment$$Lambda$5(fragment);
  }

  public static Action1 lambdaFactory$(ProfileEnterFragment fragment) {
    return new ProfileEnterFragment$$Lambda$5(fragment);
  }

  @Override
  public void call(Object value) {
    this.fragment._lambda$loadBrands$249((Throwable) value);
  }
}
