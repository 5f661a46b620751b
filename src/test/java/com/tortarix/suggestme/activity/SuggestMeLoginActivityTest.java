/*
 * Drives the sign-in screen and the screens it leads to under Robolectric, with the backend
 * reached through post and server, and checks which screen each path opens, which toast or field
 * error appears, and what SharedPreferenceManager holds afterwards. open must run before submit or
 * any view lookup; nextStarted waits for and consumes the next started Intent, and verifyOtp
 * chains an OTP screen onto it. linkedSocialUser and googleAnswer set up backend accounts and
 * sign-in results without touching the UI. Preferences and backend state are asserted only after
 * the asynchronous step has produced its Intent or toast.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.model.FacebookFriendModel;
import com.tortarix.suggestme.notificationService.RegistrationIntentService;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sign-in screen (the launcher): mobile and password, Facebook, Google, sign up, forgot password, push token. */
public class SuggestMeLoginActivityTest extends BackendTest {

    /**
     * The screen under test; null until open runs, and each call to open replaces it with a new
     * instance.
     */
    private SuggestMeLoginActivity login;

    private void open() {
        // setup takes the activity through create, start and resume, so the views exist and their
        // click listeners are attached before submit touches them.
        login = Robolectric.buildActivity(SuggestMeLoginActivity.class).setup().get();
    }

