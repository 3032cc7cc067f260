/*
 * Action1 that passes the value it receives, as a raw List, to _lambda$processBroadcast$177 on the
 * MapFragment given to create.
 */
package kz.zallavik.app.fragments;

import java.util.List;

import rx.functions.Action1;

final class ProcessBroadcastListAction implements Action1 {
  private final MapFragment fragment;

  private ProcessBroadcastListAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(MapFragment fragment) {
    return new ProcessBroadcastListAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return new ProcessBroadcastListAction(fragment);
  }

  @Override
  public void call(Object value) {
    // The cast checks only that the value is a List and not its element type, so mismatched
    // elements fail later inside the fragment.
    fragment._lambda$processBroadcast$177((List) value);
  }
}
