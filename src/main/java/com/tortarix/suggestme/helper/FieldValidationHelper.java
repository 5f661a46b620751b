package com.tortarix.suggestme.helper;

/**
 * Checks for the sign-in and sign-up form fields.
 */
public class FieldValidationHelper {

    /**
     * A mobile number is exactly 10 digits, without country code or spaces, e.g. "9876543210".
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        return phoneNumber.matches("[0-9]{10}");
    }

    /**
     * A name starts with a letter and holds only letters, spaces and dots, e.g. "Maria D. Rossi".
     * An empty name is not valid.
     */
    public static boolean isValidName(String name) {
        return name.matches("\\p{L}[\\p{L} .]*");
    }
}
