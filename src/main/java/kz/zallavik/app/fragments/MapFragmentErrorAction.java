/*
 * Rx error callback tied to one fragment instance: call casts the error to Throwable and passes it
 * to that fragment's handleLoadError. Each create call makes a new object.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class MapFragmentErrorAction implements Action1 {
  private final MapFragment fragment;

  private MapFragmentErrorAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object p1) {
    fragment.handleLoadError((Throwable) p1);
  }

  private static Action1 newLambda(MapFragment fragment) {
    return new MapFragmentErrorAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return newLambda(fragment);
  }
}
