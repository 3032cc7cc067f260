/*
 * Static form checks that return a localized error message, or null when the input passes. Email
 * and password checks run in order: null input, blank input, then format or length, so only the
 * first failing rule is reported.
 */
package kz.zallavik.app.utils;

import android.content.Context;
import android.util.Patterns;

import kz.zallavik.app.R;

public class Validator {

    private static final int PASSWORD_MIN_LENGTH = 6;
    private static final int PASSWORD_MAX_LENGTH = 1000;

    public static String emailIsValid(Context context, String email){
        return email==null?context.getString(R.string.system_error):
                (email.trim().isEmpty()?context.getString(R.string.email_is_required):
                        (!Patterns.EMAIL_ADDRESS.matcher(email).matches()?context.getString(R.string.invalid_email_format):null));
    }

    public static String passwordIsValid(Context context, String password){
        return password==null?context.getString(R.string.system_error):
                (password.trim().isEmpty()?context.getString(R.string.password_is_required):
                        ((password.length()<PASSWORD_MIN_LENGTH||password.length()>PASSWORD_MAX_LENGTH)?
                                context.getString(R.string.invalid_password_length):null));
    }

    public static String passwordsAreEqual(Context context, String password, String repassword){
        // password must be non-null; a null repassword gives the mismatch message.
        return !password.equals(repassword)?context.getString(R.string.passwords_are_not_equal):null;
    }

}
