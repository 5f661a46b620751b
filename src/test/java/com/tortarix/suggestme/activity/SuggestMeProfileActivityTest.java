/*
 * Tests the profile screen, both as the signed-in user's own page and as another user's page,
 * together with the dialogs, lists and edit screen it opens. myProfile creates and onboards a
 * user, fills in profile fields through the backend, and opens the profile from the More tab. open
 * builds the activity and waits for a toolbar title, which is the sign that the profile data has
 * arrived. Tests tap views, build the next activity from the captured intent, and compare screen
 * text with what the backend holds. The me field is set by myProfile and read by the tests that
 * follow it.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.utils.UrlConstants;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile: one's own and someone else's, its dialogs, photo, interests, followers, menu and the edit screen. */
public class SuggestMeProfileActivityTest extends BackendTest {
    /**
     * Set by myProfile. me[0] is the user id used in backend posts.
     */
    private String[] me;

    /** A new user with a bio and no description, whose own profile is opened from the More tab. */
    private SuggestMeProfileActivity myProfile() throws Exception {
        me = newUser("Meera");
        onboard(me[0]);
        // The profile gets a bio but no description, and the dialog test depends on exactly that.
        post("edit_profile", "user_id", me[0], "email", "meera@mail.example", "bio", "Home cook",
                "education", "BSc", "work_place", "Pune Labs");
        return open(fromMoreTab(me, R.id.profile_view));
    }

    /**
     * The profile's fields fill in only after its request returns, so a non-empty toolbar title is
     * taken as the sign that the data has loaded. The result of idleUntil is ignored here.
     */
    private static SuggestMeProfileActivity open(Intent intent) {
        SuggestMeProfileActivity profile = Robolectric.buildActivity(SuggestMeProfileActivity.class, intent).setup().get();
        idleUntil(() -> profile.toolbar_title.getText().length() > 0);
        return profile;
    }

    /**
     * Asks the toolbar's inflated menu for the item. null means the menu does not contain it.
     */
    private static boolean menuHas(SuggestMeProfileActivity profile, int itemId) {
        return ((Toolbar) profile.findViewById(R.id.toolbar_top)).getMenu().findItem(itemId) != null;
    }

    /**
     * Fires the item as if the user chose it, then returns the intent its handler started, or null
     * if it started none.
     */
    private static Intent menuClick(SuggestMeProfileActivity profile, int itemId) {
        ((Toolbar) profile.findViewById(R.id.toolbar_top)).getMenu().performIdentifierAction(itemId, 0);
        return shadowOf(profile).getNextStartedActivity();
    }

    @Test
    public void ownProfileShowsItsDataFollowersAndMenu() throws Exception {
        String[] fan = newUser("Farah");
        SuggestMeProfileActivity profile = myProfile();
        assertEquals("No followers", profile.followUser.getText().toString());
        // Farah follows Meera, and Meera's answer on Farah's need is marked helpful. The reopened
        // profile should therefore show one follower, one helpful vote and one suggested need.
        post("insert_following", "user_id", fan[0], "following_id", me[0]);
        String need = post("post_question", "user_id", fan[0], "short_desc", "A good bakery?", "question_interest", "1")
                .getString("question_id");
        String answer = post("post_answer", "user_id", me[0], "question_id", need, "answer_desc", "Try Kayani").getString("answer_id");
        post("answer_helpful", "user_id", fan[0], "ans_id", answer, "flag_id", "1");
        // A new instance built from a copy of the same intent loads the data again. The first
        // instance still shows the state from before these posts.
        profile = open(new Intent(profile.getIntent()));

        assertEquals("Meera", profile.toolbar_title.getText().toString());
        assertEquals("meera@mail.example Home cook BSc Pune Labs Pune", profile.mEmail.getText() + " " + profile.mBio.getText()
                + " " + profile.mEducation.getText() + " " + profile.mWorkPlace.getText() + " " + profile.mLocation.getText());
        // These five interests come from onboarding in myProfile.
        assertEquals("Food, Cooking, Restaurants, Travel, Hotels", profile.mInterest.getText().toString());
        assertEquals("1 Farah", profile.mFollowers.getText() + " " + profile.followUser.getText());
        // The response time label reads "1+ min". The helpful and suggested counts each come from
        // the single answer above.
        assertEquals("1+ min, 1 helpful, 1 suggested", profile.mResponseTime.getText() + ", " + profile.mHelpfullVote.getText()
                + " helpful, " + profile.mNeedSuggest.getText() + " suggested");
        assertEquals(View.VISIBLE, profile.user_image.getVisibility());
        assertTrue(menuHas(profile, R.id.action_edit));

        // Tapping the follower line opens the follow list for this profile's user id.
        profile.followUser.performClick();
        Intent follow = shadowOf(profile).getNextStartedActivity();
        assertEquals(SuggestMeFollowActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals(me[0], follow.getStringExtra("user_id"));
        assertEquals(SuggestMeSettingActivity.class.getName(), menuClick(profile, R.id.action_setting).getComponent().getClassName());
    }

    @Test
    public void someoneElsesProfileHasNoMenuAndOpensItsPhoto() throws Exception {
        // Gita signs up through google_login with the default image as her picture, so the photo
        // viewer must receive that same URL.
        String photo = UrlConstants.DEFAULT_USERIMAGE;
        String other = post("google_login", "user_social_id", "g-" + System.nanoTime(), "fullname", "Gita",
                "profile_pic", photo).getJSONObject("data").getString("id");
        // Signing in as Viewer makes Gita's page someone else's profile, so the edit item is
        // absent.
        signedIn("Viewer");
        SuggestMeProfileActivity profile = open(new Intent(RuntimeEnvironment.getApplication(), SuggestMeProfileActivity.class)
                .putExtra("user_id", other));

        assertEquals("Gita", profile.toolbar_title.getText().toString());
        assertFalse(menuHas(profile, R.id.action_edit));
        assertEquals(View.VISIBLE, profile.mProfileImage.getVisibility());
        profile.mProfileImage.performClick();
        Intent viewer = shadowOf(profile).getNextStartedActivity();
        assertEquals(SuggestMeProfileImageView.class.getName(), viewer.getComponent().getClassName());
        assertEquals(photo, viewer.getStringExtra("url"));

        // Gita was never onboarded, so her interest list shows no_record.
        profile.mInterest.performClick();
        UserInterestDetailActivity none = Robolectric.buildActivity(UserInterestDetailActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_record).getVisibility());
    }

