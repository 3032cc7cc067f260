/*
 * Wires a NewsItemsRVAdapter row to its ViewHolder. bind looks up seven required views by id. It
 * casts five of them into typed fields, stores the like container as a plain View, and sets click
 * listeners that send taps on the like container to likePressed and taps on the details view to
 * onDetail. unbind nulls the six fields but leaves the click listeners on the views.
 */
package kz.zallavik.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;

public class NewsItemsRVAdapter$ViewHolder$$ViewBinder<T extends NewsItemsRVAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.articleImageView, "field 'articleImageView'");
    target.articleImageView = finder.castView(view, R.id.articleImageView, "field 'articleImageView'");
    view = finder.findRequiredView(source, R.id.articleProgressBar, "field 'articleProgressBar'");
    target.articleProgressBar = finder.castView(view, R.id.articleProgressBar, "field 'articleProgressBar'");
    view = finder.findRequiredView(source, R.id.articleNameView, "field 'articleNameView'");
    target.articleNameView = finder.castView(view, R.id.articleNameView, "field 'articleNameView'");
    view = finder.findRequiredView(source, R.id.articleDescriptionView, "field 'articleDescriptionView'");
    target.articleDescriptionView = finder.castView(view, R.id.articleDescriptionView, "field 'articleDescriptionView'");
    view = finder.findRequiredView(source, R.id.viewLikesCount, "field 'viewLikesCount'");
    target.viewLikesCount = finder.castView(view, R.id.viewLikesCount, "field 'viewLikesCount'");
    view = finder.findRequiredView(source, R.id.viewLikesCountContainer, "field 'viewLikesCountContainer' and method 'likePressed'");
    target.viewLikesCountContainer = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the previous one
    // has been posted, so a quick double tap reaches likePressed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likePressed(p0);
      }
    });
    // The details view gets only a click handler and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.viewNewsItemDetails, "method 'onDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetail();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.articleImageView = null;
    target.articleProgressBar = null;
    target.articleNameView = null;
    target.articleDescriptionView = null;
    target.viewLikesCount = null;
    target.viewLikesCountContainer = null;
  }
}
