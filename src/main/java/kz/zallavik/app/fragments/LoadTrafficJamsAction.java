/*
 * Action1 that hands each value it receives, as a DefaultResponse, to _lambda$loadTrafficJams$196
 * on the MapFragment passed to create.
 */
package kz.zallavik.app.fragments;

import kz.zallavik.app.pojo.DefaultResponse;

import rx.functions.Action1;

final class LoadTrafficJamsAction implements Action1 {
  private final MapFragment fragment;

  private LoadTrafficJamsAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(MapFragment fragment) {
    return new LoadTrafficJamsAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return new LoadTrafficJamsAction(fragment);
  }

  @Override
  public void call(Object value) {
    // Null passes the cast unchanged, but a value of any other type throws ClassCastException here
    // instead of reaching the fragment.
    fragment._lambda$loadTrafficJams$196((DefaultResponse) value);
  }
}
