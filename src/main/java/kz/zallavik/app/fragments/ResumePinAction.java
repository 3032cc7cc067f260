/*
 * Action1 that hands each value it receives, as a PinDTO, to _lambda$onResume$194 on the
 * MapFragment passed to create.
 */
package kz.zallavik.app.fragments;

import kz.zallavik.app.dto.PinDTO;

import rx.functions.Action1;

final class ResumePinAction implements Action1 {
  private final MapFragment fragment;

  private ResumePinAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(MapFragment fragment) {
    return new ResumePinAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return new ResumePinAction(fragment);
  }

  @Override
  public void call(Object value) {
    // Null passes the cast unchanged, but a value of any other type throws ClassCastException here
    // instead of reaching the fragment.
    fragment._lambda$onResume$194((PinDTO) value);
  }
}
