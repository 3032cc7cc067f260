/*
 * Action1 that forwards the value it receives, as a Throwable, to _lambda$readSettings$204 on the
 * MapFragment passed to create.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class ReadSettingsErrorAction implements Action1 {
  private final MapFragment fragment;

  private ReadSettingsErrorAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(MapFragment fragment) {
    return new ReadSettingsErrorAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return new ReadSettingsErrorAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A value that is neither null nor a Throwable throws ClassCastException here, so the
    // fragment's handler is not reached for it.
    fragment._lambda$readSettings$204((Throwable) value);
  }
}
