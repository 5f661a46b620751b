/*
 * Posts a need as the signed-in user with one named and one anonymous answer, opens the need
 * screen on it, and collects the chat icons that are visible on answer rows. The single visible
 * icon must open ChatActivity with the named answerer's mobile and name, and a ChatActivity built
 * from that Intent must show the name as its title.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.chat.activity.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Chat with the person who answered my need; a tall screen shows both answers. */
@Config(qualifiers = "h2000dp")
public class SuggestMeNeedChatTest extends BackendTest {

    @Test
    public void chatIconOnANamedAnswerToMyNeedOpensTheChatWithTheAnswerer() throws Exception {
        String[] me = signedIn("Omar"), lena = newUser("Lena"), kiran = newUser("Kiran");
        String need = post("post_question", "user_id", me[0], "short_desc", "A good dentist near Baner?",
                "question_interest", "1").getString("question_id");
        post("post_answer", "user_id", lena[0], "question_id", need, "answer_desc", "Try Dr. Joshi", "anonymous", "0");
        post("post_answer", "user_id", kiran[0], "question_id", need, "answer_desc", "Smile Clinic", "anonymous", "1");
        // The screen gets only the need id, under mQuestionId, and loads the need and its answers
        // from the backend.
        SuggestMeNeedActivity screen = Robolectric.buildActivity(SuggestMeNeedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuggestMeNeedActivity.class).putExtra("mQuestionId", need)).setup().get();

        List<View> chatIcons = new ArrayList<>();
        assertTrue(idleUntil(() -> screen.mRecyclerView.getChildCount() == 3)); // the need and both answers
        // Starts at 1 to skip the need row; the on-screen order of answers is not assumed, so
        // icons are collected by visibility.
        for (int i = 1; i < screen.mRecyclerView.getChildCount(); i++) {
            View answer = screen.mRecyclerView.getChildAt(i);
            if (answer.findViewById(R.id.imgchatvw).getVisibility() == View.VISIBLE) {
                chatIcons.add(answer.findViewById(R.id.imgchatvw));
            }
        }
        assertEquals(1, chatIcons.size()); // none on the anonymous answer
        chatIcons.get(0).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // mobile_no is the answerer's mobile, element 1 of newUser's result.
        assertEquals(lena[1], chat.getStringExtra("mobile_no"));
        assertEquals("Lena", chat.getStringExtra("user_name"));
        ChatActivity opened = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertEquals("Lena", ((TextView) opened.findViewById(R.id.user_title)).getText().toString());
    }
}
