/*
 * Binds the views of the SettingsFragment layout to its fields and wires the back arrow to back().
 * bind looks up each view by id in source and fails with the quoted field description when a view
 * is missing or has the wrong type. unbind clears the same six fields, so the fragment stops
 * referring to the old view tree.
 */
package kz.zallavik.app.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tobishiba.snappingseekbar.library.views.SnappingSeekBar;

import kz.zallavik.app.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this one view serves both
    // bindings.
    view = (View) finder.findRequiredView(source, R.id.viewLeftArrowView, "field 'viewLeftArrowView' and method 'back'");
    target.viewLeftArrowView = (ImageView) finder.castView(view, R.id.viewLeftArrowView, "field 'viewLeftArrowView'");
    // The debouncing listener drops clicks that arrive in quick succession, so one tap calls
    // back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");
    target.viewFragmentTitle = (TextView) finder.castView(view, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");
    view = (View) finder.findRequiredView(source, R.id.viewEventsSettings2, "field 'viewEventsSettings2'");
    target.viewEventsSettings2 = (RecyclerView) finder.castView(view, R.id.viewEventsSettings2, "field 'viewEventsSettings2'");
    view = (View) finder.findRequiredView(source, R.id.viewServicesSettings2, "field 'viewServicesSettings2'");
    target.viewServicesSettings2 = (RecyclerView) finder.castView(view, R.id.viewServicesSettings2, "field 'viewServicesSettings2'");
    view = (View) finder.findRequiredView(source, R.id.viewAlwaysSwitchOn, "field 'viewAlwaysSwitchOn'");
    target.viewAlwaysSwitchOn = (LinearLayout) finder.castView(view, R.id.viewAlwaysSwitchOn, "field 'viewAlwaysSwitchOn'");
    // The id viewNotificationRange is stored in the field snappingSeekBar; the description string
    // names the field, not the id.
    view = (View) finder.findRequiredView(source, R.id.viewNotificationRange, "field 'snappingSeekBar'");
    target.snappingSeekBar = (SnappingSeekBar) finder.castView(view, R.id.viewNotificationRange, "field 'snappingSeekBar'");
  }

  @Override public void unbind(T target) {
    target.viewLeftArrowView = null;
    target.viewFragmentTitle = null;
    target.viewEventsSettings2 = null;
    target.viewServicesSettings2 = null;
    target.viewAlwaysSwitchOn = null;
    target.snappingSeekBar = null;
  }
}
