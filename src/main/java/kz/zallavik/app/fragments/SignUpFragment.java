/*
 * Shows the registration form, checks the email and both password fields locally, and registers
 * the user through MainRepository. signUp validates the input and, if all three checks pass, calls
 * signUpProcess. signUpProcess first fetches the push user id from the main activity, then runs
 * the request off the main thread with a timeout and a retry count taken from ProjectSettings. The
 * reply is handled on the main thread: field errors from the server are shown on the matching
 * inputs. On success the code stores the credentials, the user record, the preferences and the
 * push tags, then opens the profile.
 */
package kz.zallavik.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.onesignal.OneSignal;

import java.util.concurrent.Executors;

import javax.inject.Inject;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.converter.UserConverter;
import kz.zallavik.app.dto.core.DTO;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.models.RegistrationInformation;
import kz.zallavik.app.models.domain.Setting;
import kz.zallavik.app.pojo.DefaultResponse;
import kz.zallavik.app.pojo.SignUpData;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.PreferencesUtils;
import kz.zallavik.app.utils.RetryWhenException;
import kz.zallavik.app.utils.SettingReader;
import kz.zallavik.app.utils.Validator;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignUpFragment extends BaseFragment {

    /**
     * Filled by the Dagger adapter; each field is null until injection has run.
     */
    @Inject
    ProjectSettings projectSettings;
    @Inject
    Credential credential;
    @Inject
    MainRepository mainRepository;
    @Inject
    EntityManager entityManager;
    @Inject
    SettingReader settingReader;

    /**
     * ButterKnife binds these to views of fragment_sign_up and clears them again on unbind, so
     * they are null outside the bound period.
     */
    @Bind(R.id.viewEmailView)
    EditText viewEmailView;
    @Bind(R.id.viewPasswordView)
    EditText viewPasswordView;
    @Bind(R.id.viewRePasswordView)
    EditText viewRePasswordView;
    @Bind(R.id.viewLeftArrowView)
    ImageView viewLeftArrowView;
    @Bind(R.id.viewFragmentTitle)
    TextView viewFragmentTitle;
    @Bind(R.id.button)
    Button signInButton;


    /**
     * The null check lets callers set a title before the views are bound or after they are
     * cleared; in that case the call does nothing.
     */
    public void setTitle(String title) {
        if (viewFragmentTitle != null) {
            viewFragmentTitle.setText(title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_sign_up, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // signInButton must already be bound when this runs, otherwise setText throws.
        signInButton.setText(R.string.sign_up);
        setTitle(getString(R.string.registration));
    }

    @OnClick(R.id.button)
    public void signUp() {
        // When HTTP requests are switched off in ProjectSettings, validation and registration are
        // skipped and the profile opens directly.
        if (projectSettings.getIgnoreHttpRequests()) {
            if (getMainActivity() != null) {
                getMainActivity().showProfile(true);
            }
        } else {
            // Only the email is trimmed; passwords keep any surrounding spaces, so they are
            // compared and sent exactly as typed.
            String email = viewEmailView.getText().toString().trim();
            String password = viewPasswordView.getText().toString();
            String repassword = viewRePasswordView.getText().toString();

            // Each validator returns null when its input is valid, or an error message otherwise.
            // All three run without stopping at the first failure, so every bad field shows its
            // error at once. For example, a bad email together with mismatched passwords marks
            // both fields, and cancel stays true.
            boolean cancel = false;

            String emailError = Validator.emailIsValid(getContext(), email);
            if (emailError != null) {
                cancel = true;
                viewEmailView.setError(emailError);
            }

            String passwordError = Validator.passwordIsValid(getContext(), password);
            if (passwordError != null) {
                cancel = true;
                viewPasswordView.setError(passwordError);
            }

            String repasswordError = Validator.passwordsAreEqual(getContext(), password, repassword);
            if (repasswordError != null) {
                cancel = true;
                viewRePasswordView.setError(repasswordError);
            }

            if (!cancel) {
                signUpProcess(email, password, repassword);
            }
        }
    }

    private void signUpProcess(String email, String password, String repassword) {
        // The registration request waits for the push ids from the main activity; only userId goes
        // into RegistrationInformation.
        getMainActivity().getGCMData((userId, registrationId) -> {

            SignUpData signUpData = new SignUpData();
            signUpData.setEmail(email);
            signUpData.setPassword(password);
            signUpData.setPasswordConfirm(repassword);

            // The progress dialog opened here is closed by the error branch and the success branch
            // below.
            showProgressData();

            // The timeout and retry count come from ProjectSettings, with the retry count cast to
            // int. Work is subscribed on a thread pool and observed on the main thread, so the
            // handlers below can touch views.
            mainRepository.userCreate(new RegistrationInformation(email, password, repassword, userId))
                    .timeout(projectSettings.getTimeout(), projectSettings.getTimeoutLatency())
                    .retryWhen(new RetryWhenException((int) projectSettings.getRetry(), getContext()))
                    .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        Log.d(TAG, "onNext#response: " + response);

                        // When parseErrorData reports errors, each known server key is mapped onto
                        // its input. The email key gets a fixed local message, while password and
                        // password_confirm show the server's value as text. An empty error map
                        // just closes the dialog.
                        if (parseErrorData(response)) {
                            if (response.getErrors().size() == 0) {
                                dissmissDialog();
                            }

                            if (response.getErrors().containsKey("email")) {
                                viewEmailView.setError(getString(R.string.user_with_email_exists));
                                dissmissDialog();
                            }

                            if (response.getErrors().containsKey("password")) {
                                viewPasswordView.setError(response.getErrors().get("password").toString());
                                dissmissDialog();
                            }

                            if (response.getErrors().containsKey("password_confirm")) {
                                viewRePasswordView.setError(response.getErrors().get("password_confirm").toString());
                                dissmissDialog();
                            }
                        } else {

                            // The typed credentials are kept in the injected Credential and in
                            // preferences. The returned user is saved locally both as an entity
                            // and as JSON; a JSON failure is only reported and does not stop the
                            // flow.
                            credential.setUsername(email);
                            credential.setPassword(password);

                            entityManager.saveOrUpdate(response.getData(), new UserConverter()).subscribe();

                            try {
                                PreferencesUtils.saveUser(getContext(), response.getData());
                            } catch (JsonProcessingException e) {
                                CarBoxApp.exception(e);
                            }
                            PreferencesUtils.setString(getContext(), PreferencesUtils.KEY_EMAIL, email);
                            PreferencesUtils.setString(getContext(), PreferencesUtils.KEY_PASSWORD, password);

                            // The new user's id is stored as the last user id and sent to
                            // OneSignal as a tag along with status 1, and push subscription is
                            // turned on.
                            PreferencesUtils.setLong(getContext(), PreferencesUtils.KEY_LAST_USER_ID, response.getData().getId());
                            OneSignal.sendTag("user_id", response.getData().getId().toString());
                            OneSignal.sendTag("status", "1");
                            OneSignal.setSubscription(true);
                            dissmissDialog();

                            // The profile opens here and again once the USER_LOGIN setting has
                            // been saved and refreshed.
                            if (getMainActivity() != null) {
                                getMainActivity().showProfile(true);
                            }

                            try {
                                settingReader.saveSettingAndRefresh(Setting.USER_LOGIN, Boolean.TRUE.toString(), response.getData().getId().toString())
                                        .subscribe(result -> {
                                            dissmissDialog();

                                            if (getMainActivity() != null) {
                                                getMainActivity().showProfile(true);
                                            }
                                        });
                            } catch (Exception e) {
                                CarBoxApp.exception(e);
                            }
                        }
                    }, throwable -> {
                        // Any error reaching the subscriber is reported and the data dialog is
                        // closed; the form keeps what was typed.
                        CarBoxApp.exception(throwable);
                        dissmissDialogData();
                    });
        });
    }

    @OnClick(R.id.viewLeftArrowView)
    public void back() {
        // Routes the arrow click through the activity's back handling rather than leaving the
        // screen directly.
        getMainActivity().onBackPressed();
    }

    @Override
    public void onActivityBackPressed() {
        // The keyboard is hidden before switching to the splash screen so that it does not stay
        // open over it.
        hideSoftKeyboard(getMainActivity());
        getMainActivity().showSplash();
    }

    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            // A flags value of 0 asks to hide the keyboard with no extra conditions.
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {
            // no focused view, nothing to hide
        }
    }
}
