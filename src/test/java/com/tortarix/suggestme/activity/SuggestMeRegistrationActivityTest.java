/*
 * Tests sign-up. The screen is always reached by clicking the sign-in screen's sign-up link and
 * building the activity from the intent that click started. submit fills the name, password and
 * mobile fields and clicks the register button. Tests check field errors, server toasts, Facebook
 * and Google sign-up, and the link back to sign-in. Helpers from the sign-in tests check which
 * screen opens next, build Google answers, create users already linked to a social account, and
 * read stored preferences.
 */
package com.tortarix.suggestme.activity;

import static com.tortarix.suggestme.activity.SuggestMeLoginActivityTest.assertOpens;
import static com.tortarix.suggestme.activity.SuggestMeLoginActivityTest.googleAnswer;
import static com.tortarix.suggestme.activity.SuggestMeLoginActivityTest.linkedSocialUser;
import static com.tortarix.suggestme.activity.SuggestMeLoginActivityTest.nextStarted;
import static com.tortarix.suggestme.activity.SuggestMeLoginActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The sign-up screen, opened from the sign-in screen's "Sign up". */
public class SuggestMeRegistrationActivityTest extends BackendTest {

    /**
     * Set by open and used by field and submit, so every test calls open first.
     */
    private SuggestMeRegistrationActivity register;

    private void open() {
        Activity login = Robolectric.buildActivity(SuggestMeLoginActivity.class).setup().get();
        login.findViewById(R.id.signup_tv).performClick();
        register = Robolectric.buildActivity(SuggestMeRegistrationActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private EditText field(int id) {
        return register.findViewById(id);
    }

    /**
     * Fills all three fields on every call, so each check below breaks exactly one of them.
     */
    private void submit(String name, String password, String mobile) {
        field(R.id.register_name_et).setText(name);
        field(R.id.register_password_et).setText(password);
        field(R.id.register_mobile_et).setText(mobile);
        register.findViewById(R.id.register_bt).performClick();
    }

    @Test
    public void refusesBadFieldsAndAMobileAlreadyRegistered() throws Exception {
        String[] other = newUser("Old Timer");
        open();
        // An empty name, a three-character password and a five-digit mobile each put an error on
        // their own field, and nothing is sent.
        submit("", PASSWORD, newMobile());
        assertEquals("Please enter valid Email", field(R.id.register_name_et).getError().toString());
        submit("Tara Sen", "abc", newMobile());
        assertEquals("Password must be greater than 6 digit", field(R.id.register_password_et).getError().toString());
        submit("Tara Sen", PASSWORD, "12345");
        assertEquals("Please enter valid phone number", field(R.id.register_mobile_et).getError().toString());
        // other[1] is the mobile number of an existing user, so the backend answers with the
        // already-registered toast.
        submit("Tara Sen", PASSWORD, other[1]);
        assertTrue(idleUntil(() -> "You are already registered".equals(ShadowToast.getTextOfLatestToast())));
        // failNext makes the next register call fail with 500. The screen shows its generic toast
        // and starts no screen.
        server.failNext("webservices/user/register", 500);
        submit("Tara Sen", PASSWORD, newMobile());
        assertTrue(idleUntil(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void facebookSignUpOfALinkedAccountGoesToOnboarding() throws Exception {
        // A fresh mobile number makes the Facebook id unique. linkedSocialUser registers it first,
        // so the sign-up finds an existing linked account.
        String facebookId = "fb" + newMobile();
        String id = linkedSocialUser("fblogin", facebookId, "Dev Patel");
        open();
        // getFBData is called directly with the profile data, skipping a real Facebook login. The
        // linked account goes on to the location onboarding screen, and the user id and "facebook"
        // are stored.
        register.getFBData("Dev Patel", facebookId, "http://graph.example/dev.jpg", new ArrayList<>(), "dev@example.com");
        assertOpens(SuggestMeAddLocationNew.class, nextStarted(register));
        assertEquals(id, prefs().getUserId());
        assertEquals("facebook", prefs().getSocialType());
    }

    @Test
    public void googleSignUpOfANewAccountAsksForAMobile() throws Exception {
        open();
        register.findViewById(R.id.register_google_bt).performClick();
        // Google sign-up runs in GoogleLoginActivity, started for a result with request code 201.
        // That activity starts another activity for a result, and googleAnswer fakes the answer to
        // it.
        IntentForResult google = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(201, google.requestCode);
        GoogleLoginActivity signIn = Robolectric.buildActivity(GoogleLoginActivity.class, google.intent).setup().get();
        IntentForResult hub = shadowOf(signIn).getNextStartedActivityForResult();
        String googleId = "g" + newMobile();
        shadowOf(signIn).receiveResult(hub.intent, Activity.RESULT_OK, googleAnswer(googleId, "Lata Joshi", "lata@example.com"));
        assertTrue(signIn.isFinishing());
        // Clears the intents started so far, so nextStarted returns the one started after the
        // Google result is delivered.
        shadowOf(register).clearNextStartedActivities();
        shadowOf(register).receiveResult(google.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        // A new Google account has no mobile number, so the add-contact screen opens. The name
        // from Google is already saved on the backend.
        assertOpens(SuggestMeAddContactActivity.class, nextStarted(register));
        assertEquals("google", prefs().getSocialType());
        assertEquals("Lata Joshi", post("view_profile", "user_id", prefs().getUserId()).getJSONObject("data").getString("fullname"));
    }

    @Test
    public void signInLinkReturnsToTheSignInScreen() {
        open();
        register.findViewById(R.id.register_login_tv).performClick();
        Intent next = shadowOf(register).getNextStartedActivity();
        assertOpens(SuggestMeLoginActivity.class, next);
        // Only these two flags are compared. Together they make sign-in a fresh task that replaces
        // the current stack, and the sign-up screen finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(register.isFinishing());
    }
}
