/*
 * Robolectric tests that drive the history screen against the backend through the helpers
 * inherited from BackendTest. Each test creates users, needs and suggestions with post calls, then
 * builds SuggestMeHistoryActivity from a More-tab intent. The tests read its two pages, the needs
 * asked and the needs suggested on, through list(). list() polls the fragment manager until the
 * requested page has a view and shows either rows or its no-record text, so assertions run only
 * after the asynchronous load. Vote checks compare both the card and the backend record from
 * need_suggested, polling with idleUntil because the requests finish later.
 */
package com.tortarix.suggestme.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestMeHistoryActivity;
import com.tortarix.suggestme.activity.SuggestMeNeedActivity;
import com.tortarix.suggestme.activity.SuggestMeProfileActivity;
import com.tortarix.suggestme.activity.SuggestMeReportNeedActivity;
import com.tortarix.suggestme.apiinterface.PostQuestionApi;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** History (More tab): the needs I asked and the needs I suggested on. */
public class HistoryTest extends BackendTest {
    /**
     * Longer than 60 characters, so the suggested card shows only its first 60 characters followed
     * by "...Read More", as mySuggestionsAreListedAndVoted asserts.
     */
    private static final String ANSWER = "Dr. Kale on FC Road: gentle, quick, and he explains every step before he starts.";
    /**
     * Ids returned by newUser; index 0 is the user id sent as user_id in every post call and
     * intent check here.
     */
    private String[] me;
    /**
     * Set only when openHistory runs with data; with no data both stay null and are never read.
     */
    private String theirNeed, myNeed;
    private SuggestMeHistoryActivity screen;

    /** Someone's need I suggested on and a need of my own, then my history opened from the More tab. */
    private void openHistory(boolean withData) throws Exception {
        me = newUser("Nisha");
        onboard(me[0]);
        if (withData) {
            String[] omar = newUser("Omar");
            // The other user's need is posted first and then answered by the signed-in user, so it
            // lands on the suggested page, while the user's own need lands on the asked page.
            theirNeed = post("post_question", "user_id", omar[0], "short_desc", "Best dentist in Pune?",
                    "location", "Pune", "question_interest", "1").getString("question_id");
            post("post_answer", "user_id", me[0], "question_id", theirNeed, "answer_desc", ANSWER, "anonymous", "0");
            myNeed = post("post_question", "user_id", me[0], "short_desc", "Where to buy a bicycle?",
                    "location", "Kothrud", "question_interest", "2").getString("question_id");
        }
        // The data must exist before this line, because setup() creates, starts and resumes the
        // activity, which attaches the pages and starts their first load.
        screen = Robolectric.buildActivity(SuggestMeHistoryActivity.class, fromMoreTab(me, R.id.history_layout)).setup().get();
    }

