/*
 * Covers the People screen reached through the home's More tab and the Facebook friends screen
 * opened from it. openPeople logs a user in, and when friend ids are given it writes a Facebook
 * social type and friend list into the shared preferences before the home is built. It then taps
 * through the bottom bar and the people entry, building each next activity from the intent the
 * previous one started. Tests create backend users, using fbUser for ones known by a Facebook id.
 * They read outcomes from the rows' name and follow labels and from the backend's get_following
 * list. following uses myId, which only openPeople sets, so it can only be called after a screen
 * is opened.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.model.FacebookFriendModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** More → People, and from there the Facebook friends who use the app. */
public class SuggestMeFollowPeopleActivityTest extends BackendTest {

    /**
     * Holds the ids "1" to "40" as strings. Two users onboarded with all of them share every
     * interest.
     */
    private static final String[] ALL_INTERESTS = new String[40];

    static {
        for (int i = 0; i < 40; i++) {
            // Uses i + 1 so that the ids run from 1 to 40 rather than from 0.
            ALL_INTERESTS[i] = String.valueOf(i + 1);
        }
    }

    /**
     * The signed-in user's backend id, written by openPeople and read by following.
     */
    private String myId;

    /** Signs a new user in (as a Facebook user with these friends, if any) and opens More → People. */
    private SuggestMeFollowPeopleActivity openPeople(String[] user, String... fbFriendIds) throws Exception {
        myId = user[0];
        Intent homeIntent = logIn(user[1], PASSWORD);
        // Preferences are only written when friend ids are given, and always before the home
        // activity is built so the screens that follow can read them.
        if (fbFriendIds.length > 0) {
            // what a Facebook sign-in leaves in the preferences (SuggestMeLoginActivity.getFBData)
            SharedPreferenceManager prefs = new SharedPreferenceManager(RuntimeEnvironment.getApplication());
            prefs.setSocialType("facebook");
            ArrayList<FacebookFriendModel> friends = new ArrayList<>();
            // Each friend model has only its social id set. An id that no backend user has, such
            // as "fb-not-on-the-app", lets tests check that only friends on the app are listed.
            for (String id : fbFriendIds) {
                friends.add(new FacebookFriendModel());
                friends.get(friends.size() - 1).setSocialId(id);
            }
            prefs.setFbFriendList(friends);
        }
        Activity home = Robolectric.buildActivity(SuggestMeHomeActivity.class, homeIntent).setup().get();
        ((ViewGroup) home.findViewById(R.id.home_bottom_bar)).getChildAt(SuggestMeHomeActivity.TAB_MORE).performClick();
        // The More tab's fragment appears asynchronously, so the test waits for people_layout
        // before clicking it.
        assertTrue(idleUntil(() -> home.findViewById(R.id.people_layout) != null));
        home.findViewById(R.id.people_layout).performClick();
        // The People activity is built from the intent the home started, exactly as the tap
        // requested it.
        return Robolectric.buildActivity(SuggestMeFollowPeopleActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Opens the Facebook friends screen the way a Facebook user does, from More → People. */
    private SuggestMeFbAppFriendsActivity openFbFriends(String... fbFriendIds) throws Exception {
        String[] me = newUser("Mia");
        onboard(me[0]);
        // Passing friend ids makes openPeople store them as this user's Facebook friends.
        SuggestMeFollowPeopleActivity people = openPeople(me, fbFriendIds);
        people.findViewById(R.id.fb_friends).performClick();
        return Robolectric.buildActivity(SuggestMeFbAppFriendsActivity.class,
                shadowOf(people).getNextStartedActivity()).setup().get();
    }

    /** A user who signed in through Facebook: {id, facebook id, name}. */
    private static String[] fbUser(String name) throws Exception {
        // System.nanoTime makes each Facebook id unique, so users from other tests cannot collide
        // with this one.
        String fbId = "fb" + System.nanoTime();
        // fblogin creates the user, and data.id is the app's own id, which differs from the
        // Facebook id.
        String id = post("fblogin", "user_social_id", fbId, "fullname", name).getJSONObject("data").getString("id");
        return new String[]{id, fbId, name};
    }

    private static View row(RecyclerView list, String name) {
        // Only scans the children currently attached to the list. It returns null while a row is
        // not laid out yet, so callers poll.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.user_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static String followLabel(RecyclerView list, String name) {
        View row = row(list, name);
        // Yields null rather than throwing when the row is missing, which lets idleUntil keep
        // polling.
        return row == null ? null : ((TextView) row.findViewById(R.id.user_follow)).getText().toString();
    }

    private String following() throws Exception {
        // The following list is compared as JSON text; the callers look for an exact "id" pair.
        JSONArray list = post("get_following", "user_id", myId).getJSONObject("data").getJSONArray("following");
        return list.toString();
    }

    @Test
    public void followsAndUnfollowsAPerson() throws Exception {
        String[] me = newUser("Finn");
        onboard(me[0], ALL_INTERESTS);
        // The name is "Tara " plus the first user's login name from index 6 on. Rows are then
        // found by this full name, other[2].
        String[] other = newUser("Tara " + me[1].substring(6));
        onboard(other[0], ALL_INTERESTS); // shares all my interests, so is listed first
        RecyclerView list = openPeople(me).findViewById(R.id.people_list);
        // Waits for the row to appear with its initial Follow label.
        assertTrue(idleUntil(() -> "Follow".equals(followLabel(list, other[2]))));

        row(list, other[2]).findViewById(R.id.user_follow).performClick();
        assertTrue(idleUntil(() -> "Followed".equals(followLabel(list, other[2]))));
        // Matching on "id":"…" with both quotes keeps a longer id that merely contains this one
        // from counting.
        assertTrue(following().contains("\"id\":\"" + other[0] + "\""));
        row(list, other[2]).findViewById(R.id.user_follow).performClick();
        assertTrue(idleUntil(() -> "Follow".equals(followLabel(list, other[2]))));
        assertFalse(following().contains("\"id\":\"" + other[0] + "\""));
    }

    @Test
    public void listsMyFacebookFriendsOnTheAppAndFiltersThem() throws Exception {
        String[] farah = fbUser("Farah");
        String[] felix = fbUser("Felix");
        // Two friends are on the app and one id belongs to no user, so only two rows and a count
        // of 2 are expected.
        SuggestMeFbAppFriendsActivity screen = openFbFriends(farah[1], felix[1], "fb-not-on-the-app");
        RecyclerView list = screen.findViewById(R.id.social_frnd_list);
        TextView total = screen.findViewById(R.id.total_social_frnd);
        assertTrue(idleUntil(() -> list.getChildCount() == 2));
        assertEquals("YOU HAVE 2 FRIEND ON SUGGEST ME", total.getText().toString());

        EditText search = screen.findViewById(R.id.search_people1);
        // Matching ignores case: "fE" matches "Felix" but not "Farah", leaving one row.
        search.setText("fE");
        assertTrue(idleUntil(() -> list.getChildCount() == 1));
        assertEquals("Felix", ((TextView) list.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
        // Clearing the search brings back both rows.
        search.setText("");
        assertTrue(idleUntil(() -> list.getChildCount() == 2));
    }

    @Test
    public void followsAndUnfollowsAFacebookFriend() throws Exception {
        String[] felix = fbUser("Felix");
        // Same follow round trip as for a suggested person, but from a friend row.
        RecyclerView list = openFbFriends(felix[1]).findViewById(R.id.social_frnd_list);
        assertTrue(idleUntil(() -> "Follow".equals(followLabel(list, "Felix"))));
        row(list, "Felix").findViewById(R.id.user_follow).performClick();
        assertTrue(idleUntil(() -> "Followed".equals(followLabel(list, "Felix"))));
        assertTrue(following().contains("\"id\":\"" + felix[0] + "\""));
        row(list, "Felix").findViewById(R.id.user_follow).performClick();
        assertTrue(idleUntil(() -> "Follow".equals(followLabel(list, "Felix"))));
        assertFalse(following().contains("\"id\":\"" + felix[0] + "\""));
    }

    @Test
    public void friendRowOpensTheProfile() throws Exception {
        String[] felix = fbUser("Felix");
        SuggestMeFbAppFriendsActivity screen = openFbFriends(felix[1]);
        RecyclerView list = screen.findViewById(R.id.social_frnd_list);
        assertTrue(idleUntil(() -> list.getChildCount() == 1));
        // Tapping the row opens the profile with the app's user id, not the Facebook id.
        list.getChildAt(0).findViewById(R.id.follow_user_layout).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(SuggestMeProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(felix[0], profile.getStringExtra("user_id"));
    }

    @Test
    public void noFriendOnTheAppIsSaid() throws Exception {
        SuggestMeFbAppFriendsActivity screen = openFbFriends("fb-not-on-the-app");
        View none = screen.findViewById(R.id.no_frineds_show);
        // With no friend on the app, the empty-state view shows and the list itself is gone.
        assertTrue(idleUntil(() -> none.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.findViewById(R.id.social_frnd_list).getVisibility());
    }

    /** The width of the photo a friend row shows (0 for none). */
    private static int photoWidth(View row) {
        Drawable photo = ((ImageView) row.findViewById(R.id.userImg)).getDrawable();
        // Counts only a BitmapDrawable that holds a bitmap; a letter image or an empty view gives
        // 0.
        return photo instanceof BitmapDrawable && ((BitmapDrawable) photo).getBitmap() != null ? ((BitmapDrawable) photo).getBitmap().getWidth() : 0;
    }

    @Test
    public void aRecycledRowKeepsItsPhotoWhenThePhotoOfItsLastFriendComesLate() throws Exception {
        // Lata's Facebook id is Kiran's with "l" appended, so both ids stay unique and come from a
        // single nanoTime call.
        String moved = UrlConstants.SUGGEST_ME_IMAGE_PATH + "moved.png", kiran = "fb" + System.nanoTime(), lata = kiran + "l";
        post("fblogin", "user_social_id", kiran, "fullname", "Kiran", "profile_pic", moved); // a photo the server no longer has
        // Lata gets the default picture, which does load, so her row ends up with a real photo.
        post("fblogin", "user_social_id", lata, "fullname", "Lata", "profile_pic", UrlConstants.DEFAULT_USERIMAGE);
        RecyclerView list = openFbFriends(kiran, lata).findViewById(R.id.social_frnd_list);
        // Waits until both rows exist and Lata's photo has loaded as a bitmap other than the icon.
        assertTrue(idleUntil(() -> row(list, "Kiran") != null && row(list, "Lata") != null
                && photoWidth(row(list, "Lata")) > 0 && photoWidth(row(list, "Lata")) != 48)); // 48: the user icon

        RecyclerView.ViewHolder row = list.getChildViewHolder(row(list, "Lata"));
        // Lata's position is saved before rebinding, because the holder is about to be bound to
        // Kiran's position.
        int lataAt = row.getAdapterPosition();
        list.getAdapter().bindViewHolder(row, list.getChildAdapterPosition(row(list, "Kiran"))); // recycled from Kiran's row to Lata's
        list.getAdapter().bindViewHolder(row, lataAt);
        Drawable photo = ((ImageView) row.itemView.findViewById(R.id.userImg)).getDrawable();
        // After the loader gives up on the missing picture, Lata's photo must be the very same
        // drawable.
        assertTrue(imageLoaderGaveUp(list.getContext(), moved));
        assertSame(photo, ((ImageView) row.itemView.findViewById(R.id.userImg)).getDrawable());
    }
}
