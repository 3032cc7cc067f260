/*
 * Shows the password-reset screen. The layout is inflated and bound and the title is set; a click
 * on the sign-in view validates the typed email and sends a reset request through MainRepository.
 * The subscription routes the answer to onResetCompleted or onResetError. An answer judged
 * successful shows a dialog whose OK button navigates back, while failures show a short error
 * toast. The pending subscription is kept in a field so onDestroy can unsubscribe it, and a back
 * press in the activity hides the keyboard and returns to sign-in.
 */
package kz.zallavik.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import kz.zallavik.app.R;
import kz.zallavik.app.dto.ResetPasswordDTO;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.pojo.DefaultResponse;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.Validator;

import rx.Subscription;

public class ForgotPasswordFragment extends BaseFragment {

    @Bind(R.id.viewFragmentTitle)
    TextView viewFragmentTitle;

    @Bind(R.id.viewEmailView)
    EditText viewEmailView;

    @Bind(R.id.viewLeftArrowView)
    ImageView viewLeftArrowView;

    @Inject
    MainRepository mainRepository;

    // The reset request in flight; its answer is dropped once the screen is destroyed.
    private Subscription resetSubscription;

    /**
     * Guarded because the title view is null until the layout has been bound in onCreateView.
     */
    public void setTitle(String title) {
        if(viewFragmentTitle != null) {
            viewFragmentTitle.setText(title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);

        // Binding has to come before setTitle; otherwise viewFragmentTitle is still null and the
        // title is silently skipped.
        ButterKnife.bind(this, view);

        setTitle(getString(R.string.password_reset));

        return view;
    }

    @Override
    public void onActivityBackPressed() {
        // The keyboard is hidden first so it does not stay over the sign-in screen that replaces
        // this one.
        hideSoftKeyboard(getMainActivity());
        getMainActivity().showSignIn();
    }

    @OnClick(R.id.viewSignInView)
    public void restorePassword(){
        // Validator returns an error message for an invalid address and null for a valid one; only
        // null lets the request go out.
        String error = Validator.emailIsValid(getContext(), viewEmailView.getText().toString());
        if (error != null){
            viewEmailView.setError(error);
        }else {
            ResetPasswordDTO dto = new ResetPasswordDTO(viewEmailView.getText().toString());
            // Each click replaces the stored subscription, so only the most recent request is
            // cancelled in onDestroy.
            resetSubscription = mainRepository.resetPassword(dto).subscribe(this::onResetCompleted, this::onResetError);
        }
    }

    private void onResetCompleted(DefaultResponse response){
        try {
            // When parseErrorData returns true, only an empty error list leads to
            // dissmissDialogData; a non-empty list ends the handler with no dialog.
            if (parseErrorData(response)) {
                //dissmiss dialog in this place!!!
                if (response.getErrors().size() == 0){
                    dissmissDialogData();
                }
            }else{
                // A false result counts as success: the user is told the password was sent, and OK
                // both dismisses the dialog and navigates back.
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.message)
                        .setMessage(R.string.password_send_to_email)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                            back();
                        })
                        .create().show();
            }
        }catch (Exception e){
            // Any exception while handling the response, such as a null error list, ends in the
            // same toast as a failed request.
            Toast.makeText(getContext(),
                    R.string.error,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void onResetError(Throwable error){
        Toast.makeText(getContext(),
                R.string.error,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no reset request was ever started.
        if (resetSubscription != null) {
            resetSubscription.unsubscribe();
        }
    }

    @OnClick(R.id.viewLeftArrowView)
    public void back(){
        getMainActivity().onBackPressed();
    }

    /**
     * Takes the window token of the currently focused view and asks the input method service to
     * hide the keyboard for it, with no flags.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException ex){
            // no activity or focused view: nothing to hide
        }
    }
}
