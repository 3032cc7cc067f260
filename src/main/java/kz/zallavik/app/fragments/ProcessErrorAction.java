/*
 * Action1 that forwards the value it receives, as a Throwable, to _lambda$null$199 on the
 * MapFragment passed to create.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class ProcessErrorAction implements Action1 {
  private final MapFragment fragment;

  private ProcessErrorAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(MapFragment fragment) {
    return new ProcessErrorAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return new ProcessErrorAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A value that is neither null nor a Throwable throws ClassCastException here, before the
    // fragment's handler is called.
    fragment._lambda$null$199((Throwable) value);
  }
}
