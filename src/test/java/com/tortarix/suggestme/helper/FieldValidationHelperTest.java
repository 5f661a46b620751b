/*
 * Checks the phone-number and name validators against fixed accepted and rejected strings. Each
 * loop passes the string as the assertion message, so a failure names the input that broke the
 * rule.
 */
package com.tortarix.suggestme.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The field rules of sign-in, sign-up and forgot password. */
public class FieldValidationHelperTest {

    @Test
    public void mobileNumberIsExactlyTenDigits() {
        assertTrue(FieldValidationHelper.isValidPhoneNumber("9876543210"));
        // A ten-character string still fails if it holds a space, a dash or letters, as do nine or
        // eleven digits and a country prefix.
        for (String bad : new String[]{"", "987654321", "98765432101", "+919876543210", "98765 43210", "98765-4321", "98765abcde"}) {
            assertFalse(bad, FieldValidationHelper.isValidPhoneNumber(bad));
        }
    }

    @Test
    public void nameStartsWithALetterAndHoldsOnlyLettersSpacesAndDots() {
        // Zoë checks that letters outside ASCII count as letters.
        for (String good : new String[]{"Asha", "Maria D. Rossi", "Zoë"}) {
            assertTrue(good, FieldValidationHelper.isValidName(good));
        }
        for (String bad : new String[]{"", " Asha", ".Asha", "Asha1", "R2-D2", "asha@example.com"}) {
            assertFalse(bad, FieldValidationHelper.isValidName(bad));
        }
    }
}
