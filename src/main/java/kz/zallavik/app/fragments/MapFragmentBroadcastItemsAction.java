/*
 * Rx item callback that forwards each emitted value to the captured fragment's showBroadcastItems.
 * The value must be a List, or the cast in call throws ClassCastException.
 */
package kz.zallavik.app.fragments;

import java.util.List;

import rx.functions.Action1;

final class MapFragmentBroadcastItemsAction implements Action1 {
  private final MapFragment fragment;

  private MapFragmentBroadcastItemsAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object p1) {
    fragment.showBroadcastItems((List) p1);
  }

  private static Action1 newLambda(MapFragment fragment) {
    return new MapFragmentBroadcastItemsAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return newLambda(fragment);
  }
}
