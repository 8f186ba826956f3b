package app.ui.password;

import b.o.o;
import b.o.u;

public class PasswordChangeViewModel extends u {
    /**
     * Holds the latest PasswordChangeStatus from either callback path.
     */
    public o<PasswordChangeStatus> result = new o<>();
}
