/*
 * Connects CommentFragment's fields and click handlers to an inflated layout. bind looks up each
 * view by id, casts it into the matching field, and attaches debounced listeners that call back()
 * for the arrow and send() for the message layout. unbind nulls the six view fields so the
 * fragment no longer holds the views.
 */
package kz.zallavik.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so the layout must
    // contain every id looked up here.
    view = finder.findRequiredView(source, R.id.viewLeftArrowView, "field 'viewLeftArrowView' and method 'back'");
    target.viewLeftArrowView = finder.castView(view, R.id.viewLeftArrowView, "field 'viewLeftArrowView'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");
    target.viewFragmentTitle = finder.castView(view, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");
    view = finder.findRequiredView(source, R.id.viewMessage, "field 'viewMessage'");
    target.viewMessage = finder.castView(view, R.id.viewMessage, "field 'viewMessage'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    // emptyView and viewActionBarSeparator are declared as plain View, so no cast is needed.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.viewActionBarSeparator, "field 'viewActionBarSeparator'");
    target.viewActionBarSeparator = view;
    // viewMessageLayout only gets a listener and has no field, which is why unbind does not touch
    // it.
    view = finder.findRequiredView(source, R.id.viewMessageLayout, "method 'send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewLeftArrowView = null;
    target.viewFragmentTitle = null;
    target.viewMessage = null;
    target.emptyView = null;
    target.recyclerView = null;
    target.viewActionBarSeparator = null;
  }
}
