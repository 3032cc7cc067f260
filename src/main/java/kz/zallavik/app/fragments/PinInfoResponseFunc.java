/*
 * Func0 that fixes a MapFragment and a DefaultResponse when it is created and, each time it is
 * called, returns the result of _lambda$null$206 on that fragment with that response.
 */
package kz.zallavik.app.fragments;

import kz.zallavik.app.pojo.DefaultResponse;

import rx.functions.Func0;

final class PinInfoResponseFunc implements Func0 {
  private final MapFragment fragment;

  /**
   * The response is fixed per instance, so every call passes the same response, and handling
   * another response needs another instance from create.
   */
  private final DefaultResponse response;

  private PinInfoResponseFunc(MapFragment fragment, DefaultResponse response) {
    this.fragment = fragment;
    this.response = response;
  }

  private static Func0 createInstance(MapFragment fragment, DefaultResponse response) {
    return new PinInfoResponseFunc(fragment, response);
  }

  public static Func0 create(MapFragment fragment, DefaultResponse response) {
    return new PinInfoResponseFunc(fragment, response);
  }

  @Override
  public Object call() {
    return fragment._lambda$null$206(response);
  }
}
