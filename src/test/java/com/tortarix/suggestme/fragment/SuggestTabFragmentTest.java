package com.tortarix.suggestme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestEditInterestActivity;
import com.tortarix.suggestme.activity.SuggestMeAskToPeopleActivity;
import com.tortarix.suggestme.activity.SuggestMeHomeActivity;
import com.tortarix.suggestme.activity.SuggestMeNeedActivity;
import com.tortarix.suggestme.activity.SuggestMePostAnswerActivity;
import com.tortarix.suggestme.activity.SuggestMePostQuestionEditActivity;
import com.tortarix.suggestme.activity.SuggestMeReportNeedActivity;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;
import com.tortarix.suggestme.model.profilemodel.comon.QuestionModel;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Suggest tab: needs on my interests, needs people asked me, and needs I passed. */
public class SuggestTabFragmentTest extends BackendTest {
    /**
     * The positions of the three pages in the tab's ViewPager.
     */
    private static final int SUGGEST = 0, REQUESTS = 1, PASSED = 2;
    /**
     * Kept so that a test can pause and resume the home activity.
     */
    private ActivityController<SuggestMeHomeActivity> screen;
    private SuggestMeHomeActivity home;
    private String[] me;
    /**
     * Author of the seeded needs. anotherNeedAskedOfMe reuses it, so every need in one test has
     * the same author.
     */
    private String asker;
    /**
     * The list of the page that swipe last took; it is replaced on each swipe.
     */
    private RecyclerView list;

    /** A new user with interests 1-5, and another user's need on interest 2: its id. */
    private String needOnMyInterest(String text) throws Exception {
        me = newUser("Uday");
        onboard(me[0]);
        asker = newUser("Bina")[0];
        // The location given here appears in the card's "Posted at Pune on" line.
        return post("post_question", "user_id", asker, "short_desc", text, "location", "Pune",
                "question_interest", "2").getString("question_id");
    }

    /** As needOnMyInterest, and its author asks me for a suggestion. */
    private String needAskedOfMe(String text) throws Exception {
        String q = needOnMyInterest(text);
        // The need's author asks me for a suggestion, which puts the need on the Requests page.
        post("ask_to_people", "user_id", asker, "people_id", me[0], "question_id", q);
        return q;
    }

    /** One more need of the same author on interest 2, and the author asks me for a suggestion. */
    private void anotherNeedAskedOfMe(String text) throws Exception {
        // The inner post creates the need and returns its id, and the outer post asks me about it.
        // Each call therefore adds one need and one ask.
        post("ask_to_people", "user_id", asker, "people_id", me[0], "question_id", post("post_question", "user_id", asker,
                "short_desc", text, "location", "Pune", "question_interest", "2").getString("question_id"));
    }

    /** Signs in, opens the Suggest tab, swipes to page and waits for its list. */
    private <T extends Fragment> T open(int page, Class<T> type) {
        // Each open builds a new home activity, so a test may call open more than once.
        screen = Robolectric.buildActivity(SuggestMeHomeActivity.class, logIn(me[1], PASSWORD)).setup();
        home = screen.get();
        ((ViewGroup) home.findViewById(R.id.home_bottom_bar)).getChildAt(SuggestMeHomeActivity.TAB_SUGGEST).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fills list with the requested page's RecyclerView.
        T fragment = swipe(page, type);
        View progress = fragment.getView().findViewById(R.id.progress_bar);
        // Waits until the spinner is gone and the page is either empty or has its first row bound.
        // This reads the adapter, so the page must have set one by then.
        idleUntil(() -> progress.getVisibility() == View.GONE
                && (list.getAdapter().getItemCount() == 0 || list.findViewHolderForAdapterPosition(0) != null));
        return fragment;
    }

    /** Swipes the open Suggest tab to page and takes its list. */
    private <T extends Fragment> T swipe(int page, Class<T> type) {
        ((ViewPager) home.findViewById(R.id.vpvw)).setCurrentItem(page);
        // Idling lets the pager create the page fragment and its view.
        shadowOf(Looper.getMainLooper()).idle();
        T fragment = null;
        // Scans the child fragments of the tab fragment in the home container and keeps the last
        // one of the requested type. If none matches, fragment stays null and the next line
        // throws.
        for (Fragment f : home.getSupportFragmentManager().findFragmentById(R.id.home_container).getChildFragmentManager().getFragments()) {
            fragment = type.isInstance(f) ? type.cast(f) : fragment;
        }
        list = (RecyclerView) fragment.getView().findViewById(R.id.recvw);
        return fragment;
    }

