/*
 * Binds the fragment's two view fields to views found by id in the given source, and sets them
 * back to null on unbind.
 */
package kz.zallavik.app.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import kz.zallavik.app.R;

public class PlaceRoadEventFragment$$ViewBinder<T extends PlaceRoadEventFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing; castView then casts
    // the view to the field's type.
    view = finder.findRequiredView(source, R.id.viewItemsGridView, "field 'viewItemsGridView'");
    target.viewItemsGridView = finder.castView(view, R.id.viewItemsGridView, "field 'viewItemsGridView'");
    view = finder.findRequiredView(source, R.id.viewCloseButtonLayout, "field 'viewCloseButtonLayout'");
    target.viewCloseButtonLayout = finder.castView(view, R.id.viewCloseButtonLayout, "field 'viewCloseButtonLayout'");
  }

  @Override public void unbind(T target) {
    target.viewItemsGridView = null;
    target.viewCloseButtonLayout = null;
  }
}
