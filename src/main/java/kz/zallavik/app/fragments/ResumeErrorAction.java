/*
 * Stateless Action1 that passes the value it receives, as a Throwable, to the static
 * MapFragment._lambda$onResume$195.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class ResumeErrorAction implements Action1 {
  /**
   * No fragment is captured, so create returns this single shared instance every time.
   */
  private static final ResumeErrorAction instance = new ResumeErrorAction();

  private ResumeErrorAction() {}

  public static Action1 create() {
    return instance;
  }

  @Override
  public void call(Object value) {
    MapFragment._lambda$onResume$195((Throwable) value);
  }
}
