/*
 * Tests the settings screen and the change-password screen against the backend. settings creates
 * and onboards a user once per test, and caches the intent that the More tab's settings row
 * starts. Later calls in the same test therefore build a fresh settings screen for the same user,
 * as after a restart. changePassword reaches its screen through the settings button. submit fills
 * the three password fields and returns the first field error, or null once local validation
 * passes and a request goes out. Tests then read toasts and the backend to see the outcome.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.model.SocialMediaModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Settings and Change password. */
public class SuggestMeSettingActivityTest extends BackendTest {
    /**
     * Created by settings. Index 0 is the user id, and index 1 is the login entered in the email
     * field.
     */
    private String[] me;
    private Intent settingsIntent;

    /** A new user's settings screen, opened from the More tab. */
    private SuggestMeSettingActivity settings() throws Exception {
        // JUnit creates a new instance for each test, so this cache gives each test its own user
        // while sharing that user within the test.
        if (settingsIntent == null) {
            me = newUser("Sunil");
            onboard(me[0]);
            settingsIntent = fromMoreTab(me, R.id.setting_layout);
        }
        return Robolectric.buildActivity(SuggestMeSettingActivity.class, settingsIntent).setup().get();
    }

    private SuggestMeChangePasswordActivity changePassword() throws Exception {
        SuggestMeSettingActivity settings = settings();
        settings.mChangePassword.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(SuggestMeChangePasswordActivity.class, intent).setup().get();
    }

    /**
     * Returns the error text of the first field that has one after the click, or null when no
     * field has an error.
     */
    private static String submit(SuggestMeChangePasswordActivity screen, String old, String pass, String confirm) {
        EditText[] fields = {screen.mOldPass, screen.mNewPass, screen.mConfirmPass};
        String[] values = {old, pass, confirm};
        for (int i = 0; i < 3; i++) {
            fields[i].setText(values[i]);
            // Errors left from the previous submit are cleared; otherwise a stale error would be
            // returned for a form that now passes.
            fields[i].setError(null);
        }
        screen.mSubmit.performClick();
        // Fields are checked in on-screen order, so when several fail the earliest wins. For
        // example, a short new password hides a short confirm.
        for (EditText field : fields) {
            if (field.getError() != null) {
                return field.getError().toString();
            }
        }
        return null;
    }

