/*
 * Exercises the interest picker through the chips of its CollectionPicker. A chip is selected when
 * its text is white, and interest_text reports the total as "See your N interest". Most tests
 * reach the screen through the home's More tab for a user with five interests. The onboarding
 * tests build it from a direct intent for a user from signedIn. Each toggle updates the label at
 * once and saves in the background, so tests poll the backend's getuserinterest count through
 * savedCount. The selected-interests list is started for a result, and its result is handed back
 * by hand. Up, back and Next all refuse to leave with fewer than five interests.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.anton46.collectionitempicker.CollectionPicker;
import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** More → Interests: the chip picker of the user's interests (and its onboarding Next). */
public class SuggestMeInterestCollectionActivityTest extends BackendTest {

    private String userId;
    private SuggestMeInterestCollectionActivity screen;
    /**
     * The picker's children are the chips, one TextView each, in the order shown.
     */
    private CollectionPicker picker;

    /** A signed-in user with interests 1..5 opens More → Interests on the home screen. */
    private void openFromMore() throws Exception {
        String[] user = newUser("Ivy");
        userId = user[0];
        onboard(userId);
        Activity home = Robolectric.buildActivity(SuggestMeHomeActivity.class, logIn(user[1], PASSWORD)).setup().get();
        ((ViewGroup) home.findViewById(R.id.home_bottom_bar)).getChildAt(SuggestMeHomeActivity.TAB_MORE).performClick();
        assertTrue(idleUntil(() -> home.findViewById(R.id.interest_layout) != null));
        home.findViewById(R.id.interest_layout).performClick();
        // The interest screen is built from the intent the More tab's tap started.
        open(shadowOf(home).getNextStartedActivity());
    }

    private void open(Intent intent) {
        screen = Robolectric.buildActivity(SuggestMeInterestCollectionActivity.class, intent).setup().get();
        picker = screen.findViewById(R.id.collection_item_picker);
        // The chips load asynchronously; open waits until at least one exists before tests index
        // them.
        assertTrue(idleUntil(() -> picker.getChildCount() > 0));
    }

    private TextView chip(int i) {
        return (TextView) picker.getChildAt(i);
    }

    private String label() {
        return ((TextView) screen.findViewById(R.id.interest_text)).getText().toString();
    }

