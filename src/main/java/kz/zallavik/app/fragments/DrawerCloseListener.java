/*
 * Listens for the sliding drawer closing and forwards that event, which carries no data, to
 * _lambda$onViewCreated$187 on the MapFragment passed to create.
 */
package kz.zallavik.app.fragments;

import hollowsoft.slidingdrawer.OnDrawerCloseListener;

final class DrawerCloseListener implements OnDrawerCloseListener {
  /**
   * This is a strong reference, so the fragment stays reachable for as long as this listener does.
   */
  private final MapFragment fragment;

  private DrawerCloseListener(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static OnDrawerCloseListener createInstance(MapFragment fragment) {
    return new DrawerCloseListener(fragment);
  }

  public static OnDrawerCloseListener create(MapFragment fragment) {
    return new DrawerCloseListener(fragment);
  }

  @Override
  public void onDrawerClosed() {
    fragment._lambda$onViewCreated$187();
  }
}
