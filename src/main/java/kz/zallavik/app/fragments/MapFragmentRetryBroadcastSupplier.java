/*
 * Deferred producer for the retry path that calls the captured fragment's getRetryBroadcastItems
 * on each invocation, not at creation, and returns the result.
 */
package kz.zallavik.app.fragments;

import rx.functions.Func0;

final class MapFragmentRetryBroadcastSupplier implements Func0 {
  private final MapFragment fragment;

  private MapFragmentRetryBroadcastSupplier(MapFragment fragment) {
    this.fragment = fragment;
  }

  @Override public Object call() {
    return fragment.getRetryBroadcastItems();
  }

  private static Func0 newLambda(MapFragment fragment) {
    return new MapFragmentRetryBroadcastSupplier(fragment);
  }

  public static Func0 create(MapFragment fragment) {
    return newLambda(fragment);
  }
}
