/*
 * Holds either a username with old and new passwords for a change request, with success left
 * false, or only a success flag with all three strings null.
 */
package app.ui.password;

public class AuthResult {
    public String username;
    public String oldPassword;
    public String newPassword;
    public boolean success;

    public AuthResult(String str, String str2, String str3) {
        this.username = str;
        this.oldPassword = str2;
        this.newPassword = str3;
        this.success = false;
    }

    public AuthResult(boolean z) {
        this.username = null;
        this.oldPassword = null;
        this.newPassword = null;
        this.success = z;
    }
}
