/*
 * Stateless touch listener shared as one instance that delegates to the static
 * MapFragment.handleMapTouch. It returns that result unchanged, so true consumes the touch and
 * false lets it propagate.
 */
package kz.zallavik.app.fragments;

import android.view.MotionEvent;
import android.view.View;

final class MapFragmentMapTouchListener implements View.OnTouchListener {
  private static final MapFragmentMapTouchListener instance = new MapFragmentMapTouchListener();

  private MapFragmentMapTouchListener() {
  }

  @Override public boolean onTouch(View p1, MotionEvent p2) {
    return MapFragment.handleMapTouch(p1,p2);
  }

  public static View.OnTouchListener create() {
    return instance;
  }
}
