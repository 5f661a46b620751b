/*
 * Declares an empty class with no fields or methods.
 */
package com.tortarix.suggestme.utils;

public class InterestListUtility {

}
