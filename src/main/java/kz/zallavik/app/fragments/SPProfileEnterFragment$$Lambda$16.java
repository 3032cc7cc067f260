/*
 * Delivers a Throwable from an RxJava stream to _lambda$saveProcess$344 on the fragment captured
 * when this action was built.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class SPProfileEnterFragment$$Lambda$16 implements Action1 {
  private final SPProfileEnterFragment fragment;

  private SPProfileEnterFragment$$Lambda$16(SPProfileEnterFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(SPProfileEnterFragment fragment) {
    return new SPProfileEnterFragment$$Lambda$16(fragment);
  }

  public static Action1 lambdaFactory$(SPProfileEnterFragment fragment) {
    // Each call returns a new action bound to the given fragment.
    return new SPProfileEnterFragment$$Lambda$16(fragment);
  }

  public void call(Object obj) {
    this.fragment._lambda$saveProcess$344((Throwable) obj);
  }
}
