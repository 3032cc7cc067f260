/*
 * Delivers a DefaultResponse from an RxJava stream to _lambda$saveProcess$343 on the fragment
 * captured when this action was built.
 */
package kz.zallavik.app.fragments;

import kz.zallavik.app.pojo.DefaultResponse;

import rx.functions.Action1;

final class SPProfileEnterFragment$$Lambda$15 implements Action1 {
  private final SPProfileEnterFragment fragment;

  private SPProfileEnterFragment$$Lambda$15(SPProfileEnterFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(SPProfileEnterFragment fragment) {
    return new SPProfileEnterFragment$$Lambda$15(fragment);
  }

  public static Action1 lambdaFactory$(SPProfileEnterFragment fragment) {
    return new SPProfileEnterFragment$$Lambda$15(fragment);
  }

  public void call(Object obj) {
    // A value of any other type fails the cast with a ClassCastException before the fragment
    // method runs.
    this.fragment._lambda$saveProcess$343((DefaultResponse) obj);
  }
}
