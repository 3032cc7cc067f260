/*
 * Holds the sign-up form's email, password and repeated password; only setters are declared, so
 * nothing in this class reads the values back.
 */
package kz.zallavik.app.pojo;

public class SignUpData {
    private String email;
    private String password;
    private String passwordConfirm;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordConfirm(String passwordConfirm) {
        this.passwordConfirm = passwordConfirm;
    }
}
