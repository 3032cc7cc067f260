/*
 * Action1 that forwards the value it receives, as a Throwable, to _lambda$loadDataPeriodically$212
 * on the MapFragment passed to create.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class LoadDataPeriodicallyErrorAction implements Action1 {
  private final MapFragment fragment;

  private LoadDataPeriodicallyErrorAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(MapFragment fragment) {
    return new LoadDataPeriodicallyErrorAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return new LoadDataPeriodicallyErrorAction(fragment);
  }

  @Override
  public void call(Object value) {
    // Null passes the cast unchanged, but a value of any type other than Throwable throws
    // ClassCastException here instead of reaching the fragment.
    fragment._lambda$loadDataPeriodically$212((Throwable) value);
  }
}