    /**
     * Both fields are set before the click, so the checks made on click see the pair; an invalid
     * mobile is reported on email_et and a short password on password_et.
     */
    private void submit(String mobile, String password) {
        ((EditText) login.findViewById(R.id.email_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_bt).performClick();
    }

    /**
     * Fails the test unless idleUntil reports a started activity queued on the shadow; peek leaves
     * it queued so the following get consumes it, which is why each call returns a different
     * start.
     */
    static Intent nextStarted(Activity activity) {
        assertTrue(idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        // Only the target class name is compared; extras and flags are left to the caller, and an
        // Intent without a component throws a NullPointerException here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static SharedPreferenceManager prefs() {
        return new SharedPreferenceManager(RuntimeEnvironment.getApplication());
    }

    /** Verifies code on the OTP screen the Intent opens; returns the screen it opens next. */
    static Intent verifyOtp(Intent otpIntent, String code) {
        // Built from the Intent the previous screen started, so the extras it carries reach the
        // OTP screen.
        Activity otp = Robolectric.buildActivity(SuggestMeOTPActivity.class, otpIntent).setup().get();
        ((EditText) otp.findViewById(R.id.suggest_me_otp)).setText(code);
        otp.findViewById(R.id.verify_otp).performClick();
        // A rejected code starts nothing, so nextStarted fails its assertion instead of returning
        // null.
        return nextStarted(otp);
    }

    /** A Facebook or Google account already linked to a verified mobile: the user id. */
    static String linkedSocialUser(String path, String socialId, String name) throws Exception {
        // Backend only: the social login call creates the account, then sendotp and checkotp, with
        // the code server recorded for a fresh mobile, attach a verified number to it.
        String id = post(path, "user_social_id", socialId, "fullname", name).getJSONObject("data").getString("user_id");
        String mobile = newMobile();
        post("sendotp", "user_id", id, "mobile", mobile);
        post("checkotp", "user_id", id, "otp", server.lastOtp(mobile));
        return id;
    }

    /** The answer Google's sign-in screen hands back (request 121) for a signed-in account. */
    static Intent googleAnswer(String googleId, String name, String email) throws Exception {
        JSONObject account = new JSONObject().put("id", googleId).put("displayName", name).put("email", email)
                .put("expirationTime", "4102444800").put("grantedScopes", new org.json.JSONArray())
                .put("obfuscatedIdentifier", googleId);
        // The JSON string is passed to GoogleSignInAccount.zaa and, together with a success
        // Status, is placed under the two extra keys that receiveResult hands back.
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account.toString()))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    @Test
    public void userLogsInAndReachesOnboardingThenHome() throws Exception {
        String[] user = newUser("Asha Rao");
        assertOpens(SuggestMeAddLocationNew.class, logIn(user[1], PASSWORD));
        assertEquals("You are Successfully login", ShadowToast.getTextOfLatestToast());
        assertEquals(user[0], prefs().getUserId());
        assertEquals(user[1], prefs().getUserPhone());
        assertEquals("none", prefs().getSocialType());
        onboard(user[0]);
        Intent home = logIn(user[1], PASSWORD);
        assertOpens(SuggestMeHomeActivity.class, home);
        // The mask keeps only the two task flags, so other flags on the Intent don't affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)); // Back leaves the app
    }

    @Test
    public void refusesBadFieldsAWrongPasswordAndADeactivatedAccount() throws Exception {
        String[] user = newUser("Ravi Kumar");
        open();
        submit("98765", PASSWORD);
        assertEquals("Please enter valid Mobile No.", ((EditText) login.findViewById(R.id.email_et)).getError().toString());
        submit(user[1], "abc");
        assertEquals("Password must be greater than 6 digit",
                ((EditText) login.findViewById(R.id.password_et)).getError().toString());
        submit(user[1], "wrongpass");
        assertTrue(idleUntil(() -> "Login unsuccessful".equals(ShadowToast.getTextOfLatestToast())));
        // Deactivated only after the wrong-password case, so that case still runs against an
        // active account.
        post("deactive_account", "user_id", user[0], "deactivate", "1");
        submit(user[1], PASSWORD);
        assertTrue(idleUntil(() -> "Your account has been de-activated".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Calls getFBData directly with profile values, one friend and a social id built from
     * newMobile, instead of going through a Facebook login; the new account is sent to
     * SuggestMeAddContactActivity, which is returned ready for input.
     */
    private SuggestMeAddContactActivity facebookSignInOfANewAccount() {
        open();
        FacebookFriendModel friend = new FacebookFriendModel();
        friend.setSocialId("fb-friend-1");
        login.getFBData("Kiran Shah", "fb" + newMobile(), "http://graph.example/pic.jpg",
                Collections.singletonList(friend), "kiran@example.com");
        Intent next = nextStarted(login);
        assertOpens(SuggestMeAddContactActivity.class, next);
        return Robolectric.buildActivity(SuggestMeAddContactActivity.class, next).setup().get();
    }

    @Test
    public void newFacebookUserAddsAMobileVerifiesItAndReachesOnboarding() throws Exception {
        SuggestMeAddContactActivity addContact = facebookSignInOfANewAccount();
        assertEquals("facebook", prefs().getSocialType());
        assertEquals("Kiran Shah", prefs().getUserName());
        String mobile = newMobile();
        ((EditText) addContact.findViewById(R.id.suggestme_add_contact)).setText(mobile);
        addContact.findViewById(R.id.add_mobile).performClick();
        // The toast is read after nextStarted because both follow the backend reply to the added
        // mobile.
        Intent otp = nextStarted(addContact);
        assertEquals("You are Successfully registered", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed()); // not left on the finished screen
        assertOpens(SuggestMeAddLocationNew.class, verifyOtp(otp, server.lastOtp(mobile)));
        assertEquals(mobile, prefs().getUserPhone());
        assertEquals(mobile, post("view_profile", "user_id", prefs().getUserId()).getJSONObject("data").getString("mobile"));
    }

    @Test
    public void addContactRefusesAMobileAnotherUserHas() throws Exception {
        // Another user's mobile is refused with a toast and the add-contact screen starts nothing.
        SuggestMeAddContactActivity addContact = facebookSignInOfANewAccount();
        ((EditText) addContact.findViewById(R.id.suggestme_add_contact)).setText(newUser("Other")[1]);
        addContact.findViewById(R.id.add_mobile).performClick();
        assertTrue(idleUntil(() -> "You are already registered".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(addContact).getNextStartedActivity());
    }

    @Test
    public void googleSignInOfALinkedOnboardedAccountReachesHome() throws Exception {
        String googleId = "g" + newMobile();
        String id = linkedSocialUser("google_login", googleId, "Gita Iyer");
        onboard(id);
        open();
        login.findViewById(R.id.google_login_bt).performClick();
        IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(121, signIn.requestCode);
        // The sign-in Intent also sits in the plain started-activity queue; clearing it lets
        // nextStarted see only the screen opened in response to the result.
        shadowOf(login).clearNextStartedActivities();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, googleAnswer(googleId, "Gita Iyer", "gita@example.com"));
        assertOpens(SuggestMeHomeActivity.class, nextStarted(login));
        assertEquals(id, prefs().getUserId());
        assertEquals("google", prefs().getSocialType());
    }

    @Test
    public void googleSignInTappedTwiceAndLeftWithoutAnAnswerStaysOnTheScreen() {
        open();
        login.findViewById(R.id.google_login_bt).performClick();
        login.findViewById(R.id.google_login_bt).performClick();
        IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void newUserSignsUpVerifiesTheOtpAndReachesOnboarding() throws Exception {
        open();
        login.findViewById(R.id.signup_tv).performClick();
        Intent signUp = shadowOf(login).getNextStartedActivity();
        assertOpens(SuggestMeRegistrationActivity.class, signUp);
        Activity register = Robolectric.buildActivity(SuggestMeRegistrationActivity.class, signUp).setup().get();
        String mobile = newMobile();
        ((EditText) register.findViewById(R.id.register_name_et)).setText("Nisha Verma");
        ((EditText) register.findViewById(R.id.register_password_et)).setText(PASSWORD);
        ((EditText) register.findViewById(R.id.register_mobile_et)).setText(mobile);
        register.findViewById(R.id.register_bt).performClick();
        Intent otp = nextStarted(register);
        assertEquals("You are Successfully registered", ShadowToast.getTextOfLatestToast());
        assertOpens(SuggestMeAddLocationNew.class, verifyOtp(otp, server.lastOtp(mobile)));
        JSONObject session = post("login", "mobile", mobile, "password", PASSWORD);
        assertEquals("1", session.getString("Status"));
        assertEquals("Nisha Verma", session.getJSONObject("data").getString("fullname"));
        assertEquals(session.getJSONObject("data").getString("id"), prefs().getUserId());
    }

    @Test
    public void forgottenPasswordIsResetThroughOtpAndTheNewOneLogsIn() throws Exception {
        String[] user = newUser("Meera Das");
        onboard(user[0]);
        open();
        login.findViewById(R.id.forgot_tv).performClick();
        Intent forgotIntent = shadowOf(login).getNextStartedActivity();
        assertOpens(ForgotPasswordActivity.class, forgotIntent);
        Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, forgotIntent).setup().get();
        ((EditText) forgot.findViewById(R.id.forgot_mobile_et)).setText(user[1]);
        forgot.findViewById(R.id.forgot_submit_bt).performClick();
        Intent change = verifyOtp(nextStarted(forgot), server.lastOtp(user[1]));
        assertOpens(ForgotChangePassword.class, change);
        ForgotChangePassword newPassword = Robolectric.buildActivity(ForgotChangePassword.class, change).setup().get();
        newPassword.mNewPass.setText("fresh123");
        newPassword.mConfirmPass.setText("fresh123");
        newPassword.mSubmit.performClick();
        assertTrue(idleUntil(newPassword::isFinishing));
        assertEquals("Password changed successfully!", ShadowToast.getTextOfLatestToast());
        // Home rather than add-location because the user was onboarded before the reset.
        assertOpens(SuggestMeHomeActivity.class, logIn(user[1], "fresh123"));
        assertEquals("0", post("login", "mobile", user[1], "password", PASSWORD).getString("Status"));
    }

    @Test
    public void pushRegistrationStoresTheTokenAndDeviceIdThatLoginSends() throws Exception {
        // A known ANDROID_ID is set before the screen opens, so the stored device id can be
        // compared with it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "a1b2c3d4e5f60718");
        open();
        assertNull(ShadowDialog.getLatestDialog());
        // no token yet: the screen starts the registration service, which Android runs
        Intent service = shadowOf(login.getApplication()).getNextStartedService();
        assertOpens(RegistrationIntentService.class, service);
        // The service is built from the captured Intent and handleIntent runs it synchronously, so
        // the token is stored before the next line reads it.
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        String token = prefs().getGcmToken();
        assertFalse(token.isEmpty());
        assertEquals("a1b2c3d4e5f60718", prefs().getUserDeviceId());
        String[] user = newUser("Push User");
        assertOpens(SuggestMeAddLocationNew.class, logIn(user[1], PASSWORD));
        // Login sends the token and device id joined by a comma, as server records them for that
        // user.
        assertEquals(token + ",a1b2c3d4e5f60718", server.lastDevice(user[0]));
    }
}
