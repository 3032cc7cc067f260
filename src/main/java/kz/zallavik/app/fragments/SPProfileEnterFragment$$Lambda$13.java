/*
 * Delivers a DefaultResponse from an RxJava stream to _lambda$remove$339 on the captured fragment,
 * together with a position fixed when this action was built.
 */
package kz.zallavik.app.fragments;

import kz.zallavik.app.pojo.DefaultResponse;

import rx.functions.Action1;

final class SPProfileEnterFragment$$Lambda$13 implements Action1 {
  private final SPProfileEnterFragment fragment;
  /**
   * Set once at construction; for example, an action built with 3 passes 3 with every response it
   * receives.
   */
  private final int position;

  private SPProfileEnterFragment$$Lambda$13(SPProfileEnterFragment fragment, int i) {
    this.fragment = fragment;
    this.position = i;
  }

  private static Action1 createInstance(SPProfileEnterFragment fragment, int i) {
    return new SPProfileEnterFragment$$Lambda$13(fragment, i);
  }

  public static Action1 lambdaFactory$(SPProfileEnterFragment fragment, int i) {
    return new SPProfileEnterFragment$$Lambda$13(fragment, i);
  }

  public void call(Object obj) {
    this.fragment._lambda$remove$339(this.position, (DefaultResponse) obj);
  }
}
