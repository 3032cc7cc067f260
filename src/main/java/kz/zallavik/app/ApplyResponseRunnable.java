/*
 * Wraps a MainActivity and a DefaultResponse in a Runnable whose run passes that response to the
 * activity's applyResponse, so the call can be handed to anything that accepts a Runnable; create
 * is the only way to build one.
 */
package kz.zallavik.app;

import kz.zallavik.app.pojo.DefaultResponse;

final class ApplyResponseRunnable implements java.lang.Runnable {

  private final MainActivity activity;

  private final DefaultResponse response;

  private ApplyResponseRunnable(MainActivity activity, DefaultResponse response) {
    this.activity = activity;
    this.response = response;
  }

  private static java.lang.Runnable createInstance(MainActivity activity,
      DefaultResponse response) {
      return new ApplyResponseRunnable(activity, response);
  }

  public static java.lang.Runnable create(MainActivity activity, DefaultResponse response) {
    return createInstance(activity, response);
  }

  @Override
  public void run() {
    this.activity.applyResponse(this.response);
  }
}
