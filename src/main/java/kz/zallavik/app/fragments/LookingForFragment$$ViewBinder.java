/*
 * Links a LookingForFragment to its layout. bind finds the category grid, the back arrow and the
 * empty-state view by id, stores them in the target and adds a debounced listener on the arrow
 * that calls back. unbind sets the same three fields to null.
 */
package kz.zallavik.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;

public class LookingForFragment$$ViewBinder<T extends LookingForFragment>

implements ButterKnife.ViewBinder<T> {

  @Override

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;

    view = finder.findRequiredView(source, R.id.viewItemsGridView, "field 'viewItemsGridView'");

    target.viewItemsGridView = finder.castView(view, R.id.viewItemsGridView, "field 'viewItemsGridView'");

    view = finder.findRequiredView(source, R.id.viewLeftArrowView, "field 'viewLeftArrowView' and method 'back'");

    target.viewLeftArrowView = finder.castView(view, R.id.viewLeftArrowView, "field 'viewLeftArrowView'");

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });

    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");

    // emptyView is declared as a plain View, so it is stored without a cast.
    target.emptyView = view;

  }

  @Override

  public void unbind(T target) {

    target.viewItemsGridView = null;

    target.viewLeftArrowView = null;

    target.emptyView = null;

  }

}
