/*
 * Tests the search screen. Typed text lists matching needs from the backend, a result opens its
 * need, and the submit button turns the typed text into a new need unless it is blank. searchFor
 * builds a fresh screen, sets the text and waits for the first result row. results joins the
 * titles of all rows, so both order and content are checked with one string compare.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tortarix.suggestme.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Search, opened from the home feed's search card: Sana looks for a need Omkar posted. */
public class SuggestMeSearchActivityTest extends NeedTestBase {

    private SuggestMeSearchActivity search;

    /**
     * Joins each row's title with " | " in adapter order. For example, two rows titled A and B
     * give "A | B".
     */
    private String results() {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < search.mRecyclerView.getAdapter().getItemCount(); i++) {
            texts.append(i == 0 ? "" : " | ").append(((TextView) row(search.mRecyclerView, i).findViewById(R.id.txtvw)).getText());
        }
        return texts.toString();
    }

    private void searchFor(String text) {
        search = Robolectric.buildActivity(SuggestMeSearchActivity.class).setup().get();
        search.mSearch.setText(text);
        // Waits for both an adapter and its first row, so any test that calls this needs at least
        // one match.
        idleUntil(() -> search.mRecyclerView.getAdapter() != null && row(search.mRecyclerView, 0) != null);
    }

    @Test
    public void typingListsTheMatchingNeedsAndADeletionSearchesTheRest() throws Exception {
        owner = newUser("Omkar");
        post("post_question", "user_id", owner[0], "short_desc", "Who repairs a gramophone?", "question_interest", "1");
        post("post_question", "user_id", owner[0], "short_desc", "Old records", "long_desc", "For my gramophone", "question_interest", "1");
        post("post_question", "user_id", owner[0], "short_desc", "Who repairs a radio?", "question_interest", "1");
        searchFor("Gramophone");
        // The match ignores case and also searches the long description: "Old records" has the
        // word only there.
        assertEquals("Old records | Who repairs a gramophone?", results());

        search.mSearch.setText("repairs a g");
        assertTrue(idleUntil(() -> search.mRecyclerView.getAdapter().getItemCount() == 1));
        // Removing the trailing g leaves "repairs a ", so the edit must start a new search that
        // widens the result from one need to both repair needs.
        search.mSearch.getText().delete(10, 11);
        assertTrue(idleUntil(() -> search.mRecyclerView.getAdapter().getItemCount() == 2 && row(search.mRecyclerView, 1) != null));
        assertEquals("Who repairs a radio? | Who repairs a gramophone?", results());
        // Clearing the text empties the list immediately, with no wait.
        search.mSearch.setText("");
        assertEquals(0, search.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aResultOpensItsNeed() throws Exception {
        owner = newUser("Omkar");
        needId = post("post_question", "user_id", owner[0], "short_desc", "Harmonium teacher in Pune?", "question_interest", "1")
                .getString("question_id");
        signedIn("Sana");
        searchFor("harmonium teacher");
        row(search.mRecyclerView, 0).findViewById(R.id.llvw).performClick();
        assertTrue(search.isFinishing());
        Intent open = shadowOf(search).getNextStartedActivity();
        // The row passes the need's id under mQuestionId, and the opened screen's first row shows
        // the same need's title.
        assertEquals(needId, open.getStringExtra("mQuestionId"));
        assertEquals("Harmonium teacher in Pune?", textAt(show(open), 0, R.id.txtQUESTIONvw));
    }

    @Test
    public void theTypedTextIsAskedAsANewNeedUnlessBlank() throws Exception {
        search = Robolectric.buildActivity(SuggestMeSearchActivity.class).setup().get();
        // Text made only of spaces counts as blank: the toast shows and no screen starts.
        search.mSearch.setText("   ");
        search.mSubmit.performClick();
        assertEquals("Need can not be blank", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        search.mSearch.setText("Where to buy a cycle?");
        search.mSubmit.performClick();
        assertTrue(search.isFinishing());
        Intent ask = shadowOf(search).getNextStartedActivity();
        assertEquals(SuggestMePostQuestionActivity.class.getName(), ask.getComponent().getClassName());
        // The typed text reaches the post screen in the question extra.
        assertEquals("Where to buy a cycle?", ask.getStringExtra("question"));
    }
}
