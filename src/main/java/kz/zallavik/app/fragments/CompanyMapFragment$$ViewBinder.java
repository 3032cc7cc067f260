/*
 * Binds the layout view with id mapview to the fragment's mapView field, failing if that view is
 * absent, and clears the field on unbind.
 */
package kz.zallavik.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.androidmapsextensions.MapView;

import kz.zallavik.app.R;

public class CompanyMapFragment$$ViewBinder<T extends CompanyMapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapview, "field 'mapView'");
  }

  @Override public void unbind(T target) {
    target.mapView = null;
  }
}
