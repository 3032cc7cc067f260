/*
 * Connects the four view fields of a NewsItemFragment to views in its layout, and wires the left
 * arrow to the fragment's back method; unbind drops the references again. findRequiredView fails
 * with the given description when an id is not found, so every view here must exist in the layout.
 */
package kz.zallavik.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;

public class NewsItemFragment$$ViewBinder<T extends kz.zallavik.app.fragments.NewsItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewLeftArrowView, "field 'viewLeftArrowView' and method 'back'");
    target.viewLeftArrowView = finder.castView(view, R.id.viewLeftArrowView, "field 'viewLeftArrowView'");
    // The debouncing listener ignores clicks that follow within the same frame, so a quick double
    // tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");
    target.viewFragmentTitle = finder.castView(view, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");
    view = finder.findRequiredView(source, R.id.viewActionBarSeparator, "field 'viewActionBarSeparator'");
    // Stored without a cast, since the field is a plain View.
    target.viewActionBarSeparator = view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = view;
  }

  @Override public void unbind(T target) {
    target.viewLeftArrowView = null;
    target.viewFragmentTitle = null;
    target.viewActionBarSeparator = null;
    target.emptyView = null;
  }
}