    @Test
    public void editProfileAndChangePasswordOpenTheirScreens() throws Exception {
        SuggestMeSettingActivity settings = settings();
        settings.mEditProfile.performClick();
        Intent edit = shadowOf(settings).getNextStartedActivity();
        assertEquals(SuggestMeProfileEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(me[0], edit.getStringExtra("user_id"));
        settings.mChangePassword.performClick();
        assertEquals(SuggestMeChangePasswordActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationSwitchesReachTheBackendAndSurviveARestart() throws Exception {
        SuggestMeSettingActivity settings = settings();
        // A new user starts with all three switches on.
        assertTrue(settings.mQuestion.isChecked() && settings.mAnswer.isChecked() && settings.mFollowers.isChecked());
        settings.mQuestion.performClick();
        settings.mAnswer.performClick();
        settings.mFollowers.performClick();
        JSONObject[] stored = new JSONObject[1];
        idleUntil(() -> {
            try {
                stored[0] = post("notification_list", "user_id", me[0]).getJSONObject("data").getJSONObject("result");
                SharedPreferenceManager saved = new SharedPreferenceManager(settings); // the replies are handled, too
                // The six values are concatenated so one compare covers both the backend and local
                // preferences: "000000" means all three are off in both places.
                return (stored[0].getString("user_need") + stored[0].getString("friends_need") + stored[0].getString("push_need")
                        + saved.getuser_need() + saved.getfriends_need() + saved.getpush_need()).equals("000000");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Comparing the whole string also checks that the result holds just these three keys.
        assertEquals("{\"user_need\":\"0\",\"friends_need\":\"0\",\"push_need\":\"0\"}", stored[0].toString());
        settings.finish();

        // A new screen built from the cached intent must show the stored off state rather than
        // defaults.
        SuggestMeSettingActivity again = settings();
        assertFalse(again.mQuestion.isChecked() || again.mAnswer.isChecked() || again.mFollowers.isChecked());
    }

    @Test
    public void deactivationSignsOutAndTheLoginIsRefused() throws Exception {
        SuggestMeSettingActivity settings = settings();
        settings.deactivate_account.performClick();
        idleUntil(settings::isFinishing);
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(SuggestMeLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen replaces the task, so back cannot return to the deactivated user's
        // screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("Your account has been de-activated", ShadowToast.getTextOfLatestToast());
        assertEquals("", new SharedPreferenceManager(settings).getUserId());

        // The deactivation toast has the same text, so it is reset to make sure the wait below
        // sees only the toast from this login attempt.
        ShadowToast.reset();
        Activity again = Robolectric.buildActivity(SuggestMeLoginActivity.class, login).setup().get();
        ((EditText) again.findViewById(R.id.email_et)).setText(me[1]);
        ((EditText) again.findViewById(R.id.password_et)).setText(PASSWORD);
        again.findViewById(R.id.login_bt).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your account has been de-activated", ShadowToast.getTextOfLatestToast());
        // A refused login starts no screen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void changePasswordChecksItsFields() throws Exception {
        SuggestMeChangePasswordActivity screen = changePassword();
        // Each call breaks one rule, and the first error returned shows the order of the checks:
        // new password length, then confirm length, then an old password is present, then confirm
        // equals new.
        assertEquals("New Password must contains at least 6 characters", submit(screen, PASSWORD, "abc", "abc"));
        assertEquals("Confirm Password must contains at least 6 characters", submit(screen, PASSWORD, "abcdef", "abc"));
        assertEquals("Enter Correct Old Password", submit(screen, "", "abcdef", "abcdef"));
        assertEquals("Enter Correct Confirm Password", submit(screen, PASSWORD, "abcdef", "abcdeg"));
        // A wrong old password passes the local checks, so the refusal comes from the backend as a
        // toast.
        assertNull(submit(screen, "wrong-old", "abcdef", "abcdef"));
        assertTrue(idleUntil(() -> "Old password does not match".equals(ShadowToast.getTextOfLatestToast())));
        server.failNext("webservices/user/change_password", 500); // an HTTP error has no body
        assertNull(submit(screen, PASSWORD, "abcdef", "abcdef"));
        assertTrue(idleUntil(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast())));
        // After both failures the screen stays open for another try.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        SuggestMeChangePasswordActivity screen = changePassword();
        assertNull(submit(screen, PASSWORD, "newpass9", "newpass9"));
        idleUntil(screen::isFinishing);
        assertEquals("Password updated successfully", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password reaches the home screen.
        assertEquals(SuggestMeHomeActivity.class.getName(), logIn(me[1], "newpass9").getComponent().getClassName());
    }

    @Test
    public void aGoogleAccountSetsAPasswordWithoutTheOldOne() {
        SocialMediaModel google = new SocialMediaModel();
        google.setName("Gauri");
        google.setEmail("gauri@mail.example");
        // The time-based id makes each run sign in as a new social account.
        google.setUserId("g-" + System.nanoTime());
        google.setProfilePicURI("null");
        SuggestMeLoginActivity login = Robolectric.buildActivity(SuggestMeLoginActivity.class).setup().get();
        // Hands the sign-in result straight to the login screen, as if the Google sign-in screen
        // had returned it.
        login.onActivityResult(201, Activity.RESULT_OK, new Intent().putExtra("socialModel", google));
        // The wait makes sure the sign-in reply is handled before the change-password screen is
        // built.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        SuggestMeChangePasswordActivity screen = Robolectric.buildActivity(SuggestMeChangePasswordActivity.class).setup().get();
        // After a Google sign-in the old-password field is hidden, and a submit with it empty is
        // accepted.
        assertEquals(View.GONE, screen.mOldPass.getVisibility());
        assertNull(submit(screen, "", "gpass12", "gpass12"));
        idleUntil(screen::isFinishing);
        assertEquals("Password updated successfully", ShadowToast.getTextOfLatestToast());
    }
}
