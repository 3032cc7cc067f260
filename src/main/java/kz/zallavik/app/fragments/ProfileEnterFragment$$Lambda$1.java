/*
 * Forwards a click on a view to the fragment's _lambda$onViewCreated$241 method, passing along the
 * clicked view; lambdaFactory$ builds a new listener on every call, each holding the fragment it
 * was given.
 */
package kz.zallavik.app.fragments;

import android.view.View;

final class ProfileEnterFragment$$Lambda$1 implements View.OnClickListener {
  private final ProfileEnterFragment fragment;

  private ProfileEnterFragment$$Lambda$1(ProfileEnterFragment fragment) {
    this.fragment = fragment;
  }

  private static View.OnClickListener get$Lambda(ProfileEnterFragment fragment) {
    return new ProfileEnterFragment$$Lambda$1(fragment);
  }

  public static View.OnClickListener lambdaFactory$(ProfileEnterFragment fragment) {
    return new ProfileEnterFragment$$Lambda$1(fragment);
  }

  @Override
  public void onClick(View view) {
    this.fragment._lambda$onViewCreated$241(view);
  }
}
