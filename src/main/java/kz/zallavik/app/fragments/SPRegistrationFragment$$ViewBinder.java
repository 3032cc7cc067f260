/*
 * Binds SPRegistrationFragment's five view fields by id and wires the left arrow to the fragment's
 * black method. findRequiredView resolves each id and fails with the quoted description when the
 * view is missing. castView then converts the view to the field's declared type. unbind nulls the
 * same five fields.
 */
package kz.zallavik.app.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;

public class SPRegistrationFragment$$ViewBinder<T extends SPRegistrationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.viewBreadCrumbsLayout, "field 'viewBreadCrumbsLayout'");
    target.viewBreadCrumbsLayout = finder.castView(view, R.id.viewBreadCrumbsLayout, "field 'viewBreadCrumbsLayout'");
    view = finder.findRequiredView(source, R.id.viewSharelayout, "field 'viewSharelayout'");
    target.viewSharelayout = finder.castView(view, R.id.viewSharelayout, "field 'viewSharelayout'");
    view = finder.findRequiredView(source, R.id.viewLeftArrowView, "field 'viewLeftArrowView' and method 'black'");
    target.viewLeftArrowView = finder.castView(view, R.id.viewLeftArrowView, "field 'viewLeftArrowView'");
    // The debouncing listener ignores further clicks until it resets after one, so rapid repeated
    // taps call black only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.black();
      }
    });
    view = finder.findRequiredView(source, R.id.viewRightArrowView, "field 'viewRightArrowView'");
    target.viewRightArrowView = finder.castView(view, R.id.viewRightArrowView, "field 'viewRightArrowView'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.viewBreadCrumbsLayout = null;
    target.viewSharelayout = null;
    // Only the field is cleared; the click listener set in bind stays on the view.
    target.viewLeftArrowView = null;
    target.viewRightArrowView = null;
  }
}
