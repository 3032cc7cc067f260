/*
 * Func1 that maps each Long it receives through _lambda$loadDataPeriodically$210 on the held
 * MapFragment and returns that method's result.
 */
package kz.zallavik.app.fragments;

import rx.functions.Func1;

final class LoadDataPeriodicallyFunc implements Func1 {
  private final MapFragment fragment;

  private LoadDataPeriodicallyFunc(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Func1 createInstance(MapFragment fragment) {
    return new LoadDataPeriodicallyFunc(fragment);
  }

  public static Func1 create(MapFragment fragment) {
    return new LoadDataPeriodicallyFunc(fragment);
  }

  @Override
  public Object call(Object value) {
    // The result is typed as Object because Func1 is used raw, so callers must cast it themselves.
    return fragment._lambda$loadDataPeriodically$210((Long) value);
  }
}
