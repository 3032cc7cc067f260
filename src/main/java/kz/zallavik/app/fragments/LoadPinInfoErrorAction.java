/*
 * Action1 that forwards the value it receives, as a Throwable, to _lambda$loadPinInfoProcess$208
 * on the MapFragment passed to create.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class LoadPinInfoErrorAction implements Action1 {
  private final MapFragment fragment;

  private LoadPinInfoErrorAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(MapFragment fragment) {
    return new LoadPinInfoErrorAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return new LoadPinInfoErrorAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A value that is neither null nor a Throwable throws ClassCastException here, before the
    // fragment is called.
    fragment._lambda$loadPinInfoProcess$208((Throwable) value);
  }
}
