/*
 * Looks up the simpleLine and emptyView views in the inflated layout and stores them in the
 * fragment's fields; unbind nulls both so the fragment stops holding the views.
 */
package kz.zallavik.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

public class CompanyListFragment$$ViewBinder<T extends kz.zallavik.app.fragments.CompanyListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted field name is used in that
        // error.
        view = finder.findRequiredView(source, kz.zallavik.app.R.id.simpleLine, "field 'simpleLine'");
        target.simpleLine = view;
        view = finder.findRequiredView(source, kz.zallavik.app.R.id.emptyView, "field 'emptyView'");
        target.emptyView = view;
    }

    @Override
    public void unbind(final T target) {
        target.simpleLine = null;
        target.emptyView = null;
    }
}
