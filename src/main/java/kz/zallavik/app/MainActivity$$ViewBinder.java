/*
 * Binds four views of a MainActivity. bind looks up each required view in source by its resource
 * id and casts it into the matching field of the target, and unbind sets those same four fields
 * back to null.
 */
package kz.zallavik.app;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends kz.zallavik.app.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what ButterKnife puts in its error when a required view is
    // missing from source or cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.viewFragmentContainer, "field 'viewFragmentContainer'");
    target.viewFragmentContainer = finder.castView(view, R.id.viewFragmentContainer, "field 'viewFragmentContainer'");
    view = finder.findRequiredView(source, R.id.viewMapFragmentContainer, "field 'viewMapFragmentContainer'");
    target.viewMapFragmentContainer = finder.castView(view, R.id.viewMapFragmentContainer, "field 'viewMapFragmentContainer'");
    view = finder.findRequiredView(source, R.id.viewEventFragmentContainer, "field 'viewEventFragmentContainer'");
    target.viewEventFragmentContainer = finder.castView(view, R.id.viewEventFragmentContainer, "field 'viewEventFragmentContainer'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.viewFragmentContainer = null;
    target.viewMapFragmentContainer = null;
    target.viewEventFragmentContainer = null;
  }
}
