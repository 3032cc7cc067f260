/*
 * Connects the pin-category adapter's ViewHolder to its settings-row view. bind looks up the icon,
 * title and status views by id, assigns them to the holder's fields, and sends clicks on the
 * status view to the holder's onClick. unbind clears those fields. A missing id makes
 * findRequiredView fail, with the description string naming the affected field.
 */
package kz.zallavik.app.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;

public class SettingPinCategoryAdapter$ViewHolder$$ViewBinder<T extends kz.zallavik.app.adapters.SettingPinCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewSettingsItemIcon, "field 'viewSettingsItemIcon'");
    target.viewSettingsItemIcon = finder.castView(view, R.id.viewSettingsItemIcon, "field 'viewSettingsItemIcon'");
    view = finder.findRequiredView(source, R.id.viewSettingsItemTitle, "field 'viewSettingsItemTitle'");
    target.viewSettingsItemTitle = finder.castView(view, R.id.viewSettingsItemTitle, "field 'viewSettingsItemTitle'");
    view = finder.findRequiredView(source, R.id.viewSettingsItemStatus, "field 'toggleButton' and method 'onClick'");
    target.toggleButton = finder.castView(view, R.id.viewSettingsItemStatus, "field 'toggleButton'");
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so one quick double
    // tap calls onClick a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewSettingsItemIcon = null;
    target.viewSettingsItemTitle = null;
    target.toggleButton = null;
  }
}
