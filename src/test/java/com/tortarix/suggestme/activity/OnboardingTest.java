/*
 * Drives a full sign-up through the real screens: each step is filled, its button clicked, and
 * next() opens whatever Activity that step started, with that same Intent. The chain runs login,
 * registration, OTP, location, interests, people and home. The test then polls the backend login
 * until the account is marked registered and checks that five interests were saved.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Sign-up through the onboarding: registration, OTP, locations, interests, people, home. */
public class OnboardingTest extends BackendTest {

    /** Waits for the screen that activity starts and opens it from that Intent. */
    private static <T extends Activity> T next(Activity activity, Class<T> expected) {
        // peek leaves the Intent queued while waiting; getNextStartedActivity then takes it, and
        // the class check fails fast if a step navigates to the wrong screen.
        assertTrue(idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void signUpLeadsThroughTheOnboardingToTheHome() throws Exception {
        // The remainder is below 100000000, so the number stays ten digits with a 9 in front (for
        // example ...12345678 gives 9712345678), and it changes between runs so a rerun does not
        // hit an existing account.
        String mobile = String.valueOf(9700000000L + System.nanoTime() % 100000000L);
        Activity login = Robolectric.buildActivity(SuggestMeLoginActivity.class).setup().get();
        login.findViewById(R.id.signup_tv).performClick();
        Activity registration = next(login, SuggestMeRegistrationActivity.class);
        type(registration, R.id.register_name_et, "Olga Newman");
        type(registration, R.id.register_password_et, PASSWORD);
        type(registration, R.id.register_mobile_et, mobile);
        registration.findViewById(R.id.register_bt).performClick();

        Activity otp = next(registration, SuggestMeOTPActivity.class);
        // The OTP is read from the test server for this mobile, so the verify step gets the code
        // that was actually issued.
        type(otp, R.id.suggest_me_otp, server.lastOtp(mobile));
        otp.findViewById(R.id.verify_otp).performClick();

        Activity location = next(otp, SuggestMeAddLocationNew.class);
        type(location, R.id.location_et, "Pune");
        location.findViewById(R.id.add_location_bt).performClick();
        // One row in the list confirms Pune was added before Next is clicked.
        assertTrue(idleUntil(() -> ((ListView) location.findViewById(R.id.location_list)).getChildCount() == 1));
        location.findViewById(R.id.location_next).performClick();

        Activity interests = next(location, SuggestMeAddInterestActivity.class);
        RecyclerView cards = interests.findViewById(R.id.interest_recycler_view);
        // Five cards are tapped because Next on the interests step needs at least five; each is
        // scrolled to first, since a RecyclerView only has holders for laid-out positions.
        for (int i = 0; i < 5; i++) {
            int position = i;
            cards.scrollToPosition(position);
            assertTrue(idleUntil(() -> cards.findViewHolderForAdapterPosition(position) != null));
            cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        interests.findViewById(R.id.interest_next).performClick();

        Activity people = next(interests, SuggestMeFollowPeopleActivity.class);
        people.findViewById(R.id.people_done).performClick();
        next(people, SuggestMeHomeActivity.class);
        // The people screen finishes itself once the home screen is started.
        assertTrue(people.isFinishing());

        // A one-element array holds the login data so the lambda can set it; its id is reused for
        // the interest count below.
        JSONObject[] account = new JSONObject[1];
        assertTrue(idleUntil(() -> { // the screens open at once; the last interest's save may still be on its way
            try {
                account[0] = post("login", "mobile", mobile, "password", PASSWORD).getJSONObject("data");
                return account[0].getString("is_registered").equals("1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        // Five saved interests match the five cards tapped above.
        assertEquals(5, post("getuserinterest", "user_id", account[0].getString("id")).getInt("count"));
    }
}
