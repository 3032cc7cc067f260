/*
 * Action1 that passes the value it receives, as a Throwable, to _lambda$likeEvent$191 on the held
 * MapFragment.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class LikeErrorAction implements Action1 {
  private final MapFragment fragment;

  private LikeErrorAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(MapFragment fragment) {
    return new LikeErrorAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return new LikeErrorAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A value that is neither null nor a Throwable throws ClassCastException here instead of
    // reaching the fragment.
    fragment._lambda$likeEvent$191((Throwable) value);
  }
}
