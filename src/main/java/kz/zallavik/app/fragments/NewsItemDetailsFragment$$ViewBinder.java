/*
 * Connects each view-typed field of NewsItemDetailsFragment to the view with the matching id in
 * the fragment's inflated layout, and clears those fields again. bind looks up each id through the
 * ButterKnife Finder on the source and casts the result to the field's declared type; a missing
 * view fails with a message that names the field. unbind sets the same ten fields back to null, so
 * the fragment keeps no views after its layout is gone. Both methods must cover the same fields,
 * so a field added to one belongs in the other.
 */
package kz.zallavik.app.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;

import kz.zallavik.app.R;

public class NewsItemDetailsFragment$$ViewBinder<T extends NewsItemDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error; castView then casts to the field's type, for example RatingBar for
    // articleRatingView.
    view = finder.findRequiredView(source, R.id.articleImageView, "field 'articleImageView'");
    target.articleImageView = finder.castView(view, R.id.articleImageView, "field 'articleImageView'");
    view = finder.findRequiredView(source, R.id.articleTitleView, "field 'articleTitleView'");
    target.articleTitleView = finder.castView(view, R.id.articleTitleView, "field 'articleTitleView'");
    view = finder.findRequiredView(source, R.id.articleRatingView, "field 'articleRatingView'");
    target.articleRatingView = finder.castView(view, R.id.articleRatingView, "field 'articleRatingView'");
    view = finder.findRequiredView(source, R.id.articleRatingTextView, "field 'articleRatingTextView'");
    target.articleRatingTextView = finder.castView(view, R.id.articleRatingTextView, "field 'articleRatingTextView'");
    view = finder.findRequiredView(source, R.id.articleAddressView, "field 'articleAddressView'");
    target.articleAddressView = finder.castView(view, R.id.articleAddressView, "field 'articleAddressView'");
    view = finder.findRequiredView(source, R.id.articleDescriptionView, "field 'articleDescriptionView'");
    target.articleDescriptionView = finder.castView(view, R.id.articleDescriptionView, "field 'articleDescriptionView'");
    view = finder.findRequiredView(source, R.id.idCallView, "field 'idCallView'");
    target.idCallView = finder.castView(view, R.id.idCallView, "field 'idCallView'");
    view = finder.findRequiredView(source, R.id.idRouteView, "field 'idRouteView'");
    target.idRouteView = finder.castView(view, R.id.idRouteView, "field 'idRouteView'");
    // The toolbar is the one field whose id, main_toolbar, differs from its name; the message
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.main_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.viewVideoShadow, "field 'viewVideoShadow'");
    target.viewVideoShadow = finder.castView(view, R.id.viewVideoShadow, "field 'viewVideoShadow'");
  }

  /**
   * Nulling the fields lets the old view tree be released while the fragment object lives on.
   */
  @Override public void unbind(T target) {
    target.articleImageView = null;
    target.articleTitleView = null;
    target.articleRatingView = null;
    target.articleRatingTextView = null;
    target.articleAddressView = null;
    target.articleDescriptionView = null;
    target.idCallView = null;
    target.idRouteView = null;
    target.toolbar = null;
    target.viewVideoShadow = null;
  }
}
