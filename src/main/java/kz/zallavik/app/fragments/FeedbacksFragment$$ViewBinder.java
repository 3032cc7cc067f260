/*
 * Binds FeedbacksFragment's view fields and click handlers from a layout root through Butter
 * Knife. bind looks up each required id on the source, casts the view where the field type needs
 * it, and attaches debounced listeners that call back() and send(). findRequiredView fails with
 * the given description when an id is missing from the layout. unbind nulls the same seven fields,
 * so the fragment drops its view references once its view is gone.
 */
package kz.zallavik.app.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;

public class FeedbacksFragment$$ViewBinder<T extends FeedbacksFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewLeftArrowView, "field 'viewLeftArrowView' and method 'back'");
    target.viewLeftArrowView = finder.castView(view, R.id.viewLeftArrowView, "field 'viewLeftArrowView'");
    // The debouncing listener ignores further clicks that arrive before the first one is handled,
    // so back() runs once per burst of taps.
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
    // emptyView is declared as a plain View, so no cast is needed here, and the same holds for
    // viewActionBarSeparator.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.viewActionBarSeparator, "field 'viewActionBarSeparator'");
    target.viewActionBarSeparator = view;
    view = finder.findRequiredView(source, R.id.viewCommentControl, "field 'viewCommentControl'");
    target.viewCommentControl = finder.castView(view, R.id.viewCommentControl, "field 'viewCommentControl'");
    // viewMessageLayout is looked up only to attach the send listener; there is no field for it,
    // so unbind has nothing to clear.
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
    target.viewCommentControl = null;
  }
}
