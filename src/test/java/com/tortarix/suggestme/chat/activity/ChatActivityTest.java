/*
 * Tests the one-to-one chat screen against the backend, with a signed-in user and a second user
 * created before each test. chat opens the screen with the same intent the push-listener tests
 * use, then waits for its loading dialog to close. bubbles reads what the recycler shows, and
 * assertBubbles polls until that matches an expected list. Messages are seeded through sent and
 * arrive as pushes through deliver, both taken from the push-listener tests. stored reads the
 * backend's copy of a conversation from one side.
 */
package com.tortarix.suggestme.chat.activity;

import static com.tortarix.suggestme.notificationService.PushListenerServiceTest.chatIntent;
import static com.tortarix.suggestme.notificationService.PushListenerServiceTest.deliver;
import static com.tortarix.suggestme.notificationService.PushListenerServiceTest.notifications;
import static com.tortarix.suggestme.notificationService.PushListenerServiceTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestMeProfileImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The chat with one person. */
public class ChatActivityTest extends BackendTest {
    /**
     * BLOCKS and TIMES are parallel: entry b of TIMES is the time view inside block b. Even
     * positions are sent and odd are received; the first two hold text and the last two images.
     */
    private static final int[] BLOCKS = {R.id.llSENDTEXTvw, R.id.llRECTEXTvw, R.id.llSENDIMAGEvw, R.id.llREC_IMAGEvw};
    private static final int[] TIMES = {R.id.send_time, R.id.rec_time, R.id.send_image_time, R.id.rec_image_time};
    private String[] me;
    private String[] ravi;

    @Before
    public void meAndRavi() throws Exception {
        me = signedIn("Meera");
        ravi = newUser("Ravi");
    }