    private TextView text(int id) {
        // Always reads from the first card, which must already be bound.
        return (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private Intent click(int id) {
        text(id).performClick();
        // Returns the intent the tap started, or null if it started none.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the first card's question dialog and picks action in it. */
    private Intent dialogAction(int action) {
        // The more button on the first card opens the question dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_need).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(action).performClick();
        // Picking any action closes the dialog.
        assertFalse(dialog.isShowing());
        return shadowOf(home).getNextStartedActivity();
    }

    private boolean firstCardIs(String text) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Returns false while the first row is unbound, so it can be polled inside idleUntil.
        return row != null && text.equals(((TextView) row.itemView.findViewById(R.id.need_suggested)).getText().toString());
    }

    private boolean passedOnBackend(String need) {
        try {
            // Matches the raw reply text against "id":"<need>". JSONObject.toString writes no
            // spaces, so the quoted pattern fits its output.
            return post("get_passquestion", "user_id", me[0]).toString().contains("\"id\":\"" + need + "\"");
        } catch (Exception e) {
            // The checked exception is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** Follow, then Unfollow: the toast, the label and the backend's follower flag each time. */
    private void assertFollowToggles(String q) throws Exception {
        click(R.id.follow_need);
        // The toast and the label are polled because the backend reply arrives asynchronously.
        assertTrue(idleUntil(() -> "Follow Successfully".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(idleUntil(() -> "Unfollow".equals(text(R.id.follow_need).getText().toString())));
        // The backend's question detail, read as me, shows is_follow as "1" after following and
        // "0" after unfollowing.
        assertEquals("1", post("question_detail", "question_id", q, "user_id", me[0]).getJSONObject("data")
                .getJSONObject("question").getString("is_follow"));
        click(R.id.follow_need);
        assertTrue(idleUntil(() -> "Unfollow Successfully".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(idleUntil(() -> "Follow".equals(text(R.id.follow_need).getText().toString())));
        assertEquals("0", post("question_detail", "question_id", q, "user_id", me[0]).getJSONObject("data")
                .getJSONObject("question").getString("is_follow"));
    }

    /** The four actions of the question dialog open their screens with the need's id. */
    private void assertDialogActions(String q) {
        Intent ask = dialogAction(R.id.txtaskvw);
        assertEquals(SuggestMeAskToPeopleActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(q, ask.getStringExtra("question_id"));
        // The ask action also shows this toast.
        assertEquals("Ask some one", ShadowToast.getTextOfLatestToast());
        Intent report = dialogAction(R.id.txtreportvw);
        assertEquals(SuggestMeReportNeedActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(q, report.getStringExtra("question_id"));
        Intent edit = dialogAction(R.id.txteditneedvw);
        assertEquals(SuggestMePostQuestionEditActivity.class.getName(), edit.getComponent().getClassName());
        // The edit action passes the whole need as a parcelable QuestionModel, together with its
        // interest list.
        assertEquals(q, ((QuestionModel) edit.getParcelableExtra("questionModel")).getId());
        ArrayList<InterestModel> topics = edit.getParcelableArrayListExtra("InterestList");
        assertEquals("Cooking", topics.get(0).getName());
        Intent editTopics = dialogAction(R.id.txtedittopicsvw);
        assertEquals(SuggestEditInterestActivity.class.getName(), editTopics.getComponent().getClassName());
        // The topics action uses the key "Question_id", with a capital Q, unlike the other
        // actions.
        assertEquals(q, editTopics.getStringExtra("Question_id"));
    }

    private void assertOpensNeedAndSuggest(String q, String text) {
        // Tapping the need text opens the need screen. The suggest button opens the answer form
        // with the need's id and text.
        Intent need = click(R.id.need_suggested);
        assertEquals(SuggestMeNeedActivity.class.getName(), need.getComponent().getClassName());
        assertEquals(q, need.getStringExtra("mQuestionId"));
        Intent suggest = click(R.id.suggest_need);
        assertEquals(SuggestMePostAnswerActivity.class.getName(), suggest.getComponent().getClassName());
        assertEquals(q, suggest.getStringExtra("question_id"));
        assertEquals(text, suggest.getStringExtra("question_detail"));
    }

    @Test
    public void suggestPageListsNeedsOnMyInterests() throws Exception {
        needOnMyInterest("Which cooking class is good?");
        open(SUGGEST, InterestBasedSuggestFragment.class);
        assertEquals("Which cooking class is good?", text(R.id.need_suggested).getText().toString());
        assertTrue(text(R.id.need_time_info).getText().toString().startsWith("Posted at Pune on "));
        assertEquals("Follow", text(R.id.follow_need).getText().toString());
        // Cards on the Suggest page hide the "asked by" line.
        assertEquals(View.GONE, text(R.id.asked_by).getVisibility());
    }

    @Test
    public void suggestCardOpensTheNeedAndTheSuggestionForm() throws Exception {
        String q = needOnMyInterest("Where to buy spices?");
        open(SUGGEST, InterestBasedSuggestFragment.class);
        assertOpensNeedAndSuggest(q, "Where to buy spices?");
    }

    @Test
    public void suggestCardFollowsAndUnfollowsTheNeed() throws Exception {
        String q = needOnMyInterest("Best knife sharpener?");
        open(SUGGEST, InterestBasedSuggestFragment.class);
        assertFollowToggles(q);
    }

    @Test
    public void passingRemovesTheCardAndRecordsThePass() throws Exception {
        String q = needOnMyInterest("Any vegan bakery?");
        open(SUGGEST, InterestBasedSuggestFragment.class);
        // The card count before passing, so that a drop of exactly one can be checked.
        int cards = list.getAdapter().getItemCount();
        click(R.id.pass_need);
        // Waits until the list has one card fewer and the passed need is no longer first.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == cards - 1 && !firstCardIs("Any vegan bakery?")));
        assertTrue(passedOnBackend(q));
    }

    @Test
    public void suggestCardDialogOpensAskReportEditAndTopics() throws Exception {
        String q = needOnMyInterest("Where to rent a cycle?");
        open(SUGGEST, InterestBasedSuggestFragment.class);
        assertDialogActions(q);
    }

    /** Taps follow on the open page's first card and leaves for the More tab before the backend answers (it answers nothing while its lock is held). */
    private void followAndLeave(String toast) {
        // While the lock is held, the follow reply cannot arrive. The tap therefore happens on the
        // Suggest tab and its reply lands after the More tab has replaced it.
        synchronized (server) {
            click(R.id.follow_need);
            ((ViewGroup) home.findViewById(R.id.home_bottom_bar)).getChildAt(SuggestMeHomeActivity.TAB_MORE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the lock is released, the toast still appears even though the page is gone.
        assertTrue(idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void followConfirmsAfterTheTabIsLeft() throws Exception {
        // A need that was asked of me shows on both the Suggest and the Requests pages. The first
        // follow is made from Suggest, so the second tap, made from Requests, unfollows it.
        needAskedOfMe("Who tunes pianos?");
        open(SUGGEST, InterestBasedSuggestFragment.class);
        followAndLeave("Follow Successfully");
        open(REQUESTS, SuggestMeRequestFragment.class);
        followAndLeave("Unfollow Successfully");
    }

    /** Passes the first two cards before the backend answers, then comes back to the page and scrolls it before the reload. */
    private void passTwoThenReturnAndScroll(Fragment page, String third) {
        synchronized (server) {
            click(R.id.pass_need);
            // The second card's pass is tapped before the first card's removal reply can arrive.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pass_need).performClick();
        }
        // Cards are newest first. On the Suggest page, needs 9 and 8 are passed, so 7 comes up.
        // The Requests page then starts at 7, and passing 7 and 6 brings up 5.
        assertTrue(idleUntil(() -> firstCardIs(third)));
        synchronized (server) {
            // Pausing and resuming the home under the lock queues a reload, and the list is
            // scrolled before the reload's reply arrives.
            screen.pause().resume();
            list.scrollBy(0, 3000);
        }
        View progress = page.getView().findViewById(R.id.progress_bar);
        // The helper ends once the reload's spinner is gone.
        assertTrue(idleUntil(() -> progress.getVisibility() == View.GONE));
    }

    @Test
    public void quickPassesAndAReturnKeepTheCardsRight() throws Exception {
        needOnMyInterest("Quick pass 0");
        // Nine needs asked of me on top of the first need, ten in all.
        for (int i = 1; i < 10; i++) {
            anotherNeedAskedOfMe("Quick pass " + i);
        }
        passTwoThenReturnAndScroll(open(SUGGEST, InterestBasedSuggestFragment.class), "Quick pass 7");
        passTwoThenReturnAndScroll(open(REQUESTS, SuggestMeRequestFragment.class), "Quick pass 5");
    }

    @Test
    public void twoQuickFollowsEachFollowTheirOwnCard() throws Exception {
        needAskedOfMe("Quick follow 0");
        anotherNeedAskedOfMe("Quick follow 1");
        open(REQUESTS, SuggestMeRequestFragment.class);
        // Holds a reference to the second card's follow label before either tap.
        TextView second = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.follow_need);
        synchronized (server) {
            click(R.id.follow_need);
            second.performClick();
        }
        // Joins both labels so that one poll checks that each card turned to "Unfollow".
        assertTrue(idleUntil(() -> "Unfollow Unfollow".equals(text(R.id.follow_need).getText() + " " + second.getText())));
    }

    @Test
    public void aFollowReplyLeavesTheCardWhoseMoreWasTappedSelected() throws Exception {
        // The older need is the second card, since the newer need is posted after it.
        String older = needAskedOfMe("Ask about this one");
        anotherNeedAskedOfMe("Follow this one");
        open(REQUESTS, SuggestMeRequestFragment.class);
        synchronized (server) {
            click(R.id.follow_need);
            // The dialog of the second card is opened while the first card's follow reply is still
            // held.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.more_need).performClick();
        }
        assertTrue(idleUntil(() -> "Unfollow".equals(text(R.id.follow_need).getText().toString())));
        ShadowDialog.getLatestDialog().findViewById(R.id.txtaskvw).performClick();
        // After the follow reply, the dialog's ask action still carries the older need's id, not
        // that of the card that was followed.
        assertEquals(older, shadowOf(home).getNextStartedActivity().getStringExtra("question_id"));
    }

    @Test
    public void requestsPageListsNeedsPeopleAskedMe() throws Exception {
        needAskedOfMe("Can you suggest a cook?");
        open(REQUESTS, SuggestMeRequestFragment.class);
        assertEquals("Can you suggest a cook?", text(R.id.need_suggested).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.asked_by).getVisibility());
        // The card shows "Asked by -" followed by the asker's name.
        assertEquals("Asked by -Bina", text(R.id.asked_by).getText().toString());
    }

    @Test
    public void requestCardOpensTheNeedAndTheSuggestionForm() throws Exception {
        String q = needAskedOfMe("Which oven should I buy?");
        open(REQUESTS, SuggestMeRequestFragment.class);
        assertOpensNeedAndSuggest(q, "Which oven should I buy?");
    }

    @Test
    public void requestCardFollowsAndUnfollowsTheNeed() throws Exception {
        String q = needAskedOfMe("Good pressure cooker brand?");
        open(REQUESTS, SuggestMeRequestFragment.class);
        assertFollowToggles(q);
    }

    @Test
    public void passingARequestMovesItToThePassedPage() throws Exception {
        String q = needAskedOfMe("Where to buy a tawa?");
        open(REQUESTS, SuggestMeRequestFragment.class);
        click(R.id.pass_need);
        assertTrue(idleUntil(() -> !firstCardIs("Where to buy a tawa?")));
        assertTrue(passedOnBackend(q));
        swipe(PASSED, SuggestMePassedFragment.class);
        // After passing, the same need appears first on the Passed page.
        assertTrue(idleUntil(() -> firstCardIs("Where to buy a tawa?")));
    }

    @Test
    public void requestCardDialogOpensAskReportEditAndTopics() throws Exception {
        String q = needAskedOfMe("Who sells fresh pasta?");
        open(REQUESTS, SuggestMeRequestFragment.class);
        assertDialogActions(q);
    }

    @Test
    public void passedPageListsPassedNeedsWithoutActionsAndOpensThem() throws Exception {
        String q = needOnMyInterest("Which gas stove lasts?");
        // Passes the need directly through the backend before signing in.
        post("question_pass", "user_id", me[0], "que_id", q, "flag_id", "9");
        open(PASSED, SuggestMePassedFragment.class);
        assertEquals("Which gas stove lasts?", text(R.id.need_suggested).getText().toString());
        // Passed cards hide their action row.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.suggest_action).getVisibility());
        Intent need = click(R.id.need_suggested);
        assertEquals(SuggestMeNeedActivity.class.getName(), need.getComponent().getClassName());
        assertEquals(q, need.getStringExtra("mQuestionId"));
    }

    @Test
    public void newUserSeesNoRecordOnRequestsAndPassed() throws Exception {
        me = newUser("Vani");
        onboard(me[0]);
        SuggestMeRequestFragment requests = open(REQUESTS, SuggestMeRequestFragment.class);
        // With no needs seeded, both pages end on their no-record view. The condition is polled
        // because the view appears only after the backend reply.
        assertTrue(idleUntil(() -> requests.getView().findViewById(R.id.no_record).getVisibility() == View.VISIBLE));
        SuggestMePassedFragment passed = open(PASSED, SuggestMePassedFragment.class);
        assertTrue(idleUntil(() -> passed.getView().findViewById(R.id.no_record).getVisibility() == View.VISIBLE));
    }
}
