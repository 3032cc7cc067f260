/*
 * Action1 that passes each value it receives, as a SubcategoryDTO, to _lambda$setPinInfo$209 on
 * the MapFragment held since create.
 */
package kz.zallavik.app.fragments;

import kz.zallavik.app.dto.SubcategoryDTO;

import rx.functions.Action1;

final class SetPinInfoAction implements Action1 {
  private final MapFragment fragment;

  private SetPinInfoAction(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 createInstance(MapFragment fragment) {
    return new SetPinInfoAction(fragment);
  }

  public static Action1 create(MapFragment fragment) {
    return new SetPinInfoAction(fragment);
  }

  @Override
  public void call(Object value) {
    // Null passes the cast unchanged, while any value that is not a SubcategoryDTO throws
    // ClassCastException before the fragment's handler is reached.
    fragment._lambda$setPinInfo$209((SubcategoryDTO) value);
  }
}
