/*
 * Binds the two views of a MarkerRVAdapter row to its ViewHolder. bind finds each required view by
 * id and casts it into the imageView or viewTitle field, and unbind sets both fields back to null.
 * The quoted description names the field in the error ButterKnife raises when a required view is
 * missing.
 */
package kz.zallavik.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import kz.zallavik.app.R;

public class MarkerRVAdapter$ViewHolder$$ViewBinder<T extends MarkerRVAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewImage, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.viewImage, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.viewTitle, "field 'viewTitle'");
    target.viewTitle = finder.castView(view, R.id.viewTitle, "field 'viewTitle'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.viewTitle = null;
  }
}
