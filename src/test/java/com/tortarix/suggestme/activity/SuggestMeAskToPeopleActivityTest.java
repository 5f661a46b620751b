/*
 * Opens the ask screen the way the need's owner reaches it. NeedTestBase creates the need, the
 * owner taps the ask entry in the need screen's more dialog, and the intent that tap started
 * launches the activity. The list shows people who share the need's interests. Tests check its row
 * labels, the local search filter and pull-to-refresh, then the ask button's states against what
 * the backend records. A last test checks that a picture that fails to load late does not
 * overwrite a row whose holder was recycled. Rows bind asynchronously, so every label read goes
 * through textAt, which polls for the row first.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.utils.UrlConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Asking people to suggest on Omkar's need, opened from the need screen's dialog; the people share its interests. */
public class SuggestMeAskToPeopleActivityTest extends NeedTestBase {

    /**
     * Both fields are set by openAsk and are replaced when a test opens the screen a second time.
     */
    private SuggestMeAskToPeopleActivity ask;
    private RecyclerView people;

    /** Omkar opens his need and taps "Ask someone" in its dialog. */
    private void openAsk() throws Exception {
        // The tap on txtaskvw in the dialog yields the intent the need screen started, which
        // carries the need's id as question_id.
        Intent intent = fromMoreDialog(openNeedAs(null), 0, R.id.txtaskvw);
        assertEquals("Ask some one", ShadowToast.getTextOfLatestToast());
        assertEquals(needId, intent.getStringExtra("question_id"));
        ask = Robolectric.buildActivity(SuggestMeAskToPeopleActivity.class, intent).setup().get();
        people = ask.findViewById(R.id.ask_to_people_list);
        // Waits until the adapter has people and row 0 is actually bound, so textAt(0, …) can read
        // it at once.
        assertTrue(idleUntil(() -> people.getAdapter().getItemCount() > 0 && row(people, 0) != null));
    }

    private String textAt(int position, int viewId) {
        // The poll's result is ignored; if the row never binds, the next line throws a
        // NullPointerException and the test fails there.
        idleUntil(() -> row(people, position) != null);
        return ((TextView) row(people, position).findViewById(viewId)).getText().toString();
    }

    /** A new user with both interests of the need (few others have both: they rank first). */
    private static String[] personWith(String name, String interests) throws Exception {
        String[] person = newUser(name);
        // interests is a comma-separated list of interest ids, for example "37,39", which onboard
        // receives as separate ids.
        onboard(person[0], interests.split(","));
        return person;
    }

