/*
 * Holds the old and new password and a strength value, all as Strings.
 */
package com.dordenor.app.model;

public class UpdatePasswordRequest {
    private String OldPassword;
    private String NewPassword;
    /**
     * Stored as text, not a number or enum; nothing here checks it against NewPassword, and null
     * or empty values are stored as given.
     */
    private String PasswordStrength;

    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    public String getPasswordStrength() {
        return PasswordStrength;
    }

    public void setPasswordStrength(String passwordStrength) {
        PasswordStrength = passwordStrength;
    }
}
