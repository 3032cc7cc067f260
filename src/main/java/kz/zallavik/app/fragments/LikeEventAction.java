/*
 * Action1 that hands each value it receives, as a DefaultResponse, to _lambda$likeEvent$190 on the
 * MapFragment passed to create.
 */
package kz.zallavik.app.fragments;

import kz.zallavik.app.pojo.DefaultResponse;

import rx.functions.Action1;

final class LikeEventAction implements Action1 {
  private final MapFragment fragment;

  private LikeEventAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(MapFragment fragment) {
    return new LikeEventAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return new LikeEventAction(fragment);
  }

  @Override
  public void call(Object value) {
    // Null passes the cast unchanged, while a value of any other type throws ClassCastException
    // before the fragment is called.
    fragment._lambda$likeEvent$190((DefaultResponse) value);
  }
}
