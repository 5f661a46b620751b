/*
 * Tests editing a need. The edit screen is built from the intent that fromMoreDialog returns after
 * the owner taps the edit entry in his need's dialog. Each test sets up the need with needOfOmkar
 * and, where needed, direct backend posts. The cases are: editing blocked with a toast, a save
 * refused by the server after a suggestion arrives mid-edit, and a save that changes the text and
 * interests while keeping values set on the backend beforehand.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.anton46.collectionitempicker.CollectionPicker;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.tortarix.suggestme.R;

/** Editing a need (SuggestMePostQuestionEditActivity), opened by Omkar from his need's dialog. */
public class SuggestMePostQuestionEditActivityTest extends NeedTestBase {

    /**
     * Taps the child whose position matches the label's position in the comma-joined chip text.
     * Unlike the posting test's helper, it does nothing when no label matches, so a missing chip
     * shows up only in a later assertion.
     */
    private static void tap(CollectionPicker picker, String text) {
        String[] texts = chips(picker).split(", ");
        for (int i = 0; i < texts.length; i++) {
            if (texts[i].equals(text)) {
                picker.getChildAt(i).performClick();
                return;
            }
        }
    }

    @Test
    public void aNeedWithSuggestionsCannotBeEdited() throws Exception {
        needOfOmkar("1,2", true);
        // For this need, fromMoreDialog yields null because no edit screen is started, and a toast
        // gives the reason.
        assertNull(fromMoreDialog(openNeedAs(null), 0, R.id.txteditneedvw));
        assertEquals("You can not edit question", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSuggestionArrivingWhileEditingStopsTheSave() throws Exception { // editing a need, refused by the backend
        needOfOmkar("1,2", false);
        SuggestMePostQuestionEditActivity edit = Robolectric.buildActivity(SuggestMePostQuestionEditActivity.class,
                fromMoreDialog(openNeedAs(null), 0, R.id.txteditneedvw)).setup().get();
        // Ravi's suggestion is posted straight to the backend after the edit screen has loaded, so
        // the screen saves without knowing about it.
        post("post_answer", "user_id", newUser("Ravi")[0], "question_id", needId, "answer_desc", "Mehta Tailors", "anonymous", "0");
        edit.mQuestion.setText("Good tailor in Kothrud?");
        edit.mSubmit.performClick();
        // The save is refused with server_error and the screen stays open. The stored short
        // description keeps its old value.
        assertTrue(idleUntil(() -> edit.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!edit.isFinishing());
        assertEquals("Good tailor in Pune?", detail(owner[0]).getJSONObject("question").getString("short_desc"));
    }

    @Test
    public void editsTheNeedAndItsInterests() throws Exception {
        needOfOmkar("1,2", false);
        // Anonymous and latitude are changed on the backend before the edit screen opens. The
        // final assertion expects both values to survive the save.
        post("edit_question", "user_id", owner[0], "question_id", needId, "anonymous", "1", "latitude", "18.52");
        Intent intent = fromMoreDialog(openNeedAs(null), 0, R.id.txteditneedvw);
        SuggestMePostQuestionEditActivity edit = Robolectric.buildActivity(SuggestMePostQuestionEditActivity.class, intent).setup().get();
        // The edit screen loads its 20 interest chips asynchronously, the same as the posting
        // screen.
        assertTrue(idleUntil(() -> edit.mAllCollectionPicker.getChildCount() == 20));
        assertEquals("Good tailor in Pune? For a linen suit Pune", edit.mQuestion.getText() + " " + edit.mDescription.getText()
                + " " + edit.mLocation.getText());
        assertEquals(View.VISIBLE, edit.mSelectedInterestLayout.getVisibility());
        // The need's current interests appear preselected, and the selected area is visible from
        // the start.
        assertEquals("Food, Cooking", chips(edit.mSelectedCollectionPicker));

        edit.mQuestion.setText("Good tailor in Kothrud?");
        // Food is removed and Travel added. Afterwards the saved need's interests are expected as
        // ids 2 then 4, with the location still Pune.
        tap(edit.mSelectedCollectionPicker, "Food");
        tap(edit.mAllCollectionPicker, "Travel");
        edit.mSubmit.performClick();
        assertTrue(idleUntil(edit::isFinishing));
        assertEquals("Need updated successfully", ShadowToast.getTextOfLatestToast());
        JSONObject need = detail(owner[0]);
        JSONObject question = need.getJSONObject("question");
        assertEquals("Good tailor in Kothrud? Pune 18.52 anonymous 1 2,4", question.getString("short_desc") + " "
                + question.getString("location") + " " + question.getString("latitude") + " anonymous "
                + question.getString("anonymous") + " " + need.getJSONArray("interest").getJSONObject(0)
                .getString("id") + "," + need.getJSONArray("interest").getJSONObject(1).getString("id"));
    }
}
