/*
 * Exercises the need screen through NeedTestBase. The base seeds a need from an interest-id list
 * and a flag that adds one named suggestion, opens it as a viewer by name or, with null, as the
 * owner, and offers row, textAt and detail to read RecyclerView rows and the backend's copy of the
 * need. In these tests row 0 is the need and later rows are suggestions. Each action is followed
 * by idleUntil on the shown text and on detail, because the screen's backend calls finish
 * asynchronously.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.model.profilemodel.comon.AnswerUserModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The need screen: Omkar's need with Ravi's suggestion. The dialogs' entries are tested with the screens they open. */
public class SuggestMeNeedActivityTest extends NeedTestBase {

    /**
     * Resolved through ContextCompat so the int compares directly with getCurrentTextColor.
     */
    private static int color(int colorId) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), colorId);
    }

    private static int colorAt(SuggestMeNeedActivity need, int position, int viewId) {
        return ((TextView) row(need, position).findViewById(viewId)).getCurrentTextColor();
    }

    @Test
    public void showsTheNeedWithItsInterestsAndSuggestions() throws Exception {
        needOfOmkar("1,2", true);
        SuggestMeNeedActivity need = openNeedAs("Sana");
        assertEquals("Good tailor in Pune?", textAt(need, 0, R.id.txtQUESTIONvw));
        assertEquals("For a linen suit", textAt(need, 0, R.id.txtQUESTIONDetailvw));
        assertEquals("Suggestions 1", textAt(need, 0, R.id.txtAnswerCountvw));
        RecyclerView interests = row(need, 0).findViewById(R.id.recvw);
        assertTrue(idleUntil(() -> interests.getChildCount() == 3));
        assertEquals("Food, Cooking, Edit Interest", chips(interests));
        assertTrue(idleUntil(() -> row(need, 1) != null));
        assertEquals("Ravi: Try Mehta Tailors", textAt(need, 1, R.id.txtnamevw) + ": " + textAt(need, 1, R.id.txtANSWERvw));
    }

    @Test
    public void theShareLinkOpensTheNeedAndAMissingNeedShowsAnError() throws Exception {
        needOfOmkar("1", false);
        signedIn("Sana");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.appshare.example?questionId=" + needId));
        assertEquals(SuggestMeNeedActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals("Good tailor in Pune?", textAt(show(link), 0, R.id.txtQUESTIONvw));
        // With the flag false there is no suggestion, hence the first-suggestion prompt.
        assertEquals("Click to become the first suggestion giver", textAt(needScreen.get(), 0, R.id.txtAnswerCountvw));

        // Same link with only the data replaced, so the action matches the first one.
        show(new Intent(link).setData(Uri.parse("https://www.appshare.example?questionId=0")));
        assertEquals(needScreen.get().getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        needScreen.get().onOptionsItemSelected(new RoboMenuItem(android.R.id.home)); // up with no need shown
        assertTrue(needScreen.get().isFinishing());
    }

    @Test
    public void pullToRefreshShowsNewSuggestions() throws Exception {
        needOfOmkar("1", true);
        SuggestMeNeedActivity need = openNeedAs("Sana");
        // The anonymous suggestion is posted straight to the backend after the screen loaded, so
        // only a refresh can show it.
        post("post_answer", "user_id", newUser("Asha")[0], "question_id", needId, "answer_desc", "Ask at FC Road", "anonymous", "1");
        // Refreshing is set first so the later check proves onRefresh turned it off.
        need.mSwipeRefreshLayout.setRefreshing(true);
        need.onRefresh();
        assertTrue(idleUntil(() -> "Suggestions 2".equals(textAt(need, 0, R.id.txtAnswerCountvw))));
        assertTrue(!need.mSwipeRefreshLayout.isRefreshing());
        // Row 2 may be off screen, so it is scrolled into view before it is read.
        need.mRecyclerView.scrollToPosition(2);
        assertTrue(idleUntil(() -> row(need, 2) != null));
        assertEquals("Anonymous: Ask at FC Road", textAt(need, 2, R.id.txtnamevw) + ": " + textAt(need, 2, R.id.txtANSWERvw));
    }

    @Test
    public void followAndNotHelpfulOnTheNeedReachTheBackend() throws Exception {
        needOfOmkar("1", false);
        SuggestMeNeedActivity need = openNeedAs("Sana");
        row(need, 0).findViewById(R.id.txtFollowvw).performClick();
        assertTrue(idleUntil(() -> "Unfollow".equals(textAt(need, 0, R.id.txtFollowvw))
                && detail(viewer[0]).optJSONObject("question").optString("is_follow").equals("1")));
        row(need, 0).findViewById(R.id.txtFollowvw).performClick();
        assertTrue(idleUntil(() -> "Follow".equals(textAt(need, 0, R.id.txtFollowvw))
                && detail(viewer[0]).optJSONObject("question").optString("is_follow").equals("0")));

        row(need, 0).findViewById(R.id.txtNOTHEALPFULvw).performClick();
        assertTrue(idleUntil(() -> detail(viewer[0]).optJSONObject("question").optString("flag").equals("2")));
        assertEquals(color(R.color.accent), colorAt(need, 0, R.id.txtNOTHEALPFULvw));
    }

    @Test
    public void sharesTheNeedAsText() throws Exception {
        needOfOmkar("1", false);
        SuggestMeNeedActivity need = openNeedAs("Sana");
        row(need, 0).findViewById(R.id.txtSharevw).performClick();
        Intent chooser = shadowOf(need).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser wraps an ACTION_SEND Intent, which carries the question text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Good tailor in Pune?"));
    }

    @Test
    public void ownerMarksTheSuggestionHelpfulThenNotHelpful() throws Exception {
        needOfOmkar("1", true);
        SuggestMeNeedActivity need = openNeedAs(null);
        assertTrue(idleUntil(() -> "HelpFul".equals(textAt(need, 1, R.id.txtHEALPFULvw))));
        row(need, 1).findViewById(R.id.txtHEALPFULvw).performClick();
        assertTrue(idleUntil(() -> "HelpFul (1)".equals(textAt(need, 1, R.id.txtHEALPFULvw))
                && detail(owner[0]).optJSONArray("answer").optJSONObject(0).optString("helpful").equals("1")));
        assertEquals(color(R.color.accent), colorAt(need, 1, R.id.txtHEALPFULvw));

        row(need, 1).findViewById(R.id.txtNOTHEALPFULvw).performClick();
        assertTrue(idleUntil(() -> "HelpFul".equals(textAt(need, 1, R.id.txtHEALPFULvw))
                && detail(owner[0]).optJSONArray("answer").optJSONObject(0).optString("FLAG").equals("2")));
        // Both counts in one string: helpful 0 and Nothelpful 1 after the switch.
        assertEquals("0 1", detail(owner[0]).getJSONArray("answer").getJSONObject(0).getString("helpful") + " "
                + detail(owner[0]).getJSONArray("answer").getJSONObject(0).getString("Nothelpful"));
        assertEquals(color(R.color.accent), colorAt(need, 1, R.id.txtNOTHEALPFULvw));
    }

    @Test
    public void theSuggestersNameOpensTheirProfile() throws Exception {
        needOfOmkar("1", true);
        SuggestMeNeedActivity need = openNeedAs("Sana");
        assertTrue(idleUntil(() -> row(need, 1) != null));
        row(need, 1).findViewById(R.id.llUserDetailvw).performClick();
        Intent profile = shadowOf(need).getNextStartedActivity();
        assertEquals(SuggestMeProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ravi[0], profile.getStringExtra("user_id"));
    }

    @Test
    public void theAnonymousSuggestersNameOpensNoProfile() throws Exception {
        needOfOmkar("1", true);
        post("post_answer", "user_id", newUser("Asha")[0], "question_id", needId, "answer_desc", "Ask at FC Road", "anonymous", "1");
        SuggestMeNeedActivity need = openNeedAs("Sana");
        for (int position = 1; position <= 2; position++) {
            // A copy for the lambdas, which need an effectively final variable.
            int shown = position;
            need.mRecyclerView.scrollToPosition(shown);
            assertTrue(idleUntil(() -> row(need, shown) != null));
            row(need, position).findViewById(R.id.txtHEALPFULvw).performClick();
            assertTrue(idleUntil(() -> "HelpFul (1)".equals(textAt(need, shown, R.id.txtHEALPFULvw))));
        }
        assertEquals("Anonymous", textAt(need, 2, R.id.txtnamevw));
        row(need, 2).findViewById(R.id.llUserDetailvw).performClick();
        assertNull(shadowOf(need).getNextStartedActivity());
    }

    @Test
    public void upReturnsTheFirstSuggestionToTheFeed() throws Exception {
        needOfOmkar("1", true);
        SuggestMeNeedActivity need = openNeedAs("Sana");
        need.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(need.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(need).getResultCode());
        AnswerUserModel first = shadowOf(need).getResultIntent().getParcelableExtra("answerModel");
        assertEquals(answerId, first.id);
    }
}