    @Test
    public void bioAndDescriptionOpenInADialog() throws Exception {
        SuggestMeProfileActivity profile = myProfile();
        // Bio and description open the same dialog layout, labelled with their type. The empty
        // description shows "No description available".
        profile.bio_dialog.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Bio: Home cook", ((TextView) dialog.findViewById(R.id.description_type)).getText() + ": "
                + ((TextView) dialog.findViewById(R.id.description_text)).getText());
        dialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(dialog.isShowing());

        profile.description_layout.performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Description: No description available", ((TextView) dialog.findViewById(R.id.description_type)).getText()
                + ": " + ((TextView) dialog.findViewById(R.id.description_text)).getText());
    }

    @Test
    public void interestsOpenTheirOwnList() throws Exception {
        SuggestMeProfileActivity profile = myProfile();
        profile.mInterest.performClick();
        UserInterestDetailActivity list = Robolectric.buildActivity(UserInterestDetailActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recvw);
        // The list's rows are bound asynchronously. Row 4 is the fifth and last interest.
        idleUntil(() -> rows.getChildCount() == 5);
        assertEquals("Hotels", ((TextView) rows.getChildAt(4).findViewById(R.id.interest_item)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.no_record).getVisibility());

        // Posting each of the five ids with updateFlag "0" leaves the user without interests. The
        // empty interest text and the no_record view that follow confirm this.
        for (String interest : new String[]{"1", "2", "3", "4", "5"}) {
            post("interest", "user_id", me[0], "interest_id", interest, "updateFlag", "0");
        }
        profile.getData(); // the reload that onResume makes when the user comes back
        idleUntil(() -> profile.mInterest.length() == 0);
        profile.mInterest.performClick();
        list = Robolectric.buildActivity(UserInterestDetailActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_record).getVisibility());
    }

    @Test
    public void editFromTheMenuChecksTheFormAndSavesItWithAPhoto() throws Exception {
        SuggestMeProfileActivity profile = myProfile();
        SuggestMeProfileEditActivity edit = Robolectric.buildActivity(SuggestMeProfileEditActivity.class,
                menuClick(profile, R.id.action_edit)).setup().get();
        EditText name = (EditText) edit.findViewById(R.id.edtNAMEvw), email = (EditText) edit.findViewById(R.id.edtEMAILvw);
        idleUntil(() -> name.getText().toString().equals("Meera"));
        // A blank name and a malformed email each get their own error from one click. The form is
        // checked on screen before anything is sent.
        name.setText(" ");
        email.setText("not-an-email");
        edit.findViewById(R.id.btnsubmitvw).performClick();
        assertEquals("Please Enter Name", String.valueOf(name.getError()));
        assertEquals(edit.getString(R.string.email_error), String.valueOf(email.getError()));

        name.setText("Meera Rao");
        email.setText("rao@mail.example");
        ((EditText) edit.findViewById(R.id.edtDESvw)).setText("Cooks for twelve");
        edit.findViewById(R.id.image_layout).performClick();
        // pickPhoto is a static helper of NeedTestBase. It works here because this class does not
        // extend NeedTestBase.
        NeedTestBase.pickPhoto(edit);
        edit.findViewById(R.id.btnsubmitvw).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        JSONObject saved = post("view_profile", "user_id", me[0]).getJSONObject("data");
        assertEquals("Meera Rao rao@mail.example Cooks for twelve",
                saved.getString("fullname") + " " + saved.getString("email") + " " + saved.getString("description"));
        // The saved image path includes the user id. The profile shows the photo view once an
        // image exists.
        assertTrue(saved.getString("userimage").contains("upload/userimage/user_" + me[0] + "_"));
        // The edit also writes the new name and image path into the local preferences, where later
        // screens read them.
        SharedPreferenceManager stored = new SharedPreferenceManager(edit);
        assertEquals("Meera Rao " + saved.getString("userimage"), stored.getUserName() + " " + stored.getUserProfileImage());
        assertEquals(View.VISIBLE, open(new Intent(profile.getIntent())).mProfileImage.getVisibility());
    }

    @Test
    public void anUnknownUserShowsTheServerError() throws Exception {
        signedIn("Looker");
        // A user_id of "0" names no user, so the request fails. Once the progress bar hides, an
        // alert shows server_error.
        SuggestMeProfileActivity profile = Robolectric.buildActivity(SuggestMeProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuggestMeProfileActivity.class).putExtra("user_id", "0")).setup().get();
        idleUntil(() -> profile.progressBar.getVisibility() == View.GONE);
        assertEquals(profile.getString(R.string.server_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
