/*
 * Fills the five annotated view fields of AdvertismentFragment. bind looks up each id in the given
 * source, fails if the view is missing, casts it to the field's type and assigns it. unbind nulls
 * the same five fields, so the fragment holds no views after teardown. Because the fields are
 * written directly, they cannot be private.
 */
package kz.zallavik.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import kz.zallavik.app.R;

public class AdvertismentFragment$$ViewBinder<T extends kz.zallavik.app.fragments.AdvertismentFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a scratch holder for each lookup before its cast.
    View view;
    // The quoted field name only appears in the error if the view is missing.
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
  }

  @Override public void unbind(T target) {
    target.tabanimAppbar = null;
    target.tabanimToolbar = null;
    target.tabanimTabs = null;
    target.tabanimViewpager = null;
    target.title = null;
  }
}
