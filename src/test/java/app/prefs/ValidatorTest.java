/*
 * Calls Validator's form checks directly with sample inputs and asserts whether each is accepted,
 * under Robolectric so that the email check can be given a real application Context. The email
 * check's third argument decides whether a plus in the local part is rejected, and a domain
 * without a dot fails either way.
 */
package app.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The form rules that log-in, sign-up and the profile screens check before calling the server. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {
    /**
     * JUnit 4 builds a new test-class instance for each test method, so every test gets its own
     * Validator.
     */
    private final Validator validator = new Validator();

    @Test
    public void emailRejectsPlusOnlyWhenStrictInProd() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(validator.isValidEmail("ada@corp.example.com", context, true));
        assertFalse(validator.isValidEmail("ada+1@corp.example.com", context, true));
        assertTrue(validator.isValidEmail("ada+1@corp.example.com", context, false));
        assertFalse(validator.isValidEmail("ada@corp", context, false));
    }

    @Test
    public void passwordsNeedEightCharactersAndStrongOnesALetterAndADigit() {
        // The raw string is nine characters long, so rejecting it shows that padding spaces do not
        // count toward the eight.
        assertFalse(validator.isValidPassword("  short  "));
        assertTrue(validator.isValidPassword("longenough"));
        // "longenough" meets the length rule but has no digit, so only the version ending in "1"
        // counts as strong.
        assertFalse(validator.isStrongPassword("longenough"));
        assertTrue(validator.isStrongPassword("longenough1"));
    }

    @Test
    public void namesPhonesAndCodes() {
        assertTrue(validator.isValidName("Ada Lovelace"));
        assertFalse(validator.isValidName("A"));
        assertFalse(validator.isValidName("Ada_Lovelace"));
        // An empty phone is accepted, so the field is optional, while "12345" is rejected.
        assertTrue(validator.isValidPhone(""));
        assertTrue(validator.isValidPhone("+9198765"));
        assertFalse(validator.isValidPhone("12345"));
        assertTrue(validator.isSixDigits("123456"));
    }
}
