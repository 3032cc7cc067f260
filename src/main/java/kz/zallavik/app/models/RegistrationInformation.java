/*
 * Carries the sign-up form fields: email, password, its repeat and the user id, each a string set
 * through a constructor or setters.
 */
package kz.zallavik.app.models;

public class RegistrationInformation {
    private String email;
    private String password;
    /**
     * Stored apart from password; this class never compares the two.
     */
    private String passwordConfirm;
    private String userId;

    public RegistrationInformation() {
    }

    /**
     * Assigns all four fields in order; since all are strings, passing them in the wrong order
     * swaps values without any error.
     */
    public RegistrationInformation(String email, String password, String passwordConfirm, String userId) {
        this.email = email;
        this.password = password;
        this.passwordConfirm = passwordConfirm;
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordConfirm() {
        return passwordConfirm;
    }

    public void setPasswordConfirm(String passwordConfirm) {
        this.passwordConfirm = passwordConfirm;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
