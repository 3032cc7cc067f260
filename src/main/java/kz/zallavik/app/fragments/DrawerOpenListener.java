/*
 * Listens for the sliding drawer opening and forwards that event, which carries no data, to
 * _lambda$onViewCreated$188 on the MapFragment passed to create.
 */
package kz.zallavik.app.fragments;

import hollowsoft.slidingdrawer.OnDrawerOpenListener;

final class DrawerOpenListener implements OnDrawerOpenListener {
  /**
   * This is a strong reference, so the fragment stays reachable for as long as this listener does.
   */
  private final MapFragment fragment;

  private DrawerOpenListener(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static OnDrawerOpenListener createInstance(MapFragment fragment) {
    return new DrawerOpenListener(fragment);
  }

  public static OnDrawerOpenListener create(MapFragment fragment) {
    return new DrawerOpenListener(fragment);
  }

  @Override
  public void onDrawerOpened() {
    fragment._lambda$onViewCreated$188();
  }
}
