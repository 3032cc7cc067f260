/*
 * Binds the sign-in layout into its fragment. bind stores six views into the target's fields and
 * gives three of them click listeners that call forgetPassword, back and login. unbind nulls the
 * same six fields. Each lookup fails if its id is missing, and the text passed with it names the
 * field and the method that need it.
 */
package kz.zallavik.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;

public class SignInFragment$$ViewBinder<T extends SignInFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewEmailView, "field 'viewEmailView'");
    target.viewEmailView = finder.castView(view, R.id.viewEmailView, "field 'viewEmailView'");
    view = finder.findRequiredView(source, R.id.viewPasswordView, "field 'viewPasswordView'");
    target.viewPasswordView = finder.castView(view, R.id.viewPasswordView, "field 'viewPasswordView'");
    // One lookup serves both the field and the click handler, so the message names both.
    view = finder.findRequiredView(source, R.id.viewForgetPasswordView, "field 'viewForgetPasswordView' and method 'forgetPassword'");
    target.viewForgetPasswordView = finder.castView(view, R.id.viewForgetPasswordView, "field 'viewForgetPasswordView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.forgetPassword();
        }
      });
    // The left arrow is both stored and clickable; its clicks go to back.
    view = finder.findRequiredView(source, R.id.viewLeftArrowView, "field 'viewLeftArrowView' and method 'back'");
    target.viewLeftArrowView = finder.castView(view, R.id.viewLeftArrowView, "field 'viewLeftArrowView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");
    target.viewFragmentTitle = finder.castView(view, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");
    // The view with id R.id.button lands in signInButton, and its clicks run login.
    view = finder.findRequiredView(source, R.id.button, "field 'signInButton' and method 'login'");
    target.signInButton = finder.castView(view, R.id.button, "field 'signInButton'");
    // DebouncingOnClickListener ignores taps that follow too closely, so one quick double tap
    // starts one login.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.login();
        }
      });
  }

  /**
   * Only fields are cleared; the three click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.viewEmailView = null;
    target.viewPasswordView = null;
    target.viewForgetPasswordView = null;
    target.viewLeftArrowView = null;
    target.viewFragmentTitle = null;
    target.signInButton = null;
  }
}
