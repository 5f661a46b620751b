/*
 * Tests the onboarding interests step: a paged list sorted by name, the next page loading when the
 * list is scrolled to its end, a retry after a failed page, search, and taps that save or unsave
 * an interest and are undone when the save fails. It also checks the count link and the
 * five-interest minimum for Next. Each test reaches the screen through the location step, so it
 * gets the Intent the app sends, and savedCount() reads the backend's count for that user.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The onboarding interests step, opened by Next on the locations step. */
public class SuggestMeAddInterestActivityTest extends BackendTest {

    private String userId;
    private SuggestMeAddInterestActivity screen;
    private RecyclerView rows;

    private void openAfterLocationStep() throws Exception {
        String[] user = newUser("Ada");
        userId = user[0];
        // The Intent that logIn returns opens the location step, and Next is clicked without
        // adding a location so the interests step is started.
        Activity location = Robolectric.buildActivity(SuggestMeAddLocationNew.class, logIn(user[1], PASSWORD)).setup().get();
        location.findViewById(R.id.location_next).performClick();
        screen = Robolectric.buildActivity(SuggestMeAddInterestActivity.class,
                shadowOf(location).getNextStartedActivity()).setup().get();
        rows = screen.findViewById(R.id.interest_recycler_view);
        assertTrue(idleUntil(() -> rows.getChildCount() > 0));
    }

    /** Taps the card at that position, scrolling to it first as a user does. */
    private void tap(int position) {
        // Only laid-out positions have a holder, so the list is scrolled and the wait lasts until
        // that position is bound before the click.
        rows.scrollToPosition(position);
        assertTrue(idleUntil(() -> rows.findViewHolderForAdapterPosition(position) != null));
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private TextView card(int i) {
        // Indexes children, not adapter positions, so card(i) matches position i only while the
        // list is scrolled to the top.
        return (TextView) rows.getChildAt(i).findViewById(R.id.add_interest_item);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int savedCount() {
        // Checked exceptions become AssertionError so the count can be read inside idleUntil
        // conditions.
        try {
            return post("getuserinterest", "user_id", userId).getInt("count");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void loadsTheFirstPageSortedByName() throws Exception {
        openAfterLocationStep();
        // A page holds 20 interests: the first load gives 20 and the next page brings the total to
        // 40.
        assertEquals(20, rows.getAdapter().getItemCount());
        assertEquals("Art", card(0).getText().toString());
        assertEquals("Books", card(1).getText().toString());
        // A new user starts with no interests, hence the count 0 in the label.
        assertEquals("See your 0 interest", text(R.id.interest_text));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        openAfterLocationStep();
        // Scrolling to position 19, the last of the first page, asks for page two.
        rows.scrollToPosition(19);
        assertTrue(idleUntil(() -> rows.getAdapter().getItemCount() == 40));
        rows.scrollToPosition(0);
        // The 40 are sorted as one list, so Beauty from page two now sits between Art and Books at
        // index 1.
        assertTrue(idleUntil(() -> card(1).getText().toString().equals("Beauty")));
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() throws Exception {
        openAfterLocationStep();
        // The next interests page request fails with 500; the loop then alternates between the end
        // and the top, so each return to the end asks again until the list reaches 40.
        server.failNext("webservices/user/getinterest", 500);
        boolean[] atEnd = {false};
        assertTrue(idleUntil(() -> { // the user scrolls down and up again until the page comes
            atEnd[0] = !atEnd[0];
            rows.scrollToPosition(atEnd[0] ? 19 : 0);
            return rows.getAdapter().getItemCount() == 40;
        }));
    }

    @Test
    public void searchShowsTheMatchingInterestsAndClearingItTheFirstPage() throws Exception {
        openAfterLocationStep();
        ((EditText) screen.findViewById(R.id.serach_interest)).setText("foo");
        // "foo" matches two interests, Food and Football.
        assertTrue(idleUntil(() -> rows.getChildCount() == 2));
        assertEquals("Food", card(0).getText().toString());
        assertEquals("Football", card(1).getText().toString());
        ((EditText) screen.findViewById(R.id.serach_interest)).setText("");
        assertTrue(idleUntil(() -> rows.getAdapter().getItemCount() == 20));
        assertEquals("Art", card(0).getText().toString());
        rows.scrollToPosition(19);
        assertTrue(idleUntil(() -> rows.getAdapter().getItemCount() == 40));
    }

    @Test
    public void savedInterestsShowSelectedInThePageAndSearchLists() throws Exception {
        openAfterLocationStep();
        tap(0);
        assertTrue(idleUntil(() -> savedCount() == 1));
        // the user comes back to this step
        screen = Robolectric.buildActivity(SuggestMeAddInterestActivity.class).setup().get();
        rows = screen.findViewById(R.id.interest_recycler_view);
        assertTrue(idleUntil(() -> rows.getChildCount() > 0));
        assertEquals(Color.WHITE, card(0).getCurrentTextColor());
        assertEquals("See your 1 interest", text(R.id.interest_text));
        ((EditText) screen.findViewById(R.id.serach_interest)).setText("Art");
        // Searching "Art" returns fewer than the page size, and the saved interest is still shown
        // selected in the search list; tapping it there unselects it and clears the backend count.
        assertTrue(idleUntil(() -> rows.getAdapter().getItemCount() < 20));
        assertEquals(Color.WHITE, card(0).getCurrentTextColor());
        tap(0);
        assertEquals("See your 0 interest", text(R.id.interest_text));
        assertTrue(idleUntil(() -> savedCount() == 0));
    }

    @Test
    public void tappingACardSelectsAndUnselectsIt() throws Exception {
        openAfterLocationStep();
        tap(0);
        // White text marks a selected card, and both the counter and the label show 1.
        assertEquals(Color.WHITE, card(0).getCurrentTextColor());
        assertEquals("1", text(R.id.interest_count));
        assertEquals("See your 1 interest", text(R.id.interest_text));
        assertTrue(idleUntil(() -> savedCount() == 1));
        tap(0);
        assertTrue(card(0).getCurrentTextColor() != Color.WHITE);
        assertEquals("See your 0 interest", text(R.id.interest_text));
        assertTrue(idleUntil(() -> savedCount() == 0));
    }

    @Test
    public void aToggleTheServerDidNotSaveIsUndone() throws Exception {
        openAfterLocationStep();
        // The next save of a toggle fails with 500, so the tap's selection must be undone: the
        // label and counter go back to 0 and the card is not white.
        server.failNext("webservices/user/interest", 500);
        tap(0);
        assertTrue(idleUntil(() -> text(R.id.interest_text).equals("See your 0 interest")));
        assertEquals("0", text(R.id.interest_count));
        assertTrue(card(0).getCurrentTextColor() != Color.WHITE);
    }

    @Test
    public void countOpensTheSelectedInterests() throws Exception {
        openAfterLocationStep();
        tap(0);
        // The count area opens the selected-interests screen, passing the number selected (here 1)
        // as total_interest.
        screen.findViewById(R.id.count_layout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserSelectedInterestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("total_interest", 0));
    }

    @Test
    public void nextNeedsFiveInterests() throws Exception { // five and on: OnboardingTest
        openAfterLocationStep();
        // Only four cards are tapped, one short of the minimum, so Next shows a toast and starts
        // no screen.
        for (int i = 0; i < 4; i++) {
            tap(i);
        }
        screen.findViewById(R.id.interest_next).performClick();
        assertEquals("Select at least five interest", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
