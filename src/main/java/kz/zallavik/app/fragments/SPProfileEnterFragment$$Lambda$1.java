/*
 * Adapts a fragment method to an RxJava Action1 so a subscription can deliver a list to the
 * fragment captured at construction.
 */
package kz.zallavik.app.fragments;

import java.util.List;

import rx.functions.Action1;

final class SPProfileEnterFragment$$Lambda$1 implements Action1 {
  private final SPProfileEnterFragment fragment;

  private SPProfileEnterFragment$$Lambda$1(SPProfileEnterFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(SPProfileEnterFragment fragment) {
    return new SPProfileEnterFragment$$Lambda$1(fragment);
  }

  public static Action1 lambdaFactory$(SPProfileEnterFragment fragment) {
    return new SPProfileEnterFragment$$Lambda$1(fragment);
  }

  /**
   * A value that is not a List fails the cast with a ClassCastException before the fragment method
   * runs.
   */
  public void call(Object obj) {
    this.fragment._lambda$onViewCreated$327((List) obj);
  }
}
