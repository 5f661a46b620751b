/*
 * Tests the new-password step of forgot-password when no OTP was verified. The old-password field
 * is hidden, a short password and a mismatched confirmation get field errors, and a matching pair
 * is refused by the backend with a toast. The screen stays open and the old password still signs
 * in.
 */
package com.tortarix.suggestme.activity;

import static com.tortarix.suggestme.activity.SuggestMeLoginActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tortarix.suggestme.BackendTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The new-password step of the forgot-password flow (the whole flow is in SuggestMeLoginActivityTest). */
public class ForgotChangePasswordTest extends BackendTest {

    private static void submit(ForgotChangePassword screen, String password, String confirmation) {
        screen.mNewPass.setText(password);
        screen.mConfirmPass.setText(confirmation);
        screen.mSubmit.performClick();
    }

    @Test
    public void refusesAShortOrUnconfirmedPasswordAndAResetWithoutOtp() throws Exception {
        String[] user = newUser("Uma Nair");
        // Only the user id is stored, so the backend reset has no verified OTP behind it.
        prefs().setUserId(user[0]); // as the forgot-password screen leaves it, but no OTP was verified
        ForgotChangePassword screen = Robolectric.buildActivity(ForgotChangePassword.class).setup().get();
        assertEquals(View.GONE, screen.mOldPass.getVisibility());
        // "abc" is too short, so the error is on the new-password field; "fresh124" then differs
        // from "fresh123", so the error moves to the confirmation field.
        submit(screen, "abc", "abc");
        assertEquals("Please Enter Correct Password", screen.mNewPass.getError().toString());
        submit(screen, "fresh123", "fresh124");
        assertEquals("Please Enter Correct Password", screen.mConfirmPass.getError().toString());
        submit(screen, "fresh123", "fresh123");
        assertTrue(idleUntil(() -> "Password does not match".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        // Status "1" from a login with the old PASSWORD shows the refused reset left the password
        // unchanged.
        assertEquals("1", post("login", "mobile", user[1], "password", PASSWORD).getString("Status"));
    }
}
