/*
 * Action1 that passes each value it receives, as a Boolean, to _lambda$readSettings$203 on the
 * MapFragment held since create.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class ReadSettingsResultAction implements Action1 {
  private final MapFragment fragment;

  private ReadSettingsResultAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(MapFragment fragment) {
    return new ReadSettingsResultAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return new ReadSettingsResultAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A null passes this cast unchanged, so the fragment's handler can receive null, while any
    // non-Boolean value throws ClassCastException here.
    fragment._lambda$readSettings$203((Boolean) value);
  }
}
