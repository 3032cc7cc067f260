/*
 * Stateless Action1 that passes the value it receives, as a Throwable, to the static
 * MapFragment._lambda$processBroadcast$178.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class ProcessBroadcastErrorAction implements Action1 {
  /**
   * One shared instance is enough because no fragment is captured, and create returns this same
   * object on every call.
   */
  private static final ProcessBroadcastErrorAction instance = new ProcessBroadcastErrorAction();

  private ProcessBroadcastErrorAction() {}

  public static Action1 create() {
    return instance;
  }

  @Override
  public void call(Object value) {
    MapFragment._lambda$processBroadcast$178((Throwable) value);
  }
}
