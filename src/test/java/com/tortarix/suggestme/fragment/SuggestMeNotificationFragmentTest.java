/*
 * Checks the home screen's notifications tab against the backend. Each test creates a user and has
 * other users follow, ask, post or answer through post calls. It then signs in and reads the text
 * of the list's rows. openNotifications waits until the progress view is gone and the first row is
 * bound, or no adapter is set at all. row returns an empty string for an unbound position, so an
 * idleUntil condition built on it simply retries instead of failing on null.
 */
package com.tortarix.suggestme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestMeHomeActivity;
import com.tortarix.suggestme.activity.SuggestMeNeedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Notifications tab: the sentences for each kind of notification, refresh and opening one. */
public class SuggestMeNotificationFragmentTest extends BackendTest {
    private SuggestMeHomeActivity home;
    /**
     * Set by openNotifications. All later row reads go through it.
     */
    private RecyclerView list;
    /**
     * From newUser: element 0 is sent as the user id and element 1 is used to sign in.
     */
    private String[] me;

    private void signUp(String name) throws Exception {
        me = newUser(name);
        onboard(me[0]);
    }

    private String myNeed(String text) throws Exception {
        // Posts a need by me on interest 1 and returns the id taken from the backend's reply.
        return post("post_question", "user_id", me[0], "short_desc", text, "question_interest", "1").getString("question_id");
    }

    private static void answer(String need, String by) throws Exception {
        // Creates a new user for each call, so every answer comes from a different person.
        post("post_answer", "user_id", newUser(by)[0], "question_id", need, "answer_desc", "Try this", "anonymous", "0");
    }

    /** Signs in, opens the notifications tab and waits for its reply. */
    private void openNotifications() {
        home = Robolectric.buildActivity(SuggestMeHomeActivity.class, logIn(me[1], PASSWORD)).setup().get();
        ((ViewGroup) home.findViewById(R.id.home_bottom_bar)).getChildAt(SuggestMeHomeActivity.TAB_NOTIFICATION).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = (RecyclerView) home.findViewById(R.id.notification_list);
        View progress = home.findViewById(R.id.progress_bar);
        // The condition also holds when no adapter was ever set, which covers the empty case. The
        // result is not asserted here; each test asserts on the rows afterwards.
        idleUntil(() -> progress.getVisibility() == View.GONE && (list.getAdapter() == null || list.findViewHolderForAdapterPosition(0) != null));
    }

    private String row(int position, int id) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // Text is trimmed before it is compared.
        return row == null ? "" : ((TextView) row.itemView.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void notificationsReadAsSentencesNewestFirst() throws Exception {
        signUp("Uma");
        // Another user starts following me; this is the oldest of the three events.
        post("insert_following", "user_id", newUser("Vik")[0], "following_id", me[0]);
        String asker = newUser("Bina")[0];
        String asked = post("post_question", "user_id", asker, "short_desc", "Any tutor?", "question_interest", "1").getString("question_id");
        // Another user posts a need and asks me about it.
        post("ask_to_people", "user_id", asker, "people_id", me[0], "question_id", asked);
        String mine = myNeed("Which bank is best?");
        answer(mine, "Chetan");
        // Two users answer my need, and the last answer is the newest event.
        answer(mine, "Dina");
        openNotifications();
        // The two answers merge into one row: the latest answerer's name plus "and 1 other" (2
        // answerers minus 1). The rows are newest first: answers, then the ask, then the follow.
        assertEquals("Dina and 1 other answered to your followed question Which bank is best?", row(0, R.id.notification_text));
        assertEquals("Bina posted a question on your wall", row(1, R.id.notification_text));
        assertEquals("Vik Starts following Uma", row(2, R.id.notification_text));
        // A row seconds old reads as a number followed by "Second" or "Seconds" and "ago".
        assertTrue(row(0, R.id.notification_date).matches("\\d+ Seconds? ago"));
        assertEquals(View.GONE, home.findViewById(R.id.no_notification).getVisibility());
    }

    @Test
    public void answersOnAFollowedNeedOrByAFollowedUserAreNamed() throws Exception {
        signUp("Veda");
        String[] author = newUser("Gopal");
        String followed = post("post_question", "user_id", author[0], "short_desc", "Good vet nearby?", "question_interest", "1").getString("question_id");
        post("question_follower", "user_id", me[0], "que_id", followed);
        answer(followed, "Hema");
        String[] friend = newUser("Irfan");
        post("insert_following", "user_id", me[0], "following_id", friend[0]);
        String other = post("post_question", "user_id", author[0], "short_desc", "Cheap movers?", "question_interest", "1").getString("question_id");
        post("post_answer", "user_id", friend[0], "question_id", other, "answer_desc", "Call Ravi", "anonymous", "0");
        openNotifications();
        assertEquals("Your followed user Irfan wrote answer to Cheap movers?", row(0, R.id.notification_text));
        assertEquals("Hema answered to your followed question Good vet nearby?", row(1, R.id.notification_text));
    }

    @Test
    public void newUserSeesNoNotification() throws Exception {
        signUp("Wamiq");
        openNotifications();
        // With nothing to show, the placeholder is visible and the list is hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_notification).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void pullToRefreshShowsNewNotifications() throws Exception {
        signUp("Xavier");
        post("insert_following", "user_id", newUser("Yamini")[0], "following_id", me[0]);
        openNotifications();
        assertEquals("Yamini Starts following Xavier", row(0, R.id.notification_text));
        // A follow made after the first load. setRefreshing does not call the refresh listener, so
        // the test calls onRefresh on the fragment that the home container holds while this tab is
        // open.
        post("insert_following", "user_id", newUser("Zoya")[0], "following_id", me[0]);
        ((SwipeRefreshLayout) home.findViewById(R.id.swipe_refresh)).setRefreshing(true);
        ((SuggestMeNotificationFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container)).onRefresh();
        // Polls until the reloaded list puts the new follow on top, with the earlier one moved to
        // row 1.
        assertTrue(idleUntil(() -> "Zoya Starts following Xavier".equals(row(0, R.id.notification_text))));
        assertEquals("Yamini Starts following Xavier", row(1, R.id.notification_text));
    }

    @Test
    public void answerNotificationOpensItsNeedAndFollowNotificationNothing() throws Exception {
        signUp("Zubin");
        post("insert_following", "user_id", newUser("Arun")[0], "following_id", me[0]);
        String mine = myNeed("Where to park near the fort?");
        answer(mine, "Bela");
        openNotifications();
        // A follow row starts nothing when clicked, so no intent is queued.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // An answer row opens its need, passing the need's id as "mQuestionId".
        Intent need = shadowOf(home).getNextStartedActivity();
        assertEquals(SuggestMeNeedActivity.class.getName(), need.getComponent().getClassName());
        assertEquals(mine, need.getStringExtra("mQuestionId"));
    }
}