    /** The chat with Ravi, opened as the chats list opens it, once its conversation has loaded. */
    private ChatActivity chat() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent(ravi)).setup().get();
        // getLatestDialog must not be null here, so the screen has to show a dialog during setup.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return chat;
    }

    /** Bubbles as the user sees them: "> text" sent, "< text" received, "> [image]" / "< [image]"; each with its time. */
    private static List<String> bubbles(ChatActivity chat) {
        List<String> shown = new ArrayList<>();
        // This reads laid-out children rather than the adapter, so only rows that are bound and on
        // screen count.
        for (int i = 0; i < chat.mRecyclerView.getChildCount(); i++) {
            for (int b = 0; b < BLOCKS.length; b++) {
                View block = chat.mRecyclerView.getChildAt(i).findViewById(BLOCKS[b]);
                // A block counts only when it is visible and its time text is not empty. For
                // example, a row whose sent-text block is visible with a filled time yields "> "
                // plus its text, and b of 2 or 3 gives "[image]" instead.
                if (block.getVisibility() == View.VISIBLE && ((TextView) block.findViewById(TIMES[b])).length() > 0) {
                    shown.add((b % 2 == 0 ? "> " : "< ") + (b < 2 ? ((TextView) block.findViewById(R.id.txtvw)).getText() : "[image]"));
                }
            }
        }
        return shown;
    }

    private static void assertBubbles(ChatActivity chat, String... expected) {
        // Polls for the expected list and then asserts, so a timeout fails with a readable diff
        // instead of an ignored false.
        idleUntil(() -> bubbles(chat).equals(Arrays.asList(expected)));
        assertEquals(Arrays.asList(expected), bubbles(chat));
    }

    /**
     * Index 1 of each user array is the mobile number that the chat endpoints are keyed on.
     */
    private static JSONArray stored(String[] user, String[] other) throws Exception {
        return post("getMessageByOneUser", "user_mobile_no", user[1], "other_mobile_no", other[1]).getJSONArray("result");
    }

    @Test
    public void opensTheConversationWithBothSides() throws Exception {
        sent(ravi, me, "Hello Meera");
        sent(me, ravi, "Hi Ravi");
        // A message from a third user checks that only this pair's messages appear.
        sent(newUser("Asha"), me, "Not in this chat");
        ChatActivity chat = chat();
        assertEquals("Ravi", chat.mTextView.getText().toString());
        assertBubbles(chat, "< Hello Meera", "> Hi Ravi");
    }

    @Test
    public void sentTextShowsAtOnceAndIsStoredForBoth() throws Exception {
        ChatActivity chat = chat();
        chat.mMessage.setText("   ");
        // A blank message adds nothing to the list.
        chat.mSend.performClick();
        assertEquals(0, chat.mRecyclerView.getAdapter().getItemCount());
        chat.mMessage.setText("Are you free today?");
        chat.mSend.performClick();
        // The bubble appears before the backend answers; message_synced becomes "1" once the send
        // is confirmed.
        assertEquals(1, chat.mRecyclerView.getAdapter().getItemCount());
        assertEquals("", chat.mMessage.getText().toString());
        assertBubbles(chat, "> Are you free today?");
        idleUntil(() -> "1".equals(chat.mDataList.get(0).getMessage_synced()));
        assertEquals("Are you free today?", stored(me, ravi).getJSONObject(0).getString("message"));
        assertEquals("Are you free today?", stored(ravi, me).getJSONObject(0).getString("message"));
        // After the send, each user lists the other as a chat partner.
        assertEquals(ravi[1], post("getMessageuserinfo", "user_mobile_no", me[1]).getJSONArray("result").getJSONObject(0).getString("mobile"));
        assertEquals(me[1], post("getMessageuserinfo", "user_mobile_no", ravi[1]).getJSONArray("result").getJSONObject(0).getString("mobile"));
    }

    @Test
    public void sendsAPickedImageAndShowsItFullScreen() throws Exception {
        ChatActivity chat = chat();
        chat.mChooseImage.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ContentValues photo = new ContentValues(); // a photo in the gallery
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.png");
        // Inserting a media row gives a content uri and a file path. A real PNG is written at that
        // path so the screen can read the picked image.
        Uri picked = chat.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        try (Cursor row = chat.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", file);
        }
        // Delivers the gallery's answer as if the user had picked this photo.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idleUntil(() -> "1".equals(chat.mDataList.get(0).getMessage_synced()));
        assertBubbles(chat, "> [image]");
        JSONObject stored = stored(me, ravi).getJSONObject(0);
        // message_type "1" marks an image, and a thumbnail is stored with it.
        assertEquals("1", stored.getString("message_type"));
        assertFalse(stored.getString("image_thumbnail").isEmpty());

        // Tapping the sent image opens the full-screen viewer, passing the stored message as its
        // url.
        chat.mRecyclerView.getChildAt(0).findViewById(R.id.llSENDIMAGEvw).findViewById(R.id.imgvw).performClick();
        Intent full = shadowOf(chat).getNextStartedActivity();
        assertEquals(SuggestMeProfileImageView.class.getName(), full.getComponent().getClassName());
        assertEquals(stored.getString("message"), full.getStringExtra("url"));
    }

    @Test
    public void aMessageArrivingInTheOpenChatShowsWithTheSound() throws Exception {
        // Robolectric's media player needs media info for a data source before it can play it, so
        // the notify sound is registered here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.tortarix.suggestme/" + R.raw.msg_noitfy),
                new ShadowMediaPlayer.MediaInfo(400, 0));
        ChatActivity chat = chat();
        deliver(sent(ravi, me, "Are you there?"));
        assertBubbles(chat, "< Are you there?");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(chat.mp).getState());
        // With the sender's chat open, the message shows there and no notification is posted.
        assertEquals(0, notifications().size());
        MediaPlayer first = chat.mp;
        deliver(sent(ravi, me, "Hello?"));
        assertBubbles(chat, "< Are you there?", "< Hello?");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState()); // each sound's player is released

        deliver(sent(newUser("Asha"), me, "Lunch?")); // another chat, not open: a notification instead
        assertEquals("Lunch?", notifications().getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The open chat does not take in the other sender's message.
        assertBubbles(chat, "< Are you there?", "< Hello?");
    }

    @Test
    public void aServerErrorLeavesTheChatEmptyAndOpen() throws Exception {
        sent(ravi, me, "Hello Meera");
        // Only the load request fails; the message itself was stored before.
        server.failNext("webservices/user/getMessageByOneUser", 500);
        ChatActivity chat = chat();
        assertEquals(0, chat.mRecyclerView.getAdapter().getItemCount());
        assertFalse(chat.isFinishing());
    }
}