    /** The list of the page of the given class, once it shows rows or its no-record text. */
    private RecyclerView list(Class<? extends Fragment> page) {
        // A one-element array, because the lambda can only capture effectively final locals; the
        // loop stores the match in it.
        Fragment[] found = new Fragment[1];
        idleUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // A fragment whose view is not yet created is skipped; if several match, the last
                // one found is kept.
                if (page.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            // The wait ends on either a filled list or a visible no-record text, so the same
            // helper serves both the empty and the filled history.
            return found[0] != null && (((RecyclerView) found[0].getView().findViewById(R.id.recvw)).getChildCount() > 0
                    || found[0].getView().findViewById(R.id.no_record).getVisibility() == View.VISIBLE);
        });
        return (RecyclerView) found[0].getView().findViewById(R.id.recvw);
    }

    private static TextView text(RecyclerView list, int id) {
        // Reads from the first row only, so callers must have waited through list() for at least
        // one row.
        return (TextView) list.getChildAt(0).findViewById(id);
    }

    private JSONObject myAnswer() {
        try {
            // Uses the first need in need_suggested and its first answer; in these tests the user
            // has made exactly one suggestion, so that answer is theirs.
            return post("need_suggested", "user_id", me[0]).getJSONArray("data").getJSONObject(0).getJSONArray("answer").getJSONObject(0);
        } catch (Exception e) {
            // Rethrown unchecked, so that a failed lookup inside an idleUntil lambda fails the
            // test without a checked exception.
            throw new AssertionError(e);
        }
    }

    private Intent clicked(View view) {
        view.performClick();
        // The intent the click started, or null when the click started no activity.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void myNeedsAreListedAndOpen() throws Exception {
        openHistory(true);
        RecyclerView asked = list(NeedAskedFragment.class);
        assertEquals(1, asked.getChildCount());
        assertEquals("Where to buy a bicycle?", text(asked, R.id.txtQUESTIONvw).getText().toString());
        // The rest of the time text carries the posting date, so only its prefix is compared.
        assertEquals(true, text(asked, R.id.txtTIMEvw).getText().toString().startsWith("Posted at Kothrud on "));
        Intent need = clicked(text(asked, R.id.txtQUESTIONvw));
        assertEquals(SuggestMeNeedActivity.class.getName(), need.getComponent().getClassName());
        assertEquals(myNeed, need.getStringExtra("mQuestionId"));
    }

    @Test
    public void aNewUserHasNoHistory() throws Exception {
        openHistory(false);
        for (RecyclerView rows : new RecyclerView[]{list(NeedAskedFragment.class), list(NeedSuggestedFragment.class)}) {
            assertEquals(0, rows.getChildCount());
            assertEquals(View.VISIBLE, ((View) rows.getParent()).findViewById(R.id.no_record).getVisibility());
        }
    }

    @Test
    public void mySuggestionsAreListedAndVoted() throws Exception {
        openHistory(true);
        RecyclerView suggested = list(NeedSuggestedFragment.class);
        // The three texts are joined so that a single assertion covers question, shortened answer
        // and author name.
        assertEquals("Best dentist in Pune? | " + ANSWER.substring(0, 60) + "...Read More | Nisha",
                text(suggested, R.id.txtQUESTIONvw).getText() + " | " + text(suggested, R.id.txtANSWERvw).getText()
                        + " | " + text(suggested, R.id.txtnamevw).getText());
        int accent = ContextCompat.getColor(screen, R.color.accent);

        // A helpful tap should move the card to "HelpFul 1" in the accent color and set helpful 1
        // and flag 1 on the backend.
        text(suggested, R.id.txtHEALPFULvw).performClick();
        idleUntil(() -> text(suggested, R.id.txtHEALPFULvw).getText().toString().equals("HelpFul 1"));
        assertEquals(accent, text(suggested, R.id.txtHEALPFULvw).getCurrentTextColor());
        idleUntil(() -> myAnswer().optString("helpful").equals("1"));
        assertEquals("1", myAnswer().getString("flag"));

        // Not-helpful after helpful replaces the vote: the card's helpful count drops back to 0,
        // and the backend ends with flag 2, helpful 0 and Nothelpful 1.
        text(suggested, R.id.txtNOTHEALPFULvw).performClick();
        idleUntil(() -> text(suggested, R.id.txtHEALPFULvw).getText().toString().equals("HelpFul 0"));
        assertEquals(accent, text(suggested, R.id.txtNOTHEALPFULvw).getCurrentTextColor());
        idleUntil(() -> myAnswer().optString("Nothelpful").equals("1"));
        assertEquals("2 0", myAnswer().getString("flag") + " " + myAnswer().getString("helpful"));
    }

    @Test
    public void aSuggestionOpensItsNeedShareReportAndProfile() throws Exception {
        openHistory(true);
        RecyclerView suggested = list(NeedSuggestedFragment.class);
        assertEquals(theirNeed, clicked(text(suggested, R.id.txtQUESTIONvw)).getStringExtra("mQuestionId"));

        // The share click starts a chooser, and the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent share = clicked(text(suggested, R.id.txtSHAREvw)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.appshare.example?questionId=" + theirNeed, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", share.getType());

        // The more icon only opens a dialog; its txtvw item is what starts the report screen.
        suggested.getChildAt(0).findViewById(R.id.imgMOREvw).performClick();
        Intent report = clicked(ShadowDialog.getLatestDialog().findViewById(R.id.txtvw));
        assertEquals(SuggestMeReportNeedActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(theirNeed, report.getStringExtra("question_id"));

        Intent profile = clicked(text(suggested, R.id.txtnamevw));
        assertEquals(SuggestMeProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile opened is the signed-in user's own, because they wrote the suggestion.
        assertEquals(me[0], profile.getStringExtra("user_id"));
    }

    /** Omar's need "Best bakery in Pune?" with a photo, posted through the app's own post call: its id. */
    private static String needWithPhoto(String userId) throws Exception {
        // One text/plain part for each form field, keyed by field name, as PostQuestionApi
        // expects.
        Map<String, RequestBody> parts = new HashMap<>();
        for (String[] f : new String[][]{{"user_id", userId}, {"short_desc", "Best bakery in Pune?"}, {"location", "Pune"}, {"question_interest", "1"}}) {
            parts.put(f[0], RequestBody.create(MediaType.parse("text/plain"), f[1]));
        }
        parts.put("question_image\"; filename=\"cake.png\" ", RequestBody.create(MediaType.parse("image/*"), "png"));
        // execute() runs the request synchronously on the test thread and returns the id of the
        // new need.
        return UrlConstants.mRETROFIT.create(PostQuestionApi.class).postQuestion(parts).execute().body().question_id;
    }

    @Test
    public void aRecycledCardShowsThePhotoOfItsNeed() throws Exception {
        me = newUser("Nisha");
        onboard(me[0]);
        String[] omar = newUser("Omar");
        for (String need : new String[]{needWithPhoto(omar[0]), post("post_question", "user_id", omar[0], "short_desc",
                "Best dentist in Pune?", "location", "Pune", "question_interest", "1").getString("question_id")}) {
            post("post_answer", "user_id", me[0], "question_id", need, "answer_desc", ANSWER, "anonymous", "0");
        }
        screen = Robolectric.buildActivity(SuggestMeHistoryActivity.class, fromMoreTab(me, R.id.history_layout)).setup().get();
        RecyclerView suggested = list(NeedSuggestedFragment.class);
        // list() returns after the first row, so the test waits until both suggestions are bound.
        idleUntil(() -> suggested.getChildCount() == 2);
        // The row order is not assumed. For example, if row 0 shows the bakery need, bakery is 0
        // and the dentist is at 1 - 0 = 1.
        int bakery = text(suggested, R.id.txtQUESTIONvw).getText().toString().equals("Best bakery in Pune?") ? 0 : 1;
        RecyclerView.ViewHolder dentist = suggested.findViewHolderForAdapterPosition(1 - bakery);
        assertEquals(View.GONE, dentist.itemView.findViewById(R.id.llQueIIMvw).getVisibility());
        // Rebinding the holder that showed no photo to the photo need must make the image layout
        // visible again, which checks that binding sets this visibility in both directions.
        suggested.getAdapter().bindViewHolder(dentist, bakery); // the dentist's card is recycled for the bakery
        assertEquals(View.VISIBLE, dentist.itemView.findViewById(R.id.llQueIIMvw).getVisibility());
    }
}
