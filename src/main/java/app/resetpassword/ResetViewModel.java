package app.resetpassword;

import b.o.o;
import b.o.u;

/**
 * A single result holder shared by the fragment's handler and ForgotPasswordCallback.
 */
public class ResetViewModel extends u {
    public o<ResetResult> result;
    public ResetViewModel() {
        result=new o<>();
    }
}
