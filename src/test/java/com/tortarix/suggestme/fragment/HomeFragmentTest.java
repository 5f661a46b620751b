/*
 * Robolectric tests for the home feed in SuggestMeHomeActivity, run against the backend through
 * BackendTest helpers. need() seeds another user's need, and optionally a third user's suggestion
 * on it. openFeed() signs in a fresh user and waits until the first card is bound. The tests then
 * click views inside cards and poll with idleUntil or shows() until asynchronous loads, votes and
 * rebinds settle. backFromNeed() replays the need screen's result into the home, and
 * answerOnBackend() reads votes back through question_detail.
 */
package com.tortarix.suggestme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestMeHomeActivity;
import com.tortarix.suggestme.activity.SuggestMeNeedActivity;
import com.tortarix.suggestme.activity.SuggestMeProfileActivity;
import com.tortarix.suggestme.activity.SuggestMeReportSuggestionActivity;
import com.tortarix.suggestme.activity.SuggestMeSearchActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Home feed: cards of the newest needs with their best suggestion, paging, refresh, votes and the card's links. */
public class HomeFragmentTest extends BackendTest {
    private SuggestMeHomeActivity home;
    /**
     * The home's list of cards, looked up once in openFeed and reused by every helper.
     */
    private RecyclerView feed;
    private String[] me;

    /** Another user's need; with answerText, a third user's suggestion on it: {need id, suggestion id, its author's id}. */
    private static String[] need(String text, String answerText, String anonymous) throws Exception {
        // Each call creates a new asking user, so none of the seeded needs belongs to the
        // signed-in user.
        String q = post("post_question", "user_id", newUser("Bina")[0], "short_desc", text, "location", "Pune",
                "question_interest", "1").getString("question_id");
        // Without answerText the array has a single element, so callers must not read indexes 1 or
        // 2.
        if (answerText == null) {
            return new String[]{q};
        }
        String giver = newUser("Chetan")[0];
        // Returns the need id, the suggestion id and the id of the suggestion's author; the author
        // id is used for profile links and for deactivation.
        return new String[]{q, post("post_answer", "user_id", giver, "question_id", q, "answer_desc", answerText,
                "anonymous", anonymous).getString("answer_id"), giver};
    }

    /** Signs a new user in and waits for the first page of the feed the home shows. */
    private void openFeed(String name) throws Exception {
        me = newUser(name);
        onboard(me[0]);
        // logIn builds the intent the home starts from, from the login value in me[1] and the
        // shared PASSWORD.
        home = Robolectric.buildActivity(SuggestMeHomeActivity.class, logIn(me[1], PASSWORD)).setup().get();
        feed = (RecyclerView) home.findViewById(R.id.recvw);
        // A holder at position 0 means the first page has been loaded and bound.
        idleUntil(() -> feed.findViewHolderForAdapterPosition(0) != null);
    }

