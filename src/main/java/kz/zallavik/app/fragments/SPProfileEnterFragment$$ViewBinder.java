/*
 * Connects the fragment's view fields to a ButterKnife view hierarchy. bind looks up fourteen
 * views by resource id, casts each to the type of its field and stores it on the target, then
 * attaches a click handler to the photo view. unbind clears the same fourteen fields, so bind must
 * run before the fragment touches any of them, and they read null again once unbind has run.
 */
package kz.zallavik.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;

public class SPProfileEnterFragment$$ViewBinder<T extends SPProfileEnterFragment>
  implements ButterKnife.ViewBinder<T>
{

  /**
   * The Finder decides how to search the source object, and the description strings only feed the
   * error text raised when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a layout that lacks any of these ids makes ButterKnife
    // throw instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.viewSPType, "field 'viewSPType'");
    target.viewSPType = finder.castView(view, R.id.viewSPType, "field 'viewSPType'");
    view = finder.findRequiredView(source, R.id.viewSPBrands, "field 'viewSPBrands'");
    target.viewSPBrands = finder.castView(view, R.id.viewSPBrands, "field 'viewSPBrands'");
    view = finder.findRequiredView(source, R.id.viewChooseBrands, "field 'viewChooseBrands'");
    target.viewChooseBrands = finder.castView(view, R.id.viewChooseBrands, "field 'viewChooseBrands'");
    view = finder.findRequiredView(source, R.id.viewSPWorkingDays, "field 'viewSPWorkingDays'");
    target.viewSPWorkingDays = finder.castView(view, R.id.viewSPWorkingDays, "field 'viewSPWorkingDays'");
    view = finder.findRequiredView(source, R.id.time_button, "field 'timebutton'");
    target.timebutton = finder.castView(view, R.id.time_button, "field 'timebutton'");
    view = finder.findRequiredView(source, R.id.viewPhoneAdd, "field 'viewPhoneAdd'");
    target.viewPhoneAdd = finder.castView(view, R.id.viewPhoneAdd, "field 'viewPhoneAdd'");
    view = finder.findRequiredView(source, R.id.viewSPPhones, "field 'viewSPPhones'");
    target.viewSPPhones = finder.castView(view, R.id.viewSPPhones, "field 'viewSPPhones'");
    view = finder.findRequiredView(source, R.id.viewSPPinOnMap, "field 'viewSPPinOnMap'");
    target.viewSPPinOnMap = finder.castView(view, R.id.viewSPPinOnMap, "field 'viewSPPinOnMap'");
    view = finder.findRequiredView(source, R.id.viewSaveView, "field 'viewSaveView'");
    target.viewSaveView = finder.castView(view, R.id.viewSaveView, "field 'viewSaveView'");
    view = finder.findRequiredView(source, R.id.viewSPName, "field 'viewSPName'");
    target.viewSPName = finder.castView(view, R.id.viewSPName, "field 'viewSPName'");
    view = finder.findRequiredView(source, R.id.viewSPInfo, "field 'viewSPInfo'");
    target.viewSPInfo = finder.castView(view, R.id.viewSPInfo, "field 'viewSPInfo'");
    view = finder.findRequiredView(source, R.id.viewSPAddress, "field 'viewSPAddress'");
    target.viewSPAddress = finder.castView(view, R.id.viewSPAddress, "field 'viewSPAddress'");
    view = finder.findRequiredView(source, R.id.photosLayout, "field 'photosLayout'");
    target.photosLayout = finder.castView(view, R.id.photosLayout, "field 'photosLayout'");
    view = finder.findRequiredView(source, R.id.viewPhotoView, "field 'viewPhotoView' and method 'takeProfilePhoto'");
    target.viewPhotoView = finder.castView(view, R.id.viewPhotoView, "field 'viewPhotoView'");
    // The debouncing listener ignores repeat taps that arrive in quick succession, so one burst of
    // taps starts takeProfilePhoto only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.takeProfilePhoto();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the photo view and still
   * refers to the target.
   */
  @Override public void unbind(T target) {
    target.viewSPType = null;
    target.viewSPBrands = null;
    target.viewChooseBrands = null;
    target.viewSPWorkingDays = null;
    target.timebutton = null;
    target.viewPhoneAdd = null;
    target.viewSPPhones = null;
    target.viewSPPinOnMap = null;
    target.viewSaveView = null;
    target.viewSPName = null;
    target.viewSPInfo = null;
    target.viewSPAddress = null;
    target.photosLayout = null;
    target.viewPhotoView = null;
  }
}
