/*
 * Drives the home screen's More tab under Robolectric against the test backend. Each test first
 * calls openMore, which signs up and onboards a fresh user, builds the home activity from the
 * login intent and clicks the More tab; it fills home and me, which every later step reads. A test
 * then clicks a row and checks the next started intent, the shown dialog or the stored
 * preferences. click checks the class an intent targets and returns the intent, so a test can read
 * its extras or launch the target screen with it.
 */
package com.tortarix.suggestme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.ContactUsActivity;
import com.tortarix.suggestme.activity.SuggestMeAddLocationNew;
import com.tortarix.suggestme.activity.SuggestMeFollowPeopleActivity;
import com.tortarix.suggestme.activity.SuggestMeHistoryActivity;
import com.tortarix.suggestme.activity.SuggestMeHomeActivity;
import com.tortarix.suggestme.activity.SuggestMeInterestCollectionActivity;
import com.tortarix.suggestme.activity.SuggestMeLoginActivity;
import com.tortarix.suggestme.activity.SuggestMeProfileActivity;
import com.tortarix.suggestme.activity.SuggestMeSettingActivity;
import com.tortarix.suggestme.chat.activity.ChatUserListActivity;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** More tab: the header, the rows that open screens, invite, rate and logout. */
public class MoreTabFragmentTest extends BackendTest {
    /**
     * The activity under test, built anew by openMore in each test.
     */
    private SuggestMeHomeActivity home;
    /**
     * The user from newUser: element 0 is sent as the user id, and element 1 is passed to logIn
     * together with PASSWORD.
     */
    private String[] me;

    /** A new user signed in, on the home's More tab. */
    private void openMore(String name) throws Exception {
        me = newUser(name);
        onboard(me[0]);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab is clicked.
        home = Robolectric.buildActivity(SuggestMeHomeActivity.class, logIn(me[1], PASSWORD)).setup().get();
        ((ViewGroup) home.findViewById(R.id.home_bottom_bar)).getChildAt(SuggestMeHomeActivity.TAB_MORE).performClick();
        // Runs the tasks queued on the main looper so that the tab switch takes effect before the
        // More tab's views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns from Robolectric's queue, so calls in a
     * row each see their own start. A row that starts nothing yields null, and the next line then
     * fails the test with an exception.
     */
    private Intent click(int row, Class<?> opens) {
        home.findViewById(row).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(opens.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    private static String title(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsMyName() throws Exception {
        openMore("Kavya");
        // The header shows the name given at sign-up.
        assertEquals("Kavya", ((TextView) home.findViewById(R.id.user)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.profile_image).getVisibility());
    }

    @Test
    public void rowsOpenProfileInterestsChatsSettingsAndContact() throws Exception {
        openMore("Lalit");
        // The profile row passes my own id as "user_id". The interests row passes the flag
        // "user_interest".
        assertEquals(me[0], click(R.id.profile_view, SuggestMeProfileActivity.class).getStringExtra("user_id"));
        assertEquals("user_interest", click(R.id.interest_layout, SuggestMeInterestCollectionActivity.class).getStringExtra("user_flag"));
        click(R.id.chat_layout, ChatUserListActivity.class);
        click(R.id.setting_layout, SuggestMeSettingActivity.class);
        click(R.id.contactus_layout, ContactUsActivity.class);
    }

    @Test
    public void rowsOpenLocationsPeopleAndHistoryScreens() throws Exception {
        openMore("Manav");
        // Each screen is launched with the exact intent that its row started, so the intent must
        // carry everything the screen reads during setup.
        Activity locations = Robolectric.buildActivity(SuggestMeAddLocationNew.class,
                click(R.id.location_layout, SuggestMeAddLocationNew.class)).setup().get();
        assertEquals("Add Location", title(locations, R.id.toolbar_title));
        // When opened from this row, the location screen hides its next button.
        assertEquals(View.GONE, locations.findViewById(R.id.location_next).getVisibility());
        Activity people = Robolectric.buildActivity(SuggestMeFollowPeopleActivity.class,
                click(R.id.people_layout, SuggestMeFollowPeopleActivity.class)).setup().get();
        assertEquals("Follow People", title(people, R.id.toolbar_title));
        // The people screen must not finish itself during setup when it gets this intent.
        assertFalse(people.isFinishing());
        Activity history = Robolectric.buildActivity(SuggestMeHistoryActivity.class,
                click(R.id.history_layout, SuggestMeHistoryActivity.class)).setup().get();
        assertEquals("History", title(history, R.id.toolbar_title));
    }

    @Test
    public void inviteSharesTheAppLinkAndRateOpensTheStore() throws Exception {
        openMore("Nikhil");
        // The started intent wraps the share intent in its EXTRA_INTENT extra, as
        // Intent.createChooser does, so the test unwraps it before checking.
        home.findViewById(R.id.invite_layout).performClick();
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Suggest ME", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the invite string, then a newline and a space, then the app's store
        // web address.
        assertEquals(home.getString(R.string.invite_test) + "\n https://play.google.com/store/apps/details?id=com.tortarix.suggestme&hl=en",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // The about-us row is the rate action. With no activity check in place, its first start is
        // the market: URI.
        home.findViewById(R.id.aboutus_layout).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.tortarix.suggestme", store.getDataString());
    }

    @Test
    public void rateWithoutAStoreAppOpensTheStoresWebPage() throws Exception {
        openMore("Parth");
        // The web page intent that the rate row falls back to. It is the only one given a
        // resolving activity below.
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tortarix.suggestme"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(page, browser);
        // With checkActivities on, Robolectric throws from startActivity when no activity resolves
        // the intent. The market: view therefore fails, and the started intent proves that the row
        // retried with the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.aboutus_layout).performClick();
        assertEquals(page.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void logoutAsksThenReturnsToLoginWithPreferencesCleared() throws Exception {
        openMore("Ojas");
        home.findViewById(R.id.logout_layout).performClick();
        // Answering No dismisses the dialog and leaves the home screen open.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.isFinishing());

        // A second click opens a new dialog, so the latest dialog is fetched again.
        home.findViewById(R.id.logout_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.confirm_message_for_logout), ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertEquals("Successfully Logout", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(SuggestMeLoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TOP is set, so the login screen clears any activities stacked above it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.isFinishing());
        // A new preference manager on the same context reads back the stored user id after logout.
        // The assertion shows the id was cleared.
        assertEquals("", new SharedPreferenceManager(home).getUserId());
        // The login screen can be built from the logout intent and shows its login button.
        Activity loginScreen = Robolectric.buildActivity(SuggestMeLoginActivity.class, login).setup().get();
        assertEquals(View.VISIBLE, loginScreen.findViewById(R.id.login_bt).getVisibility());
    }
}
