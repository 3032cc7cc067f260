/*
 * Func0 that, when called, returns whatever _lambda$processBroadcast$176 returns on the
 * MapFragment passed to create.
 */
package kz.zallavik.app.fragments;

import rx.functions.Func0;

final class ProcessBroadcastFunc implements Func0 {
  private final MapFragment fragment;

  private ProcessBroadcastFunc(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Func0 createInstance(MapFragment fragment) {
    return new ProcessBroadcastFunc(fragment);
  }

  public static Func0 create(MapFragment fragment) {
    return new ProcessBroadcastFunc(fragment);
  }

  @Override
  public Object call() {
    // The return type is Object because Func0 is used raw, so any cast of the result is left to
    // the caller.
    return fragment._lambda$processBroadcast$176();
  }
}
