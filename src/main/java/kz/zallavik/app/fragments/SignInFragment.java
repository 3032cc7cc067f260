/*
 * Sign-in screen that prefills the saved credential, checks the typed email and password, and
 * hands the sign-in to MainActivity. login either goes straight to the map when HTTP requests are
 * ignored, or validates both fields and, only if both pass, calls loginProcess. loginProcess
 * fetches the GCM ids from MainActivity and then calls doSignIn. Going back from here hides the
 * keyboard and shows the splash screen.
 */
package kz.zallavik.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import javax.inject.Inject;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.MainActivity;
import kz.zallavik.app.R;
import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;
import kz.zallavik.app.utils.Validator;

public class SignInFragment extends BaseFragment
{

    @Inject
    SettingReader settingReader;

    @Inject
    Credential credential;

    @Inject
    EntityManager entityManager;

    @Inject
    ProjectSettings projectSettings;

    @Bind(R.id.viewEmailView)
    EditText viewEmailView;

    @Bind(R.id.viewPasswordView)
    EditText viewPasswordView;

    @Bind(R.id.viewForgetPasswordView)
    TextView viewForgetPasswordView;

    @Bind(R.id.viewLeftArrowView)
    ImageView viewLeftArrowView;

    @Bind(R.id.viewFragmentTitle)
    TextView viewFragmentTitle;

    @Bind(R.id.button)
    Button signInButton;


    public void setTitle(String title)
    {
        // Guards against calls made before the views are bound or after they are cleared.
        if (viewFragmentTitle != null)
        {
            viewFragmentTitle.setText(title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        signInButton.setText(R.string.sign_in);
        setTitle("");
        // In debug mode both username and password are prefilled; otherwise only the username is.
        // With no credential, both fields keep the layout's text.
        if(projectSettings != null && projectSettings.getDebugMode() && credential != null)
        {
            viewEmailView.setText(credential.getUsername());
            viewPasswordView.setText(credential.getPassword());
        }
        else if(credential != null)
        {
            viewEmailView.setText(credential.getUsername());
        }
    }


    @OnClick(R.id.button)
    public void login()
    {
        try
        {
            // With HTTP requests ignored, the fields are not read or checked at all. Any exception
            // in either branch is caught below.
            if(projectSettings.getIgnoreHttpRequests())
            {
                if(getMainActivity() != null)
                {
                    getMainActivity().showMap();
                }
            }
            else
            {
                boolean error = false;
                String email = viewEmailView.getText().toString();
                String password = viewPasswordView.getText().toString();

                // Each Validator call returns an error message, or null when the value passes.
                String emailError = Validator.emailIsValid(getContext(), email);
                if (emailError != null)
                {
                    error = true;
                    viewEmailView.setError(emailError);
                }
                // The password is checked even after a bad email, so both fields can show errors
                // at once.
                String passwordError =Validator.passwordIsValid(getContext(), password);
                if (passwordError != null)
                {
                    error = true;
                    viewPasswordView.setError(passwordError);
                }
                // For example, with a bad email and a good password, only the email shows an
                // error, error is true, and loginProcess is not called.
                if (!error)
                {
                    loginProcess(email, password);
                }
            }
        }
        catch(Exception ex)
        {
            CarBoxApp.exception(ex);
        }
    }

    public void loginProcess(String email, String password)
    {
        // Progress is shown before the GCM lookup. doSignIn receives the two fields so it can
        // attach errors to them; a screen closed before the ids arrive signs in no more.
        showProgressData();
        getMainActivity().getGCMData((userId, registrationId) ->
        {
            if (getMainActivity() != null)
                getMainActivity().doSignIn(email,password,userId,registrationId,viewEmailView,viewPasswordView);
        });
    }

    @OnClick(R.id.viewForgetPasswordView)
    public void forgetPassword()
    {
        // forgetPassword does nothing when the fragment has no MainActivity.
        MainActivity activity = getMainActivity();
        if(activity != null)
        {
            activity.showForgetPassword();
        }
    }

    @OnClick(R.id.viewLeftArrowView)
    public void back()
    {
        // The arrow goes through the activity's own back handling, like the device back key.
        getMainActivity().onBackPressed();
    }

    @Override
    public void onActivityBackPressed()
    {
        // The keyboard is hidden before leaving so it does not stay open over the splash screen.
        hideSoftKeyboard(getMainActivity());
        getMainActivity().showSplash();
    }


    /**
     * Hides the keyboard for the window of the currently focused view; flag 0 asks for no special
     * behaviour.
     */
    public static void hideSoftKeyboard(Activity activity)
    {
        try
        {
            // A null activity or no focused view raises NullPointerException here, and the catch
            // turns that into a no-op.
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
        catch(NullPointerException ex)
        {
            // no activity or no focused view: nothing to hide
        }
    }

}
