/*
 * Tests the topic editor of Omkar's need, opened from the need screen's chip row or its "more"
 * dialog. It shows the need's topics, searches for more, adds and removes them, and each change is
 * checked on screen and then in the backend's need detail. open() builds the editor from the
 * Intent the need screen started and sets the topics and found lists that names() reads.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortarix.suggestme.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Editing the topics (interests) of Omkar's need (SuggestEditInterestActivity), opened from his need screen. */
public class SuggestEditInterestActivityTest extends NeedTestBase {

    /**
     * Reset by each open(), so they always point at the editor built last.
     */
    private SuggestEditInterestActivity edit;
    private RecyclerView topics, found;

    private void open(Intent intent) {
        // The editor expects the need id under the extra "Question_id"; the assert catches the
        // need screen passing it under another key.
        assertEquals(needId, intent.getStringExtra("Question_id"));
        edit = Robolectric.buildActivity(SuggestEditInterestActivity.class, intent).setup().get();
        topics = edit.findViewById(R.id.interest_recycler_view);
        found = edit.findViewById(R.id.recvw);
        // Waiting for the first bound row lets names() and row() be used at once after open().
        assertTrue(idleUntil(() -> topics.getAdapter().getItemCount() > 0 && row(topics, 0) != null));
    }

    private static String names(RecyclerView list, int textId) {
        int count = list.getAdapter().getItemCount();
        // Waits until every item is laid out, so row(list, i) is non-null for each i; with two
        // topics the result is "Food, Cooking", and an empty list gives "".
        idleUntil(() -> list.getChildCount() == count && (count == 0 || row(list, count - 1) != null));
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < count; i++) {
            texts.append(i == 0 ? "" : ", ").append(((TextView) row(list, i).findViewById(textId)).getText());
        }
        return texts.toString();
    }

    private String saved() {
        // Reads the need's topics as the backend holds them for Omkar and joins their ids with
        // commas, e.g. "1,2,8" after Yoga is added.
        JSONArray interests = detail(owner[0]).optJSONArray("interest");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < interests.length(); i++) {
            ids.append(i == 0 ? "" : ",").append(interests.optJSONObject(i).optString("id"));
        }
        return ids.toString();
    }

    @Test
    public void theChipRowAndTheDialogOpenTheTopics() throws Exception {
        needOfOmkar("1,2", false);
        SuggestMeNeedActivity need = openNeedAs(null);
        RecyclerView chips = row(need, 0).findViewById(R.id.recvw);
        // Two topics give three children in the chip row; the third one, clicked next, opens the
        // editor.
        assertTrue(idleUntil(() -> chips.getChildCount() == 3));
        chips.getChildAt(2).performClick();
        open(shadowOf(need).getNextStartedActivity());
        // Ids 1 and 2 of the need are shown by name, Food and Cooking.
        assertEquals("Food, Cooking", names(topics, R.id.edit_interest_item));

        open(fromMoreDialog(need, 0, R.id.txtedittopicsvw));
        assertEquals("Edit Topic", ShadowToast.getTextOfLatestToast());
        assertEquals("Food, Cooking", names(topics, R.id.edit_interest_item));
    }

    @Test
    public void searchedTopicsAreAddedAndSaved() throws Exception { // editing topics: search and add
        needOfOmkar("1,2", false);
        open(fromMoreDialog(openNeedAs(null), 0, R.id.txtedittopicsvw));
        ((EditText) edit.findViewById(R.id.serach_interest)).setText("zzz");
        assertTrue(idleUntil(() -> edit.findViewById(R.id.no_record).getVisibility() == View.VISIBLE));
        ((EditText) edit.findViewById(R.id.serach_interest)).setText("yog");
        assertTrue(idleUntil(() -> found.getAdapter().getItemCount() == 1 && row(found, 0) != null));
        assertEquals("Yoga", names(found, R.id.add_interest_item));
        assertEquals(View.GONE, edit.findViewById(R.id.no_record).getVisibility());

        row(found, 0).findViewById(R.id.card_view).performClick();
        assertEquals("Food, Cooking, Yoga", names(topics, R.id.edit_interest_item));
        // The save reaches the backend after the click, so the ids are polled; Yoga is stored with
        // id 8 after the existing 1 and 2.
        assertTrue(idleUntil(() -> saved().equals("1,2,8")));
    }

    @Test
    public void topicsAreRemovedButNotTheLastOne() throws Exception { // editing topics: remove
        needOfOmkar("1,2", false);
        open(fromMoreDialog(openNeedAs(null), 0, R.id.txtedittopicsvw));
        // Removing Food leaves Cooking, and the backend keeps only id 2.
        row(topics, 0).findViewById(R.id.clear_interest).performClick();
        assertEquals("Cooking", names(topics, R.id.edit_interest_item));
        assertTrue(idleUntil(() -> saved().equals("2")));

        // Removing the last topic is refused with a toast, so both the list and the backend still
        // hold Cooking.
        row(topics, 0).findViewById(R.id.clear_interest).performClick();
        assertEquals("Select Interest", ShadowToast.getTextOfLatestToast());
        assertEquals("Cooking", names(topics, R.id.edit_interest_item));
        // Checked once without polling, since no change should be sent.
        assertEquals("2", saved());
    }
}
