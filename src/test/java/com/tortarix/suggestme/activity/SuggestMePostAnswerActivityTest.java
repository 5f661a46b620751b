/*
 * Drives the suggestion screen under Robolectric, reached by tapping controls on a need screen
 * opened by a viewer. Each test takes the intent the need screen started and builds the suggestion
 * activity from it through open, which first checks where the intent points. Text goes in and is
 * sent through submit. Results are read back in two ways: from the need's detail JSON for a given
 * user, and from a need screen that is resumed or reopened, so the test covers both the saved data
 * and what appears on screen.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.utils.UrlConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Suggesting on a need (SuggestMePostAnswerActivity), opened from the need screen, and viewing a suggestion's image. */
public class SuggestMePostAnswerActivityTest extends NeedTestBase {

    /**
     * Checks that the intent names SuggestMePostAnswerActivity and carries the current needId
     * under "question_id" before building it. A wrong target or id then fails here, not as a
     * puzzling later assertion. setup() runs the activity through create, start and resume.
     */
    private SuggestMePostAnswerActivity open(Intent intent) {
        assertEquals(SuggestMePostAnswerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(needId, intent.getStringExtra("question_id"));
        return Robolectric.buildActivity(SuggestMePostAnswerActivity.class, intent).setup().get();
    }

    /**
     * Sets the suggestion text and then clicks submit. The post completes asynchronously, so
     * callers either check the field's error at once or wait for the screen to finish.
     */
    private static void submit(SuggestMePostAnswerActivity screen, String suggestion) {
        ((EditText) screen.findViewById(R.id.edtANSWERvw)).setText(suggestion);
        screen.findViewById(R.id.btnsubmitvw).performClick();
    }

    @Test
    public void theFirstSuggestionIsPostedAndShownOnTheNeed() throws Exception {
        needOfOmkar("1", false);
        SuggestMeNeedActivity need = openNeedAs("Sana");
        // Before any suggestion exists, the count label shows the first-suggestion prompt. Tapping
        // that label opens the suggestion screen.
        assertEquals("Click to become the first suggestion giver", textAt(need, 0, R.id.txtAnswerCountvw));
        row(need, 0).findViewById(R.id.txtAnswerCountvw).performClick();
        SuggestMePostAnswerActivity suggest = open(shadowOf(need).getNextStartedActivity());
        assertEquals("Good tailor in Pune?", ((TextView) suggest.findViewById(R.id.txtQUESTIONvw)).getText().toString());
        // Two spaces count as empty. The submit is refused with an error on the field and nothing
        // is posted, so the text is trimmed before it is checked.
        submit(suggest, "  ");
        assertEquals("Please Enter Suggestion", ((EditText) suggest.findViewById(R.id.edtANSWERvw)).getError().toString());

        submit(suggest, "Try Mehta Tailors on FC Road");
        // idleUntil keeps the looper running until the screen finishes, which happens only after
        // the post's reply arrives.
        assertTrue(idleUntil(suggest::isFinishing));
        assertEquals("Suggestion posted successfully", ShadowToast.getTextOfLatestToast());
        // The new suggestion is read back from the viewer's detail. "anonymous" is "0" because the
        // checkbox was left unchecked.
        JSONObject posted = detail(viewer[0]).getJSONArray("answer").getJSONObject(0);
        assertEquals("Try Mehta Tailors on FC Road 0 " + viewer[0], posted.getString("answer_desc") + " "
                + posted.getString("anonymous") + " " + posted.getString("user_id"));

        // The assertion below depends on the need screen refreshing its rows when it resumes.
        // After the refresh, the count reads "Suggestions 1" and row 1 holds the new text.
        needScreen.pause().stop().restart().resume();
        assertTrue(idleUntil(() -> "Suggestions 1".equals(textAt(need, 0, R.id.txtAnswerCountvw))
                && "Try Mehta Tailors on FC Road".equals(textAt(need, 1, R.id.txtANSWERvw))));
    }

    @Test
    public void aSuggestionsImageOpensFullScreen() throws Exception {
        needOfOmkar("1", false);
        SuggestMeNeedActivity need = openNeedAs("Sana");
        // This time the suggestion screen is reached from the row's suggest control, not the count
        // label. open confirms that both lead to the same activity and need id.
        row(need, 0).findViewById(R.id.txtSuggestvw).performClick();
        SuggestMePostAnswerActivity suggest = open(shadowOf(need).getNextStartedActivity());
        suggest.findViewById(R.id.image_layout).performClick();
        // After a photo is chosen, the image label must show the value pickPhoto returns, and the
        // image view must hold a drawable.
        assertEquals(pickPhoto(suggest), ((TextView) suggest.findViewById(R.id.txtAddImagevw)).getText().toString());
        assertNotNull(((ImageView) suggest.findViewById(R.id.imgIMAGEvw)).getDrawable());
        ((CheckBox) suggest.findViewById(R.id.cbvw)).setChecked(true);
        submit(suggest, "This one");
        assertTrue(idleUntil(suggest::isFinishing));

        // A null name reopens the need for its owner. ownersView is an effectively final copy
        // because need is reassigned, and a lambda cannot capture a reassigned local.
        need = openNeedAs(null);
        SuggestMeNeedActivity ownersView = need;
        assertTrue(idleUntil(() -> row(ownersView, 1) != null));
        assertEquals("Anonymous", textAt(need, 1, R.id.txtnamevw));
        row(need, 1).findViewById(R.id.imgIMAGEvw).performClick();
        Intent full = shadowOf(need).getNextStartedActivity();
        // The stored file name comes from the owner's detail. The full-screen intent must carry
        // that name appended to the answer image base path.
        String image = detail(owner[0]).getJSONArray("answer").getJSONObject(0).getString("answerimage");
        assertEquals(UrlConstants.SUGGEST_ME_ANSWER_IMAGE_PATH + image, full.getStringExtra("url"));
        SuggestMeProfileImageView imageView = Robolectric.buildActivity(SuggestMeProfileImageView.class, full).setup().get();
        ImageView shown = imageView.findViewById(R.id.imgIMAGEvw);
        // Waits until the viewer holds a decoded bitmap 300 pixels wide, so the test proves the
        // image really loaded instead of stopping at any drawable.
        assertTrue(idleUntil(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 300));
    }
}
