/*
 * Connects ServiceProviderFragment's view fields to the views of its inflated layout by resource
 * id. It also wires a click on the enlarged photo to hideImage. unbind clears those fields again.
 * bind must run on the inflated view before any bound field is read, and after unbind the fields
 * stay null until bind runs again.
 */
package kz.zallavik.app.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.maps.MapView;
import com.hedgehog.ratingbar.RatingBar;

import kz.zallavik.app.R;

/**
 * The bound T extends ServiceProviderFragment, so a subclass can reuse this binder for the same
 * fields.
 */
public class ServiceProviderFragment$$ViewBinder<T extends ServiceProviderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view here is required: findRequiredView fails with the quoted field description if the
    // id is absent from source, and castView fails the same way if the view's type differs from
    // the field's.
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapView'");
    target.mapView = (MapView) finder.castView(view, R.id.mapview, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.viewServiceName, "field 'viewServiceName'");
    target.viewServiceName = (TextView) finder.castView(view, R.id.viewServiceName, "field 'viewServiceName'");
    view = finder.findRequiredView(source, R.id.viewServiceAddress, "field 'viewServiceAddress'");
    target.viewServiceAddress = (TextView) finder.castView(view, R.id.viewServiceAddress, "field 'viewServiceAddress'");
    view = finder.findRequiredView(source, R.id.viewServiceTime, "field 'viewServiceTime'");
    target.viewServiceTime = (TextView) finder.castView(view, R.id.viewServiceTime, "field 'viewServiceTime'");
    view = finder.findRequiredView(source, R.id.viewServiceInfo, "field 'viewServiceInfo'");
    target.viewServiceInfo = (TextView) finder.castView(view, R.id.viewServiceInfo, "field 'viewServiceInfo'");
    view = finder.findRequiredView(source, R.id.viewServiceCost, "field 'viewServiceCost'");
    target.viewServiceCost = (TextView) finder.castView(view, R.id.viewServiceCost, "field 'viewServiceCost'");
    view = finder.findRequiredView(source, R.id.viewCall, "field 'viewCall'");
    target.viewCall = (FrameLayout) finder.castView(view, R.id.viewCall, "field 'viewCall'");
    view = finder.findRequiredView(source, R.id.viewFeedback, "field 'viewFeedback'");
    target.viewFeedback = (FrameLayout) finder.castView(view, R.id.viewFeedback, "field 'viewFeedback'");
    view = finder.findRequiredView(source, R.id.viewEdit, "field 'viewEdit'");
    target.viewEdit = (FrameLayout) finder.castView(view, R.id.viewEdit, "field 'viewEdit'");
    view = finder.findRequiredView(source, R.id.viewRatingValue, "field 'viewRatingValue'");
    target.viewRatingValue = (TextView) finder.castView(view, R.id.viewRatingValue, "field 'viewRatingValue'");
    view = finder.findRequiredView(source, R.id.companyRatingView, "field 'companyRatingView'");
    target.companyRatingView = (RatingBar) finder.castView(view, R.id.companyRatingView, "field 'companyRatingView'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mainToolbar'");
    target.mainToolbar = (Toolbar) finder.castView(view, R.id.main_toolbar, "field 'mainToolbar'");
    view = finder.findRequiredView(source, R.id.photosLayout, "field 'photosLayout'");
    target.photosLayout = (RecyclerView) finder.castView(view, R.id.photosLayout, "field 'photosLayout'");
    // The description names both the field and the click method, because this single view serves
    // both.
    view = finder.findRequiredView(source, R.id.bigImageView, "field 'bigImageView' and method 'hideImage'");
    target.bigImageView = (ImageView) finder.castView(view, R.id.bigImageView, "field 'bigImageView'");
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still being
    // handled, so a fast double tap runs hideImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.hideImage();
      }
    });
  }

  /**
   * Nulls every bound field so the fragment no longer holds views from the old layout; the click
   * listener set on bigImageView is not removed here.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.viewServiceName = null;
    target.viewServiceAddress = null;
    target.viewServiceTime = null;
    target.viewServiceInfo = null;
    target.viewServiceCost = null;
    target.viewCall = null;
    target.viewFeedback = null;
    target.viewEdit = null;
    target.viewRatingValue = null;
    target.companyRatingView = null;
    target.mainToolbar = null;
    target.photosLayout = null;
    target.bigImageView = null;
  }
}
