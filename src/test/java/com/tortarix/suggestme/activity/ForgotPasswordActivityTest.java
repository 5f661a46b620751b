/*
 * Opens ForgotPasswordActivity by the sign-in screen's forgot link and checks the mobile it is
 * given. A five-digit number gets a field error, and a well-formed number with no account gets a
 * toast and starts no further screen.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Forgot password, opened from the sign-in screen: the mobile number it sends the OTP to. */
public class ForgotPasswordActivityTest extends BackendTest {

    @Test
    public void refusesAnInvalidOrUnknownMobile() {
        Activity login = Robolectric.buildActivity(SuggestMeLoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_tv).performClick();
        // The screen is built from the exact Intent the login screen started, so it gets whatever
        // extras the app passes.
        Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        EditText mobile = forgot.findViewById(R.id.forgot_mobile_et);
        mobile.setText("98765");
        forgot.findViewById(R.id.forgot_submit_bt).performClick();
        assertEquals("Please enter valid Mobile No.", mobile.getError().toString());
        // The number from newMobile() has no account, as the expected "not registered" toast
        // relies on.
        mobile.setText(newMobile());
        forgot.findViewById(R.id.forgot_submit_bt).performClick();
        assertTrue(idleUntil(() -> "This mobile number is not registered".equals(ShadowToast.getTextOfLatestToast())));
        // Null here means the OTP step was never started for the unknown number.
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }
}
