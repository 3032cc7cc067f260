/*
 * Carries the email address of a password-reset request. The one-argument constructor fills it
 * directly; the empty one leaves it null for setters.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

public class ResetPasswordDTO implements DTO {
    private String email;

    public ResetPasswordDTO() {
    }

    public ResetPasswordDTO(String email) {
        this.email = email;
    }

    // API
    // ====================================================================
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
