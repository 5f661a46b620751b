/*
 * Stores real messages through the backend, replays each stored record as a GCM push into
 * PushListenerService under Robolectric, and inspects the posted notification through the shadow
 * NotificationManager. The helpers chain: sent returns the stored record, deliver turns it into
 * the push, notifications reads what was posted, and chatIntent builds the Intent the chat opens
 * with. NormalNotification.stringList is static, so the first test also requires it to be empty
 * once the chat is open.
 */
package com.tortarix.suggestme.notificationService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.chat.activity.ChatActivity;
import com.tortarix.suggestme.chat.api.ChatApi;
import com.tortarix.suggestme.chat.notification.NormalNotification;
import com.tortarix.suggestme.utils.UrlConstants;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Chat pushes for a chat that is not open. */
public class PushListenerServiceTest extends BackendTest {

    /** A message stored by the backend, sent straight to it: {@code result[0]} of sendMessage. */
    public static JSONObject sent(String[] from, String[] to, String text) throws Exception {
        // Index 1 of each user array is sent as the mobile number; chatIntent uses index 2 as the
        // name.
        return post("sendMessage", "sender_mobile_no", from[1], "receiver_mobile_no", to[1], "message", text)
                .getJSONArray("result").getJSONObject(0);
    }

    /** Delivers a push as GCM does: the stored message's fields, plus "from", handed to the listener. */
    public static void deliver(JSONObject message) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // "from" is set to the app's own gcm_defaultSenderId, so the listener sees the push as
        // coming from the app's sender.
        Intent push = new Intent(app, PushListenerService.class).putExtra("from", app.getString(R.string.gcm_defaultSenderId));
        for (Iterator<String> keys = message.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every field goes in through getString, so numbers and nested values arrive as their
            // text.
            push.putExtra(key, message.getString(key));
        }
        // startCommand(0, 1) runs onStartCommand once, with flags 0 and start id 1, before deliver
        // returns.
        Robolectric.buildService(PushListenerService.class, push).create().startCommand(0, 1);
    }

    public static ShadowNotificationManager notifications() {
        // getSystemService returns Object, hence the cast; the shadow lists what was posted
        // without a device.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    public static Intent chatIntent(String[] with) {
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("mobile_no", with[1]).putExtra("user_name", with[2]).putExtra("user_image", "No_IMAGE");
    }

    @Test
    public void messagesForAClosedChatStackInOneNotificationThatOpensTheChat() throws Exception {
        String[] me = signedIn("Meera"), ravi = newUser("Ravi");
        // The chat has run its lifecycle but is stopped, so the pushes must become a notification
        // rather than reach an open chat.
        Robolectric.buildActivity(ChatActivity.class, chatIntent(ravi)).setup().pause().stop(); // a chat left earlier
        deliver(sent(ravi, me, "Are you there?"));
        deliver(sent(ravi, me, "Call me back"));

        // Two pushes from one sender give one notification showing the latest text, with both
        // texts as lines in arrival order.
        assertEquals(1, notifications().size());
        Notification shown = notifications().getNotification(0);
        assertEquals("Call me back", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertArrayEquals(new String[]{"Are you there?", "Call me back"},
                shown.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        assertEquals(Uri.parse("android.resource://com.tortarix.suggestme/" + R.raw.msg_noitfy), shown.sound);

        // getSavedIntent unwraps the Intent held inside the PendingIntent.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ravi[1], tap.getStringExtra("mobile_no"));
        assertEquals("Ravi", tap.getStringExtra("user_name"));
        assertEquals("No_IMAGE", tap.getStringExtra("user_image"));
        // Opening the chat from the tap must cancel the notification and leave the static list
        // empty, or its lines would carry into the next test.
        Robolectric.buildActivity(ChatActivity.class, tap).setup();
        assertEquals(0, notifications().size());
        assertTrue(NormalNotification.stringList.isEmpty());
    }

    @Test
    public void anImageMessageShowsAsAPictureNotification() throws Exception {
        String[] me = signedIn("Meera"), ravi = newUser("Ravi");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "view.png");
        // A blank 120 by 80 PNG in the cache is enough to send as a picture.
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", photo);
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("sender_mobile_no", RequestBody.create(MediaType.parse("text/plain"), ravi[1]));
        parts.put("receiver_mobile_no", RequestBody.create(MediaType.parse("text/plain"), me[1]));
        // Retrofit puts a PartMap key verbatim into the part's name attribute, so this key adds a
        // filename to the Content-Disposition header and makes the part a file, not a form field.
        parts.put("message\"; filename=\"view.png\" ", RequestBody.create(MediaType.parse("image/*"), photo));
        // Gson turns the Retrofit result record back into JSON, so deliver can copy its fields as
        // in the text case.
        deliver(new JSONObject(new Gson().toJson(UrlConstants.mCHAT_RETROFIT.create(ChatApi.class)
                .sendMessage(parts).execute().body().result.get(0))));

        // The notification is not posted before deliver returns here, so the test idles until it
        // appears.
        idleUntil(() -> notifications().size() == 1);
        Notification shown = notifications().getNotification(0);
        // A picture message shows "Image" as its text and carries the picture itself.
        assertEquals("Image", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(Uri.parse("android.resource://com.tortarix.suggestme/" + R.raw.msg_noitfy), shown.sound);
        assertEquals(ravi[1], shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("mobile_no"));
        assertEquals("No_IMAGE", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("user_image"));
    }
}
