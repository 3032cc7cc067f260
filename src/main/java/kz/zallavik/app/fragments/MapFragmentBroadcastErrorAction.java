/*
 * Adapts an Rx error callback to the static MapFragment.showBroadcastError. It holds no state, so
 * one shared instance serves every caller, and call casts its argument to Throwable.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class MapFragmentBroadcastErrorAction implements Action1 {
  private static final MapFragmentBroadcastErrorAction instance = new MapFragmentBroadcastErrorAction();

  private MapFragmentBroadcastErrorAction() {
  }

  @Override public void call(Object p1) {
    MapFragment.showBroadcastError((Throwable) p1);
  }

  public static Action1 create() {
    return instance;
  }
}
