/*
 * Adapts MapFragment's _lambda$commentEvent$189 to RxJava's raw Action1, so each PinDTO the action
 * is handed reaches the fragment it was created with.
 */
package kz.zallavik.app.fragments;

import kz.zallavik.app.dto.PinDTO;

import rx.functions.Action1;

final class CommentEventAction implements Action1 {
  private final MapFragment fragment;

  private CommentEventAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(MapFragment fragment) {
    return new CommentEventAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return new CommentEventAction(fragment);
  }

  @Override
  public void call(Object value) {
    // The Object is cast to PinDTO, so null passes through but any other type throws
    // ClassCastException.
    fragment._lambda$commentEvent$189((PinDTO) value);
  }
}
