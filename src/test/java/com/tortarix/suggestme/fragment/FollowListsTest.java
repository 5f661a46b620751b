/*
 * Tests the followers and following pages reached from a profile's follow button, against the
 * backend. open builds the profile screen for a user id, then builds the follow screen from the
 * intent that profile starts. list waits until the requested page's fragment has a view showing
 * either rows or its empty text, then returns its recycler. following reads a user's following
 * list from the backend as names each ended by a semicolon, so tests can compare the stored state
 * with what the page shows. On the viewer's own lists the row button follows or unfollows; on
 * someone else's it is hidden.
 */
package com.tortarix.suggestme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestMeFollowActivity;
import com.tortarix.suggestme.activity.SuggestMeProfileActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Followers and following: FOLLOWERS and FOLLOWING pages of the screen the profile opens. */
public class FollowListsTest extends BackendTest {
    /**
     * Kept so a test can drive the screen's lifecycle, for example destroying it before the
     * replies arrive.
     */
    private ActivityController<SuggestMeFollowActivity> controller;
    private SuggestMeFollowActivity screen;

    /** Opens userId's profile and, from it, the follow screen. */
    private void open(String userId) {
        SuggestMeProfileActivity profile = Robolectric.buildActivity(SuggestMeProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuggestMeProfileActivity.class).putExtra("user_id", userId)).setup().get();
        profile.findViewById(R.id.follow_user).performClick();
        // The follow screen is built from the intent the profile's button started, so it gets the
        // same extras a real tap would pass.
        controller = Robolectric.buildActivity(SuggestMeFollowActivity.class, shadowOf(profile).getNextStartedActivity()).setup();
        screen = controller.get();
    }

    /** The list of the page of the given class, once it shows rows or its empty text. */
    private RecyclerView list(Class<? extends Fragment> page) {
        // A one-slot array, because the lambda cannot assign a local variable; the loop keeps the
        // last matching fragment that has a view.
        Fragment[] found = new Fragment[1];
        idleUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            // Ready means rows are laid out or the empty text is visible, so an empty page also
            // ends the wait.
            return found[0] != null && (((RecyclerView) found[0].getView().findViewById(R.id.recvw)).getChildCount() > 0
                    || found[0].getView().findViewById(R.id.txtNOELEMENTvw).getVisibility() == View.VISIBLE);
        });
        return (RecyclerView) found[0].getView().findViewById(R.id.recvw);
    }

    private static TextView text(RecyclerView list, int row, int id) {
        return (TextView) list.getChildAt(row).findViewById(id);
    }

    /**
     * For example, a user following two people gives "A;B;", and a user following nobody gives an
     * empty string.
     */
    private static String following(String userId) throws Exception {
        JSONArray rows = post("get_following", "user_id", userId).getJSONObject("data").getJSONArray("following");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            names.append(rows.getJSONObject(i).getString("name")).append(';');
        }
        return names.toString();
    }

    @Test
    public void myFollowersCanBeFollowedBackAndOpened() throws Exception {
        String[] fan = newUser("Asha");
        onboard(fan[0]);
        String[] me = signedIn("Ravi");
        // The fan follows the viewer, so the fan is among the viewer's followers, but the viewer
        // has not followed back yet and the button reads Follow.
        post("insert_following", "user_id", fan[0], "following_id", me[0]);
        open(me[0]);
        RecyclerView followers = list(FollowersFragment.class);
        // The row's name, interests and location are joined into one string for a single compare.
        assertEquals("Asha Food,Cooking,Restaurants,Travel,Hotels Pune", text(followers, 0, R.id.txtnamevw).getText() + " "
                + text(followers, 0, R.id.txtinterestvw).getText() + " " + text(followers, 0, R.id.txtlocationvw).getText());
        TextView button = text(followers, 0, R.id.imgvw);
        assertEquals("Follow", button.getText().toString());

        button.performClick();
        // The label flips only after the backend answers, and the backend's list is checked after
        // each flip.
        idleUntil(() -> text(followers, 0, R.id.imgvw).getText().toString().equals("Followed"));
        assertEquals("Asha;", following(me[0]));
        text(followers, 0, R.id.imgvw).performClick();
        idleUntil(() -> text(followers, 0, R.id.imgvw).getText().toString().equals("Follow"));
        assertEquals("", following(me[0]));

        // Tapping the row's profile_view opens that follower's profile.
        followers.getChildAt(0).findViewById(R.id.profile_view).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(SuggestMeProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(fan[0], profile.getStringExtra("user_id"));
    }

    @Test
    public void theFollowingPageListsUnfollowsAndOpens() throws Exception {
        String[] bina = newUser("Bina"), chetan = newUser("Chetan");
        String[] me = signedIn("Deepa");
        post("insert_following", "user_id", me[0], "following_id", bina[0]);
        post("insert_following", "user_id", me[0], "following_id", chetan[0]);
        open(me[0]);
        // The followers page is waited for before switching to the following page at index 1.
        list(FollowersFragment.class);
        ((ViewPager) screen.findViewById(R.id.vpvw)).setCurrentItem(1);
        RecyclerView rows = list(FollowingFragment.class);
        assertEquals("Bina Chetan", text(rows, 0, R.id.txtnamevw).getText() + " " + text(rows, 1, R.id.txtnamevw).getText());

        // On this page the row's open target is view_profile, not profile_view.
        rows.getChildAt(1).findViewById(R.id.view_profile).performClick();
        assertEquals(chetan[0], shadowOf(screen).getNextStartedActivity().getStringExtra("user_id"));
        // Unfollowing on the following page removes the row rather than relabelling it. The
        // adapter count drops first, and the laid-out children follow.
        text(rows, 0, R.id.imgvw).performClick();
        idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Chetan;", following(me[0]));
        idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("Chetan", text(rows, 0, R.id.txtnamevw).getText().toString());
    }

    @Test
    public void followingBackARefusedFollowerShowsTheServersReason() throws Exception {
        String[] fan = newUser("Gopal");
        String[] me = signedIn("Hema");
        post("insert_following", "user_id", fan[0], "following_id", me[0]);
        open(me[0]);
        RecyclerView followers = list(FollowersFragment.class);
        // The fan is deactivated after the list has loaded, so the row still offers Follow, and
        // the backend refuses the follow.
        post("deactive_account", "user_id", fan[0], "deactivate", "1");
        text(followers, 0, R.id.imgvw).performClick();
        // A ProgressDialog is itself an AlertDialog, so the wait skips past it to reach the result
        // alert.
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        assertEquals("Fail: User not found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle() + ": "
                + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // After the refusal the label stays as it was.
        assertEquals("Follow", text(followers, 0, R.id.imgvw).getText().toString());
    }

    @Test
    public void leavingBeforeTheListsArriveIsSafe() throws Exception {
        String[] me = signedIn("Ira");
        String fan = newUser("Jas")[0];
        post("insert_following", "user_id", fan, "following_id", me[0]);
        post("insert_following", "user_id", me[0], "following_id", fan);
        List<View> spinners = new ArrayList<>();
        synchronized (server) { // the backend answers nothing while its lock is held: the replies come after the user left
            open(me[0]);
            ((ViewPager) screen.findViewById(R.id.vpvw)).setCurrentItem(1);
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                spinners.add(page.getView().findViewById(R.id.progress_bar));
            }
            // The screen is destroyed while both page requests are still waiting.
            controller.pause().stop().destroy();
        }
        // Both pages had created views before the destroy, so two spinners are collected.
        assertEquals(2, spinners.size());
        for (View spinner : spinners) {
            // Each spinner still ends hidden when its late reply arrives, without a crash.
            assertTrue(idleUntil(() -> spinner.getVisibility() == View.GONE));
        }
    }

    @Test
    public void someoneElsesListsOfferNoActions() throws Exception {
        String[] me = signedIn("Esha");
        String[] other = newUser("Faiz");
        post("insert_following", "user_id", me[0], "following_id", other[0]);
        open(other[0]);
        RecyclerView followers = list(FollowersFragment.class);
        assertEquals("Esha", text(followers, 0, R.id.txtnamevw).getText().toString());
        // On another user's list the follow button is hidden, and a row tap opens nothing.
        assertEquals(View.GONE, text(followers, 0, R.id.imgvw).getVisibility());
        followers.getChildAt(0).findViewById(R.id.profile_view).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((ViewPager) screen.findViewById(R.id.vpvw)).setCurrentItem(1);
        RecyclerView following = list(FollowingFragment.class);
        assertEquals(0, following.getChildCount());
        // The other user follows nobody, so the following page shows its empty text, which sits
        // beside the list in the same parent.
        assertEquals(View.VISIBLE, ((View) following.getParent()).findViewById(R.id.txtNOELEMENTvw).getVisibility());
    }

    /** The alert the last tap ends with, once its progress dialog is gone: "title: message". */
    private static String alertAfterProgress() {
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle() + ": "
                + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    @Test
    public void aFailingServerLeavesFollowsAsTheyWere() throws Exception {
        String[] ishaan = newUser("Ishaan"), kavya = newUser("Kavya");
        String[] me = signedIn("Jaya");
        post("insert_following", "user_id", ishaan[0], "following_id", me[0]);
        post("insert_following", "user_id", kavya[0], "following_id", me[0]);
        // The viewer follows only the first follower back, so row 0 reads Followed and row 1 reads
        // Follow. One failed unfollow and one failed follow must leave both labels unchanged.
        post("insert_following", "user_id", me[0], "following_id", ishaan[0]);
        open(me[0]);
        RecyclerView followers = list(FollowersFragment.class);
        // The expected alert has the title Fail and the app's server-error string as its message.
        String error = "Fail: " + screen.getString(R.string.server_error);
        server.failNext("webservices/user/delete_following", 500);
        text(followers, 0, R.id.imgvw).performClick();
        assertEquals(error, alertAfterProgress());
        server.failNext("webservices/user/insert_following", 500);
        text(followers, 1, R.id.imgvw).performClick();
        assertEquals(error, alertAfterProgress());
        assertEquals("Followed Follow", text(followers, 0, R.id.imgvw).getText() + " " + text(followers, 1, R.id.imgvw).getText());

        ((ViewPager) screen.findViewById(R.id.vpvw)).setCurrentItem(1);
        RecyclerView rows = list(FollowingFragment.class);
        // A failed unfollow on the following page keeps both the row and the backend entry.
        server.failNext("webservices/user/delete_following", 500);
        text(rows, 0, R.id.imgvw).performClick();
        assertEquals(error, alertAfterProgress());
        assertEquals("Ishaan;", following(me[0]));
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
