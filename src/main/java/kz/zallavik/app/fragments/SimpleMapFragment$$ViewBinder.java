/*
 * Binds the map view and title view of a SimpleMapFragment from the inflated layout, and wires the
 * left-arrow view to its back method. Each view is looked up as required, and the text string
 * names the field or method it serves. unbind clears only the two fields, not the click listener.
 */
package kz.zallavik.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;

public class SimpleMapFragment$$ViewBinder<T extends kz.zallavik.app.fragments.SimpleMapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapview, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");
    target.viewFragmentTitle = finder.castView(view, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");
    view = finder.findRequiredView(source, R.id.viewLeftArrowView, "method 'back'");
    // The debouncing listener drops repeated taps that come in quick succession, so back runs once
    // per burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    // After this, mapView is null, which is why SimpleMapFragment.onDestroy checks it before
    // forwarding.
    target.mapView = null;
    target.viewFragmentTitle = null;
  }
}
