/*
 * Connects a WelcomeFragment to its inflated views. bind looks up the pager and the breadcrumb
 * container by id, casts them into the target's fields, and attaches debounced click listeners on
 * the sign-in and sign-up views that call the fragment's showSignIn and showSignUp. The
 * description strings name the field or method in the failure reported when a required id is
 * missing.
 */
package kz.zallavik.app.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;

public class WelcomeFragment$$ViewBinder<T extends WelcomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.viewBreadCrumbsLayout, "field 'viewBreadCrumbsLayout'");
    target.viewBreadCrumbsLayout = (LinearLayout) finder.castView(view, R.id.viewBreadCrumbsLayout, "field 'viewBreadCrumbsLayout'");
    view = (View) finder.findRequiredView(source, R.id.viewSignInView, "method 'showSignIn'");
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap opens sign-in once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showSignIn();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.viewSignUpView, "method 'showSignUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showSignUp();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.viewBreadCrumbsLayout = null;
  }
}
