/*
 * Connects a ForgotPasswordFragment to its inflated layout. bind looks up the back arrow, title
 * and email views by id and stores them in the target's fields. It also attaches debounced click
 * listeners that call back and restorePassword. unbind clears the three fields again.
 */
package kz.zallavik.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;

public class ForgotPasswordFragment$$ViewBinder<T extends ForgotPasswordFragment>

implements ButterKnife.ViewBinder<T> {

  @Override

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;

    // The description string names both the field and the method, so a missing view is reported
    // against each use of this id.
    view = finder.findRequiredView(source, R.id.viewLeftArrowView, "field 'viewLeftArrowView' and method 'back'");

    target.viewLeftArrowView = finder.castView(view, R.id.viewLeftArrowView, "field 'viewLeftArrowView'");

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });

    view = finder.findRequiredView(source, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");

    target.viewFragmentTitle = finder.castView(view, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");

    view = finder.findRequiredView(source, R.id.viewEmailView, "field 'viewEmailView'");

    target.viewEmailView = finder.castView(view, R.id.viewEmailView, "field 'viewEmailView'");

    // The sign-in view only carries a click handler, so no field is stored for it and unbind has
    // nothing to clear.
    view = finder.findRequiredView(source, R.id.viewSignInView, "method 'restorePassword'");

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.restorePassword();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to the views themselves.
   */
  @Override

  public void unbind(T target) {

    target.viewLeftArrowView = null;

    target.viewFragmentTitle = null;

    target.viewEmailView = null;

  }

}
