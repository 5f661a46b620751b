package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Shared by the tests of the need screen and the screens it opens: Omkar's need, its screen, rows and a gallery pick. */
public abstract class NeedTestBase extends BackendTest {
    protected String[] owner, ravi, viewer;
    protected String needId, answerId;
    protected ActivityController<SuggestMeNeedActivity> needScreen;

    /** Omkar's need "Good tailor in Pune?" (interests given, e.g. "1,2" = Food, Cooking), with Ravi's suggestion if asked. */
    protected void needOfOmkar(String interests, boolean withSuggestion) throws Exception {
        owner = newUser("Omkar");
        onboard(owner[0]);
        needId = post("post_question", "user_id", owner[0], "short_desc", "Good tailor in Pune?", "long_desc",
                "For a linen suit", "location", "Pune", "question_interest", interests).getString("question_id");
        if (withSuggestion) {
            ravi = newUser("Ravi");
            answerId = post("post_answer", "user_id", ravi[0], "question_id", needId, "answer_desc", "Try Mehta Tailors",
                    "anonymous", "0").getString("answer_id");
        }
    }

    /** Signs in the named new user (null: Omkar) and opens the need as the feed does. */
    protected SuggestMeNeedActivity openNeedAs(String name) throws Exception {
        if (name == null) {
            logIn(owner[1], PASSWORD);
        } else {
            viewer = signedIn(name);
        }
        return show(new Intent(RuntimeEnvironment.getApplication(), SuggestMeNeedActivity.class).putExtra("mQuestionId", needId));
    }

    protected SuggestMeNeedActivity show(Intent intent) {
        needScreen = Robolectric.buildActivity(SuggestMeNeedActivity.class, intent).setup();
        SuggestMeNeedActivity need = needScreen.get();
        idleUntil(() -> need.progressBar.getVisibility() == View.GONE
                && (need.mRecyclerView.getAdapter() == null || row(need, 0) != null));
        return need;
    }

    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected static View row(SuggestMeNeedActivity need, int position) {
        return row(need.mRecyclerView, position);
    }

    /** The text of a view in a row of the need screen, or null while that row is not shown. */
    protected static String textAt(SuggestMeNeedActivity need, int position, int viewId) {
        View row = row(need, position);
        return row == null ? null : ((TextView) row.findViewById(viewId)).getText().toString();
    }

    /** Taps the "more" icon of a row of the need screen, then the given entry of the dialog it opens: the screen started. */
    protected static Intent fromMoreDialog(SuggestMeNeedActivity need, int position, int entryId) {
        idleUntil(() -> row(need, position) != null);
        row(need, position).findViewById(R.id.imgMOREvw).performClick();
        ShadowDialog.getLatestDialog().findViewById(entryId).performClick();
        return shadowOf(need).getNextStartedActivity();
    }

    protected static String chips(ViewGroup chipRow) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < chipRow.getChildCount(); i++) {
            View chip = chipRow.getChildAt(i);
            TextView text = chip instanceof TextView ? (TextView) chip : (TextView) chip.findViewById(R.id.interest_need_item);
            texts.append(i == 0 ? "" : ", ").append(text.getText());
        }
        return texts.toString();
    }

    /** The need as the backend gives it to the user: {question, interest, answer}. */
    protected JSONObject detail(String userId) {
        try {
            return post("question_detail", "question_id", needId, "user_id", userId).getJSONObject("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the gallery pick the screen just asked for with a real 300x200 photo, as the gallery and media store do: its path. */
    protected static String pickPhoto(Activity screen) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        File photo = File.createTempFile("suit", ".png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        Uri picked = Uri.parse("content://gallery.example/photos/7");
        shadowOf(screen.getContentResolver()).setCursor(picked, new BaseCursor() { // the gallery's row of the photo
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
            }

            @Override
            public String getString(int column) {
                return photo.getPath();
            }

            @Override
            public void close() {
            }
        });
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        return photo.getPath();
    }
}
