/*
 * Action1 that hands each value it receives, as a DefaultResponse, to _lambda$dislikeEvent$192 on
 * the MapFragment passed to create.
 */
package kz.zallavik.app.fragments;

import kz.zallavik.app.pojo.DefaultResponse;

import rx.functions.Action1;

final class DislikeEventAction implements Action1 {
  private final MapFragment fragment;

  private DislikeEventAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(MapFragment fragment) {
    return new DislikeEventAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return new DislikeEventAction(fragment);
  }

  @Override
  public void call(Object value) {
    // Null passes the cast unchanged, while a value of any other type throws ClassCastException
    // here.
    fragment._lambda$dislikeEvent$192((DefaultResponse) value);
  }
}