    /**
     * Turns the checked exception into an AssertionError so the call can be used inside idleUntil
     * lambdas, which cannot throw checked exceptions.
     */
    private int savedCount() {
        try {
            return post("getuserinterest", "user_id", userId).getInt("count");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void loadsAPageOfInterestsWithMineSelected() throws Exception {
        openFromMore();
        // One page holds 20 chips. Food, the first chip, is one of the user's interests; Health,
        // at index 5, is not.
        assertEquals(20, picker.getChildCount());
        assertEquals("Food", chip(0).getText().toString());
        assertEquals(Color.WHITE, chip(0).getCurrentTextColor());
        assertEquals("Health", chip(5).getText().toString());
        assertTrue(chip(5).getCurrentTextColor() != Color.WHITE);
        assertEquals("See your 5 interest", label());
    }

    @Test
    public void moreShowsTheNextInterests() throws Exception {
        openFromMore();
        // More replaces the page rather than appending to it: the first chip becomes "Mobile
        // Phones" and there are still 20 chips.
        screen.findViewById(R.id.more_interest).performClick();
        assertTrue(idleUntil(() -> chip(0).getText().toString().equals("Mobile Phones")));
        assertEquals(20, picker.getChildCount());
    }

    @Test
    public void searchFiltersAndClearingReloads() throws Exception {
        openFromMore();
        EditText search = screen.findViewById(R.id.serach_interest);
        // "foo" matches two chips, Food and Football, and Food keeps its selected colour.
        search.setText("foo");
        assertTrue(idleUntil(() -> picker.getChildCount() == 2));
        assertEquals("Food", chip(0).getText().toString());
        assertEquals(Color.WHITE, chip(0).getCurrentTextColor());
        assertEquals("Football", chip(1).getText().toString());
        search.setText("zzz");
        assertTrue(idleUntil(() -> picker.getChildCount() == 0));
        // Clearing the search reloads the first page of 20 chips, starting again at Food.
        search.setText("");
        assertTrue(idleUntil(() -> picker.getChildCount() == 20));
        assertEquals("Food", chip(0).getText().toString());
    }

    @Test
    public void searchAndTogglesWorkWhenTheServerFails() throws Exception {
        // The screen is built without an intent for a user from signedIn.
        userId = signedIn("Ivy")[0];
        // The first getinterest request fails; loading must still end with the progress bar gone.
        server.failNext("webservices/user/getinterest", 500);
        screen = Robolectric.buildActivity(SuggestMeInterestCollectionActivity.class).setup().get();
        picker = screen.findViewById(R.id.collection_item_picker);
        assertTrue(idleUntil(() -> screen.findViewById(R.id.progress_bar).getVisibility() == View.GONE));
        ((EditText) screen.findViewById(R.id.serach_interest)).setText("foo");
        assertTrue(idleUntil(() -> picker.getChildCount() == 2));
        // The save for the next toggle fails.
        server.failNext("webservices/user/interest", 500);
        chip(1).performClick();
        // The label counts the selection at once, before the save answers.
        assertEquals("See your 1 interest", label());
        // After the failure the count drops back to 0 and the chip shows as unselected again.
        assertTrue(idleUntil(() -> label().equals("See your 0 interest")));
        assertTrue(chip(1).getCurrentTextColor() != Color.WHITE);
    }

    @Test
    public void tappingAChipSelectsAndUnselectsIt() throws Exception {
        openFromMore();
        // Selecting a sixth interest moves the label to 6 and interest_count to "1", and the
        // backend count follows once the save completes.
        chip(5).performClick();
        assertEquals("See your 6 interest", label());
        assertEquals("1", ((TextView) screen.findViewById(R.id.interest_count)).getText().toString());
        assertTrue(idleUntil(() -> savedCount() == 6));
        // Tapping the same chip again undoes both counts and the saved total.
        chip(5).performClick();
        assertEquals("See your 5 interest", label());
        assertEquals("0", ((TextView) screen.findViewById(R.id.interest_count)).getText().toString());
        assertTrue(idleUntil(() -> savedCount() == 5));
    }

    @Test
    public void selectedInterestsListRemovesOneAndReturnsTheTotal() throws Exception {
        openFromMore();
        screen.findViewById(R.id.count_layout).performClick();
        // The selected list is started for a result with request code 101 and the current total of
        // 5.
        ShadowActivity.IntentForResult forResult = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(101, forResult.requestCode);
        assertEquals(5, forResult.intent.getIntExtra("total_interest", 0));
        // The list activity is built from the very intent the picker started.
        UserSelectedInterestActivity selected = Robolectric.buildActivity(UserSelectedInterestActivity.class,
                forResult.intent).setup().get();
        RecyclerView rows = selected.findViewById(R.id.selected_interest_list);
        assertTrue(idleUntil(() -> rows.getChildCount() == 5));
        assertEquals("Food", ((TextView) rows.getChildAt(0).findViewById(R.id.edit_interest_item)).getText().toString());
        // Removing the first row saves at once: the list drops to four rows and the backend count
        // to 4.
        rows.getChildAt(0).findViewById(R.id.clear_interest).performClick();
        TextView total = selected.findViewById(R.id.total_interest);
        assertTrue(idleUntil(() -> total.getText().toString().equals("You have 4 interest") && rows.getChildCount() == 4));
        assertEquals(4, savedCount());

        // Up finishes the list activity with a result.
        selected.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(selected.isFinishing());
        // Robolectric does not pass the result between two separately built activities, so it is
        // handed to the picker here, which then shows 4.
        shadowOf(screen).receiveResult(forResult.intent, shadowOf(selected).getResultCode(), shadowOf(selected).getResultIntent());
        assertEquals("See your 4 interest", label());
    }

    @Test
    public void nextNeedsFiveInterestsThenOpensPeople() throws Exception {
        userId = signedIn("Ned")[0];
        open(new Intent(RuntimeEnvironment.getApplication(), SuggestMeInterestCollectionActivity.class));
        // The first tap on chip 0 leaves the selection short of five, so Next only shows a toast
        // and starts nothing.
        chip(0).performClick();
        screen.findViewById(R.id.interest_next).performClick();
        assertEquals("Select atleast five interest", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A second tap on the same chip toggles it back, and Next then opens the People screen.
        chip(0).performClick();
        screen.findViewById(R.id.interest_next).performClick();
        assertEquals(SuggestMeFollowPeopleActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upAndBackNeedFiveInterests() throws Exception {
        openFromMore();
        // The tap on Food drops the user from five interests to four.
        chip(0).performClick();
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals("Must have at least 5 interest", ShadowToast.getTextOfLatestToast());
        // Back is refused as well, so the activity keeps running.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // Re-selecting Food restores five, and Up then finishes the screen.
        chip(0).performClick();
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }
}
