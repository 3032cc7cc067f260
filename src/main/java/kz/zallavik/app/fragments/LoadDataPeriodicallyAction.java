/*
 * Action1 that passes each value it receives, as a Long, to _lambda$loadDataPeriodically$211 on
 * the held MapFragment.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class LoadDataPeriodicallyAction implements Action1 {
  private final MapFragment fragment;

  private LoadDataPeriodicallyAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(MapFragment fragment) {
    return new LoadDataPeriodicallyAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return new LoadDataPeriodicallyAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A null Long passes the cast, and any non-Long value throws ClassCastException before the
    // fragment is reached.
    fragment._lambda$loadDataPeriodically$211((Long) value);
  }
}
