/*
 * Func0 that, when called, returns whatever _lambda$readSettings$202 returns on the MapFragment
 * passed to create.
 */
package kz.zallavik.app.fragments;

import rx.functions.Func0;

final class ReadSettingsFunc implements Func0 {
  private final MapFragment fragment;

  private ReadSettingsFunc(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Func0 createInstance(MapFragment fragment) {
    return new ReadSettingsFunc(fragment);
  }

  public static Func0 create(MapFragment fragment) {
    return new ReadSettingsFunc(fragment);
  }

  @Override
  public Object call() {
    // The result comes back as Object because Func0 is used raw, so callers cast it themselves.
    return fragment._lambda$readSettings$202();
  }
}