    @Test
    public void listsPeopleFiltersThemRefreshesAndOpensAProfile() throws Exception {
        needOfOmkar("37,39", false);
        String[] zoravar = personWith("Zoravar", "37,39");
        openAsk();
        assertEquals("Zoravar Events, Local Services,  Ask", textAt(0, R.id.ask_people_user) + " "
                + textAt(0, R.id.ask_people_user_interest) + " " + textAt(0, R.id.ask_people_button));
        // The full count is remembered so the test can show that clearing the search restores
        // every row.
        int everyone = people.getAdapter().getItemCount();
        ((EditText) ask.findViewById(R.id.ask_people_search)).setText("Zora");
        // Filtering runs synchronously on the adapter, so the count is checked without waiting.
        assertEquals(1, people.getAdapter().getItemCount());
        ((EditText) ask.findViewById(R.id.ask_people_search)).setText("");
        assertEquals(everyone, people.getAdapter().getItemCount());

        // This person is created after the list loaded and only shows up once the list is
        // refreshed.
        personWith("Vinay", "37,39");
        ((SwipeRefreshLayout) ask.findViewById(R.id.ask_refresh)).setRefreshing(true);
        // setRefreshing only shows the spinner and does not call the listener, so the refresh is
        // triggered by calling onRefresh directly.
        ask.onRefresh();
        assertTrue(idleUntil(() -> people.getAdapter().getItemCount() == everyone + 1));

        // Row 0 is still the first person, so the profile must open with that person's id.
        row(people, 0).findViewById(R.id.ask_people_layout).performClick();
        Intent profile = shadowOf(ask).getNextStartedActivity();
        assertEquals(SuggestMeProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(zoravar[0], profile.getStringExtra("user_id"));
    }

    @Test
    public void asksAPersonOnceButNotOneWhoAlreadySuggested() throws Exception {
        // Each test uses its own pair of interests, which keeps the people ranked first down to
        // the ones it creates.
        needOfOmkar("36,38", false);
        String[] xerxes = personWith("Xerxes", "36,38"), yamini = personWith("Yamini", "36,38");
        // The first person has already suggested on the need before the screen opens.
        post("post_answer", "user_id", xerxes[0], "question_id", needId, "answer_desc", "Mehta Tailors", "anonymous", "0");
        openAsk();
        assertEquals("Xerxes Yamini", textAt(0, R.id.ask_people_user) + " " + textAt(1, R.id.ask_people_user));

        // Asks the second person; the label turns to "Asked" only after the backend answers.
        row(people, 1).findViewById(R.id.ask_people_button).performClick();
        assertTrue(idleUntil(() -> "Asked".equals(textAt(1, R.id.ask_people_button))));
        assertEquals("Question asked successfully", ShadowToast.getTextOfLatestToast());
        // The backend now lists the need first among the questions asked of that person.
        assertEquals(needId, post("user_interest_question", "user_id", yamini[0]).getJSONObject("data")
                .getJSONArray("question_asked").getJSONObject(0).getString("id"));
        // A repeat tap is refused on the device; the toast is checked without waiting.
        row(people, 1).findViewById(R.id.ask_people_button).performClick();
        assertEquals("You have alreday asked", ShadowToast.getTextOfLatestToast());

        // Asking someone who already answered is refused by the server, and the button keeps
        // saying Ask.
        row(people, 0).findViewById(R.id.ask_people_button).performClick();
        assertTrue(idleUntil(() -> "User already given answer to this question".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Ask", textAt(0, R.id.ask_people_button));

        // Opening the screen again reloads from the backend, so the Asked state must survive the
        // reload.
        openAsk();
        assertEquals("Yamini Asked", textAt(1, R.id.ask_people_user) + " " + textAt(1, R.id.ask_people_button));
    }

    @Test
    public void aRecycledRowKeepsItsInitialWhenThePictureOfItsLastPersonComesLate() throws Exception {
        needOfOmkar("33,35", false);
        String picture = UrlConstants.SUGGEST_ME_IMAGE_PATH + "moved.png"; // a photo the server no longer has
        // Creates a Facebook-login user whose profile picture is the missing file and gives that
        // user the need's two interests.
        onboard(post("fblogin", "user_social_id", "fb" + System.nanoTime(), "fullname", "Kiran", "profile_pic", picture)
                .getJSONObject("data").getString("id"), "33", "35");
        personWith("Lata", "33,35");
        openAsk();
        assertEquals("Kiran Lata", textAt(0, R.id.ask_people_user) + " " + textAt(1, R.id.ask_people_user));

        RecyclerView.ViewHolder lata = people.findViewHolderForAdapterPosition(1);
        // Binding to position 0 starts a load of the missing picture for this holder.
        people.getAdapter().bindViewHolder(lata, 0); // the holder is recycled from Kiran's row to Lata's
        // Rebinding at once to position 1 shows Lata's letter image before the first load has
        // ended.
        people.getAdapter().bindViewHolder(lata, 1);
        ImageView initial = lata.itemView.findViewById(R.id.ask_people_user_image);
        Drawable letter = initial.getDrawable();
        // Waits until the image loader has failed on the missing picture. The row must then still
        // show the same drawable object, not one put there by the late failure.
        assertTrue(imageLoaderGaveUp(ask, picture));
        assertSame(letter, initial.getDrawable());
    }
}
