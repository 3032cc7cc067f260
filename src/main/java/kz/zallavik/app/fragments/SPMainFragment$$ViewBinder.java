/*
 * Binds SPMainFragment's nine view fields to views found by id in the given source, and clears
 * them again. bind resolves each id with findRequiredView, which fails with the quoted field
 * description when the id is absent, and castView then converts the view to the field's declared
 * type. unbind sets the same fields back to null, so the fragment holds no views once they are
 * released. A new field needs a line in both methods, or it stays bound after unbind.
 */
package kz.zallavik.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import kz.zallavik.app.R;

public class SPMainFragment$$ViewBinder<T extends SPMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each looked-up view only until it is cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.viewBalance, "field 'viewBalance'");
    target.viewBalance = finder.castView(view, R.id.viewBalance, "field 'viewBalance'");
    view = finder.findRequiredView(source, R.id.viewAccountNumber, "field 'viewAccountNumber'");
    target.viewAccountNumber = finder.castView(view, R.id.viewAccountNumber, "field 'viewAccountNumber'");
    view = finder.findRequiredView(source, R.id.viewCompanyPhoto, "field 'viewCompanyPhoto'");
    target.viewCompanyPhoto = finder.castView(view, R.id.viewCompanyPhoto, "field 'viewCompanyPhoto'");
    view = finder.findRequiredView(source, R.id.viewManagement, "field 'viewManagement'");
    target.viewManagement = finder.castView(view, R.id.viewManagement, "field 'viewManagement'");
    view = finder.findRequiredView(source, R.id.viewAdvertisment, "field 'viewAdvertisment'");
    target.viewAdvertisment = finder.castView(view, R.id.viewAdvertisment, "field 'viewAdvertisment'");
    view = finder.findRequiredView(source, R.id.viewPayForAccount, "field 'viewPayForAccount'");
    target.viewPayForAccount = finder.castView(view, R.id.viewPayForAccount, "field 'viewPayForAccount'");
    view = finder.findRequiredView(source, R.id.viewHelp, "field 'viewHelp'");
    target.viewHelp = finder.castView(view, R.id.viewHelp, "field 'viewHelp'");
    view = finder.findRequiredView(source, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");
    target.viewFragmentTitle = finder.castView(view, R.id.viewFragmentTitle, "field 'viewFragmentTitle'");
    view = finder.findRequiredView(source, R.id.viewLeftArrowView, "field 'viewLeftArrowView'");
    target.viewLeftArrowView = finder.castView(view, R.id.viewLeftArrowView, "field 'viewLeftArrowView'");
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here, because bind attaches no listeners and leaves nothing else to
    // undo.
    target.viewBalance = null;
    target.viewAccountNumber = null;
    target.viewCompanyPhoto = null;
    target.viewManagement = null;
    target.viewAdvertisment = null;
    target.viewPayForAccount = null;
    target.viewHelp = null;
    target.viewFragmentTitle = null;
    target.viewLeftArrowView = null;
  }
}
