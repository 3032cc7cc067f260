/*
 * Action1 that hands each value it receives, as a DefaultResponse, to
 * _lambda$loadPinInfoProcess$207 on the MapFragment given to create.
 */
package kz.zallavik.app.fragments;

import kz.zallavik.app.pojo.DefaultResponse;

import rx.functions.Action1;

final class LoadPinInfoResponseAction implements Action1 {
  private final MapFragment fragment;

  private LoadPinInfoResponseAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(MapFragment fragment) {
    return new LoadPinInfoResponseAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return new LoadPinInfoResponseAction(fragment);
  }

  @Override
  public void call(Object value) {
    // The raw Action1 receives an Object, so the cast lets null through but throws
    // ClassCastException for any other non-DefaultResponse value.
    fragment._lambda$loadPinInfoProcess$207((DefaultResponse) value);
  }
}
