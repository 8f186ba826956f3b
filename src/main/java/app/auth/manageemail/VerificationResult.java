/*
 * Validation outcome read by SubmitClickListener: isValid for the email check, needsVerification
 * for the code check.
 */
package app.auth.manageemail;

public class VerificationResult {

    public boolean isValid;
    public boolean needsVerification;
    public String primaryEmail;
    public String otpCode;

    public VerificationResult(String email, String code, boolean isValid, boolean needsVerification) {
        this.primaryEmail = email;
        this.otpCode = code;
        this.isValid = isValid;
        this.needsVerification = needsVerification;
    }

    /**
     * Each flag is set only when its argument is true; a false argument leaves the default false,
     * and both strings stay null.
     */
    public VerificationResult(boolean isValid, boolean needsVerification) {
        if (isValid) {
            this.primaryEmail = null;
            this.isValid = isValid;
        }
        if (needsVerification) {
            this.otpCode = null;
            this.needsVerification = needsVerification;
        }
    }
}
