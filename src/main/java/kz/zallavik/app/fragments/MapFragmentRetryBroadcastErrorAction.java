/*
 * Shared stateless error callback that casts its argument to Throwable and passes it to the static
 * MapFragment.showRetryBroadcastError.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class MapFragmentRetryBroadcastErrorAction implements Action1 {
  private static final MapFragmentRetryBroadcastErrorAction instance = new MapFragmentRetryBroadcastErrorAction();

  private MapFragmentRetryBroadcastErrorAction() {
  }

  @Override public void call(Object p1) {
    MapFragment.showRetryBroadcastError((Throwable) p1);
  }

  public static Action1 create() {
    return instance;
  }
}
