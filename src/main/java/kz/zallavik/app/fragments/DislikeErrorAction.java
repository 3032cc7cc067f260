/*
 * Action1 that forwards the value it receives, as a Throwable, to _lambda$dislikeEvent$193 on the
 * MapFragment given to create.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class DislikeErrorAction implements Action1 {
  private final MapFragment fragment;

  private DislikeErrorAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(MapFragment fragment) {
    return new DislikeErrorAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return new DislikeErrorAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A value that is neither null nor a Throwable makes this cast throw ClassCastException before
    // the fragment is reached.
    fragment._lambda$dislikeEvent$193((Throwable) value);
  }
}
