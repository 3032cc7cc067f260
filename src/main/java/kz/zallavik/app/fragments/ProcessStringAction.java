/*
 * Action1 that passes each value it receives, as a String, to _lambda$null$198 on the MapFragment
 * held since create.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class ProcessStringAction implements Action1 {
  private final MapFragment fragment;

  private ProcessStringAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(MapFragment fragment) {
    return new ProcessStringAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return new ProcessStringAction(fragment);
  }

  @Override
  public void call(Object value) {
    // Null passes the cast unchanged, but a value of any non-String type throws ClassCastException
    // here instead of reaching the fragment.
    fragment._lambda$null$198((String) value);
  }
}
