/*
 * Connects the views of the sign-up layout to SignUpFragment's fields and click handlers. bind
 * looks up each view by id in source through the Finder, casts it to the field's type and stores
 * it on target. The arrow image and the button also get click listeners that call back and signUp.
 * unbind clears the same six fields so the fragment stops holding the views.
 */
package kz.zallavik.app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kz.zallavik.app.R;

public class SignUpFragment$$ViewBinder<T extends kz.zallavik.app.fragments.SignUpFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted description in its message, when the id is absent
    // from the layout, so every one of these views must exist.
    view = finder.findRequiredView(source, R.id.viewEmailView, "field 'viewEmailView'");
    target.viewEmailView = (EditText) finder.castView(view, R.id.viewEmailView, "field 'viewEmailView'");
    view = finder.findRequiredView(source, R.id.viewPasswordView, "field 'viewPasswordView'");
    target.viewPasswordView = (EditText) finder.castView(view, R.id.viewPasswordView, "field 'viewPasswordView'");
    view = finder.findRequiredView(source, R.id.viewRePasswordView, "field 'viewRePasswordView'");
    target.viewRePasswordView = (EditText) finder.castView(view, R.id.viewRePasswordView, "field 'viewRePasswordView'");
    view = finder.findRequiredView(source, R.id.viewLeftArrowView, "field 'viewLeftArrowView' and method 'back'");
    target.viewLeftArrowView = (ImageView) finder.castView(view, R.id.viewLeftArrowView, "field 'viewLeftArrowView'");
    // DebouncingOnClickListener drops a repeated click that arrives before the main thread has
    // processed the previous one, so a double tap runs back only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");
    target.viewFragmentTitle = (TextView) finder.castView(view, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");
    // The view with id button is stored as signInButton, but its click runs signUp.
    view = finder.findRequiredView(source, R.id.button, "field 'signInButton' and method 'signUp'");
    target.signInButton = (Button) finder.castView(view, R.id.button, "field 'signInButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.signUp();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.viewEmailView = null;
    target.viewPasswordView = null;
    target.viewRePasswordView = null;
    target.viewLeftArrowView = null;
    target.viewFragmentTitle = null;
    target.signInButton = null;
  }
}
