package app.prefs;

import android.content.Context;

import com.garnorio.safeme_serverless_android.R;

import java.util.regex.Pattern;

public class Validator {

  /**
   * Checks the trimmed text is six digits; "  123456 " passes and "abc123" fails.
   */
  public boolean isSixDigits(String seq){
    return seq != null && seq.trim().matches("[0-9]{6}");
  }

  /**
   * The argument must not be null. An empty string counts as valid.
   */
  public boolean isValidPhone(String phone) {

    if(phone.length()==0){
      return true;
    }

    // Raw length must be over 6 and trimmed length under 14, with an optional leading '+' and then
    // digits only. Example: "+9198765" (8 characters) passes.
    return (phone.length() > 6 && phone.trim().length() < 14 && phone.matches("[+]?[0-9]+"));
  }

  public boolean isValidPassword(String password) {

    // Needs at least 8 characters after trimming, but the under-100 limit is checked on the raw
    // string.
    return (password != null
            && password.trim().length() > 7
            && password.length() < 100);
  }

  public boolean isValidName(String name) {

    return (name != null && name.trim().length() > 1
            && name.matches("[a-z A-Z1-9.]+")
            && name.length()<100);
  }

  public boolean isStrongPassword(String password) {

    // At least one digit and one letter, 8 to 100 characters
    String pwdPattern = "^(?=.*[0-9])(?=.*[a-zA-Z]).{8,100}$";
    Pattern pPwd = Pattern.compile(pwdPattern);

    return (password != null && pPwd.matcher(password).matches());
  }



  /**
   * Email and context must not be null. STAGE is read from string resources on every call.
   */
  public boolean isValidEmail(String email, Context context, boolean strict) {

    String emailPattern = "^([a-zA-Z0-9_\\-\\.]+)@([a-zA-Z0-9_\\-\\.]+)\\.([a-zA-Z]{2,64})$";

    // '+' in the local part is only rejected in the prod stage when strict
    if(!(context.getResources().getString(R.string.STAGE).equals("prod")) || !strict){
      emailPattern = "^([a-zA-Z0-9_\\-\\.+]+)@([a-zA-Z0-9_\\-\\.]+)\\.([a-zA-Z]{2,64})$";
    }

    Pattern pEmail = Pattern.compile(emailPattern);

    java.util.regex.Matcher mEmail = pEmail.matcher(email);

    return mEmail.matches();
  }
}
