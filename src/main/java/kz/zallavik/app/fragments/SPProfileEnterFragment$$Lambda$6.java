/*
 * Turns a click on a view into a call to _lambda$onViewCreated$332 on the fragment captured when
 * this listener was built, passing the clicked view along.
 */
package kz.zallavik.app.fragments;

import android.view.View;

final class SPProfileEnterFragment$$Lambda$6 implements View.OnClickListener {
  private final SPProfileEnterFragment fragment;

  private SPProfileEnterFragment$$Lambda$6(SPProfileEnterFragment fragment) {
    this.fragment = fragment;
  }

  private static View.OnClickListener createInstance(SPProfileEnterFragment fragment) {
    return new SPProfileEnterFragment$$Lambda$6(fragment);
  }

  public static View.OnClickListener lambdaFactory$(SPProfileEnterFragment fragment) {
    // Each call returns a new listener, so each one holds its own fragment reference.
    return new SPProfileEnterFragment$$Lambda$6(fragment);
  }

  public void onClick(View view) {
    this.fragment._lambda$onViewCreated$332(view);
  }
}
