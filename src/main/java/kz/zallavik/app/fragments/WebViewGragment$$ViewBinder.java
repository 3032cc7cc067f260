/*
 * Binds the title and web views of a WebViewGragment from its layout and wires the left-arrow view
 * to close. Views are required, so a layout missing any of these ids fails during bind. unbind
 * nulls the two view fields but leaves the arrow's listener in place.
 */
package kz.zallavik.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;

public class WebViewGragment$$ViewBinder<T extends kz.zallavik.app.fragments.WebViewGragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");
    target.viewFragmentTitle = finder.castView(view, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");
    view = finder.findRequiredView(source, R.id.viewWeb, "field 'viewWeb'");
    target.viewWeb = finder.castView(view, R.id.viewWeb, "field 'viewWeb'");
    view = finder.findRequiredView(source, R.id.viewLeftArrowView, "method 'close'");
    // Repeated quick taps are debounced, so close runs once per burst and back navigation is not
    // triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.close();
      }
    });
  }

  @Override public void unbind(T target) {
    // The fragment must not touch viewFragmentTitle or viewWeb after unbind, since both are null
    // from here on.
    target.viewFragmentTitle = null;
    target.viewWeb = null;
  }
}
