/*
 * Butter Knife binder that looks up the WebView and the buy button container by id in the given
 * source, failing when either is missing, and casts them into the fragment's fields. unbind clears
 * both fields so the fragment keeps no references to its views after they are gone.
 */
package kz.zallavik.app.adapters;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import kz.zallavik.app.R;

public class AdvertismentPageFragment$$ViewBinder<T extends AdvertismentPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.viewWebView, "field 'viewWebView'");
    target.viewWebView = (WebView) finder.castView(view, R.id.viewWebView, "field 'viewWebView'");
    view = (View) finder.findRequiredView(source, R.id.viewBuyButton, "field 'viewBuyButton'");
    target.viewBuyButton = (FrameLayout) finder.castView(view, R.id.viewBuyButton, "field 'viewBuyButton'");
  }

  @Override public void unbind(T target) {
    target.viewWebView = null;
    target.viewBuyButton = null;
  }
}
