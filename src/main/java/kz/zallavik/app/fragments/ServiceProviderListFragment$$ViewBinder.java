/*
 * Binds the service-provider list layout into its fragment. bind looks up each required view by
 * id, casts it onto the matching field of the target, and hooks the filter view's clicks to
 * showFilter; unbind clears the five view fields again. The text passed with each lookup names the
 * field or method that the id serves.
 */
package kz.zallavik.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;

public class ServiceProviderListFragment$$ViewBinder<T extends ServiceProviderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabanim_appbar, "field 'tabanimAppbar'");
    target.tabanimAppbar = finder.castView(view, R.id.tabanim_appbar, "field 'tabanimAppbar'");
    view = finder.findRequiredView(source, R.id.tabanim_toolbar, "field 'tabanimToolbar'");
    target.tabanimToolbar = finder.castView(view, R.id.tabanim_toolbar, "field 'tabanimToolbar'");
    view = finder.findRequiredView(source, R.id.tabanim_tabs, "field 'tabanimTabs'");
    target.tabanimTabs = finder.castView(view, R.id.tabanim_tabs, "field 'tabanimTabs'");
    view = finder.findRequiredView(source, R.id.tabanim_viewpager, "field 'tabanimViewpager'");
    target.tabanimViewpager = finder.castView(view, R.id.tabanim_viewpager, "field 'tabanimViewpager'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The filter view gets a click handler but is kept in no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.filter, "method 'showFilter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops taps that come too close together, so a quick double tap
        // opens the filter dialog once.
        @Override public void doClick(View p0) {
          target.showFilter();
        }
      });
  }

  /**
   * Only the view fields are nulled here; the click listener set in bind stays on the filter view.
   */
  @Override public void unbind(T target) {
    target.tabanimAppbar = null;
    target.tabanimToolbar = null;
    target.tabanimTabs = null;
    target.tabanimViewpager = null;
    target.title = null;
  }
}
