package app.ui.forgotpassword;

import b.o.o;
import b.o.u;

/**
 * The callbacks write the state and the fragment observes it.
 */
public class ForgotPasswordViewModel extends u {

    public o<ForgotPasswordState> state = new o<>();

}