    private TextView text(int position, int id) {
        return (TextView) feed.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Whether the card at position shows text in view id (false while the list is being rebound). */
    private boolean shows(int position, int id, String text) {
        RecyclerView.ViewHolder row = feed.findViewHolderForAdapterPosition(position);
        // During a rebind the holder can be null, so the method returns false instead of throwing,
        // and idleUntil keeps polling.
        return row != null && text.equals(((TextView) row.itemView.findViewById(id)).getText().toString());
    }

    private Intent click(int position, int id) {
        feed.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private JSONObject answerOnBackend(String need) {
        try {
            // The need's detail as the signed-in user sees it; the first answer is the only
            // suggestion need() posts.
            return post("question_detail", "question_id", need, "user_id", me[0]).getJSONObject("data")
                    .getJSONArray("answer").getJSONObject(0);
        } catch (Exception e) {
            // Unchecked, so the helper can be called inside idleUntil lambdas.
            throw new IllegalStateException(e);
        }
    }

    /** Opens the need screen from the Intent the card started, goes back up, and hands its result to the home. */
    private void backFromNeed(Intent open) {
        SuggestMeNeedActivity need = Robolectric.buildActivity(SuggestMeNeedActivity.class, open).setup().get();
        RecyclerView answers = (RecyclerView) need.findViewById(R.id.recvw);
        // Waits until the need screen has loaded its answers before leaving it.
        idleUntil(() -> answers.getAdapter() != null);
        // Pressing Up sets the need screen's result. receiveResult then delivers that result code
        // and intent to the home under the same request intent, which is what refreshes the card.
        need.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(home).receiveResult(open, shadowOf(need).getResultCode(), shadowOf(need).getResultIntent());
    }

    @Test
    public void feedShowsNeedsWithTheirSuggestion() throws Exception {
        need("Best tea stall in Pune?", "The one near the station", "0");
        openFeed("Asha");
        assertEquals("Best tea stall in Pune?", text(0, R.id.txtQUESTIONvw).getText().toString());
        assertEquals("The one near the station", text(0, R.id.txtANSWERvw).getText().toString());
        assertEquals("Chetan", text(0, R.id.txtnamevw).getText().toString());
        assertTrue(text(0, R.id.txtTIMEvw).getText().toString().startsWith("Posted at Pune on "));
        assertEquals(View.GONE, home.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.txtNOELEMENTvw).getVisibility());
    }

    @Test
    public void offlineFeedShowsOnlyTheEmptyText() throws Exception {
        me = newUser("Dev");
        onboard(me[0]);
        Intent intent = logIn(me[1], PASSWORD);
        // With no active network set before the activity is built, the home's first load sees no
        // connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        home = Robolectric.buildActivity(SuggestMeHomeActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtNOELEMENTvw).getVisibility());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recvw)).getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Posted first and followed by ten newer needs, which fill positions 0 to 9 of the first
        // page. This need can therefore appear at position 10 only after the next page loads.
        need("Eleventh newest need", null, null);
        for (int i = 0; i < 10; i++) {
            need("Newer need " + i, null, null);
        }
        openFeed("Farah");
        // Scrolling to the last loaded card is what triggers the load of the next page.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        assertTrue(idleUntil(() -> feed.getAdapter().getItemCount() > 10));
        feed.scrollToPosition(10);
        idleUntil(() -> feed.findViewHolderForAdapterPosition(10) != null);
        assertEquals("Eleventh newest need", text(10, R.id.txtQUESTIONvw).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void pullToRefreshReplacesTheFeedWithItsFirstPage() throws Exception {
        need("Asked before the refresh", null, null);
        openFeed("Gita");
        // Posted after the first load, so it can appear only through the refresh.
        need("Asked after the refresh", null, null);
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        // The spinner is set on as the pull gesture would, so that the test can check onRefresh
        // turns it off.
        fragment.mSwipeRefreshLayout.setRefreshing(true);
        fragment.onRefresh(); // what the pull gesture calls
        // shows() tolerates the holders that are missing while the refreshed list is rebound.
        assertTrue(idleUntil(() -> shows(0, R.id.txtQUESTIONvw, "Asked after the refresh")));
        assertEquals("Asked before the refresh", text(1, R.id.txtQUESTIONvw).getText().toString());
        assertFalse(fragment.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void searchCardOpensTheSearch() throws Exception {
        openFeed("Hari");
        home.findViewById(R.id.llvw).performClick();
        assertEquals(SuggestMeSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void needOpensAndItsCardShowsTheVotesOnReturn() throws Exception {
        String[] q = need("Where to buy old books?", "Appa Balwant Chowk", "0");
        openFeed("Isha");
        Intent open = click(0, R.id.txtQUESTIONvw);
        assertEquals(SuggestMeNeedActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(q[0], open.getStringExtra("mQuestionId"));
        // Another user votes while the need screen is open, so the home card can show the vote
        // only after the result comes back.
        post("answer_helpful", "user_id", newUser("Jai")[0], "ans_id", q[1], "flag_id", "1");
        backFromNeed(open);
        assertTrue(idleUntil(() -> shows(0, R.id.txtHEALPFULvw, "Helpful (1)")));
    }

    @Test
    public void firstSuggestionGiverOpensTheNeedAndTheCardShowsTheNewSuggestion() throws Exception {
        String q = need("Who repairs old radios?", null, null)[0];
        openFeed("Kiran");
        // A need with no suggestion shows the first-giver prompt instead of an answer.
        assertEquals("Click to become the first suggestion giver", text(0, R.id.first_giver_tv).getText().toString());
        Intent open = click(0, R.id.first_giver);
        assertEquals(q, open.getStringExtra("mQuestionId"));
        post("post_answer", "user_id", newUser("Lata")[0], "question_id", q, "answer_desc", "Radio House, MG Road", "anonymous", "0");
        backFromNeed(open);
        assertTrue(idleUntil(() -> shows(0, R.id.txtANSWERvw, "Radio House, MG Road")));
        assertEquals(View.VISIBLE, text(0, R.id.txtANSWERvw).getVisibility());
        assertEquals("Lata", text(0, R.id.txtnamevw).getText().toString());
        // Once the need has a suggestion, the prompt is hidden and the answer and author are
        // shown.
        assertEquals(View.GONE, feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.first_giver).getVisibility());
    }

    @Test
    public void helpfulVoteShowsOnTheCardAndReachesTheBackend() throws Exception {
        String[] q = need("A good dentist in Kothrud?", "Dr. Rao", "0");
        openFeed("Mohan");
        click(0, R.id.txtHEALPFULvw);
        assertTrue(idleUntil(() -> shows(0, R.id.txtHEALPFULvw, "Helpful (1)")));
        assertEquals(ContextCompat.getColor(home, R.color.accent), text(0, R.id.txtHEALPFULvw).getCurrentTextColor());
        // The card updates first, so the backend vote is polled separately.
        assertTrue(idleUntil(() -> "1".equals(answerOnBackend(q[0]).optString("helpful"))));
        assertEquals("1", answerOnBackend(q[0]).optString("flag"));
    }

    @Test
    public void notHelpfulVoteShowsOnTheCardAndReachesTheBackend() throws Exception {
        String[] q = need("Cheap gym in Baner?", "Try the club house", "0");
        openFeed("Nina");
        click(0, R.id.txtNOTHEALPFULvw);
        assertTrue(idleUntil(() -> "1".equals(answerOnBackend(q[0]).optString("Nothelpful"))));
        assertEquals(ContextCompat.getColor(home, R.color.accent), text(0, R.id.txtNOTHEALPFULvw).getCurrentTextColor());
        // The backend stores flag 2 for not helpful, compared with flag 1 for helpful.
        assertEquals("2", answerOnBackend(q[0]).optString("flag"));
    }

    @Test
    public void secondHelpfulTapTakesTheVoteBackAndNotHelpfulReplacesHelpful() throws Exception {
        String[] q = need("Quiet cafe to work from?", "Cafe Peter", "0");
        openFeed("Om");
        click(0, R.id.txtHEALPFULvw);
        assertTrue(idleUntil(() -> "1".equals(answerOnBackend(q[0]).optString("helpful"))));
        // A second tap on helpful withdraws the vote: helpful returns to 0 and the label loses its
        // count.
        click(0, R.id.txtHEALPFULvw);
        assertTrue(idleUntil(() -> "0".equals(answerOnBackend(q[0]).optString("helpful"))));
        assertEquals("Helpful", text(0, R.id.txtHEALPFULvw).getText().toString());

        click(0, R.id.txtHEALPFULvw);
        assertTrue(idleUntil(() -> "1".equals(answerOnBackend(q[0]).optString("helpful"))));
        // Not helpful after helpful moves the vote: Nothelpful becomes 1 and helpful drops back to
        // 0.
        click(0, R.id.txtNOTHEALPFULvw);
        assertTrue(idleUntil(() -> "1".equals(answerOnBackend(q[0]).optString("Nothelpful"))));
        assertEquals("0", answerOnBackend(q[0]).optString("helpful"));
        assertEquals("Helpful", text(0, R.id.txtHEALPFULvw).getText().toString());
    }

    @Test
    public void shareSendsTheNeedsText() throws Exception {
        need("Best biryani in Camp?", null, null);
        openFeed("Pooja");
        Intent chooser = click(0, R.id.txtSHAREvw);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Best biryani in Camp?- Suggest Me", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Best biryani in Camp?"));
    }

    @Test
    public void moreOnASuggestionOpensItsReport() throws Exception {
        String[] q = need("Reliable plumber in Aundh?", "Call Raju", "0");
        openFeed("Qadir");
        // Null because the more icon starts no activity; it only opens a dialog.
        assertNull(click(0, R.id.imgMOREvw));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtvw).performClick();
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(SuggestMeReportSuggestionActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(q[1], report.getStringExtra("answer_id"));
        // The dialog is dismissed once the report screen has been started.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void suggestionAuthorOpensTheirProfile() throws Exception {
        String[] q = need("Good tailor on FC Road?", "Master Tailors", "0");
        openFeed("Rohit");
        Intent profile = click(0, R.id.llUserDetailvw);
        assertEquals(SuggestMeProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(q[2], profile.getStringExtra("user_id"));
    }

    @Test
    public void anonymousOrInactiveAuthorsAreHiddenAndOpenNoProfile() throws Exception {
        // The first suggestion's author is deactivated. The later, anonymous suggestion belongs to
        // a newer need and so sits at position 0.
        String inactive = need("Where to fix a phone screen?", "Laxmi Road shops", "0")[2];
        post("deactive_account", "user_id", inactive, "deactivate", "1");
        need("Where to learn swimming?", "Tilak tank", "1");
        openFeed("Sara");
        assertEquals("Anonymous", text(0, R.id.txtnamevw).getText().toString());
        // Null: tapping an anonymous or inactive author starts no activity.
        assertNull(click(0, R.id.llUserDetailvw));
        assertEquals("Inactive User", text(1, R.id.txtnamevw).getText().toString());
        assertNull(click(1, R.id.llUserDetailvw));
    }

    @Test
    public void tappingALongSuggestionShowsAllOfIt() throws Exception {
        // Six lines of text, more than the three a collapsed card shows.
        need("How to reach the old fort?", "Take bus 42.\nGet off at the river.\nWalk along it.\nTurn at the temple."
                + "\nClimb the steps.\nThe gate is on the left.", "0");
        openFeed("Tanvi");
        TextView shown = text(0, R.id.txtANSWERvw);
        assertEquals(3, shown.getMaxLines());
        shown.performClick();
        assertTrue(shown.getMaxLines() > 3);
        // Once expanded, the line limit matches the text's actual line count.
        assertEquals(shown.getLayout().getLineCount(), shown.getMaxLines());
    }
}
