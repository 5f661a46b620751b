/*
 * Tests the chats list. A user receives a message from each named partner, then opens the list
 * from the More tab, and rows reads the partner names the recycler shows, in order. assertRows
 * polls until the names match, which also covers the wait for the backend. partner keeps the last
 * partner created, so a test can check what a tapped row passes on.
 */
package com.tortarix.suggestme.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Chats list, opened from the More tab's chat row. */
public class ChatUserListActivityTest extends BackendTest {
    /**
     * The last partner created by chatList; with a single partner, this is the user in that row.
     */
    private String[] partner;

    /** Signs me in, lets each partner write to me, and opens the list from the More tab's chat row. */
    private ChatUserListActivity chatList(String... partners) throws Exception {
        String[] me = newUser("Meera");
        onboard(me[0]);
        for (String name : partners) {
            partner = newUser(name);
            // Messages are sent in argument order, so the last name given has the latest message
            // and is expected at the top.
            post("sendMessage", "sender_mobile_no", partner[1], "receiver_mobile_no", me[1], "message", "Hi from " + name);
        }
        // The list is opened with the intent that the More tab's chat row starts.
        return Robolectric.buildActivity(ChatUserListActivity.class, fromMoreTab(me, R.id.chat_layout)).setup().get();
    }

    private static List<String> rows(ChatUserListActivity list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.mRecyclerView.getChildCount(); i++) {
            names.add(((TextView) list.mRecyclerView.getChildAt(i).findViewById(R.id.txtvw)).getText().toString());
        }
        return names;
    }

    private static void assertRows(ChatUserListActivity list, String... names) {
        idleUntil(() -> rows(list).equals(Arrays.asList(names)));
        assertEquals(Arrays.asList(names), rows(list));
    }

    @Test
    public void listsMyChatPartnersLatestFirst() throws Exception {
        ChatUserListActivity list = chatList("Bruno", "Asha");
        assertRows(list, "Asha", "Bruno");
        assertEquals(View.GONE, list.progressBar.getVisibility());
        assertEquals(View.GONE, list.mNoElementFound.getVisibility());
    }

    @Test
    public void noChatsYetShowsTheEmptyText() throws Exception {
        ChatUserListActivity list = chatList();
        idleUntil(() -> list.mNoElementFound.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.mNoElementFound.getVisibility());
        // With no chats, the list also has no rows.
        assertRows(list);
    }

    @Test
    public void anUnreadableReplyIsReported() throws Exception {
        // A 200 reply the app cannot parse must end in the generic error toast and a hidden
        // spinner.
        server.failNext("webservices/user/getMessageuserinfo", 200);
        ChatUserListActivity list = chatList("Asha");
        assertTrue(idleUntil(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, list.progressBar.getVisibility());
    }

    @Test
    public void searchFiltersPartnersByNameIgnoringCase() throws Exception {
        ChatUserListActivity list = chatList("Bruno", "Asha");
        assertRows(list, "Asha", "Bruno");
        // A query in mixed case still matches, and an empty query brings back every row.
        list.user_search.setQuery("aSH", false);
        assertRows(list, "Asha");
        list.user_search.setQuery("", false);
        assertRows(list, "Asha", "Bruno");
    }

    @Test
    public void tappingAPartnerOpensTheChatWithThem() throws Exception {
        ChatUserListActivity list = chatList("Asha");
        assertRows(list, "Asha");
        list.mRecyclerView.getChildAt(0).findViewById(R.id.llvw).performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed by the partner's mobile number, index 1 of the array. A partner
        // without a photo passes No_IMAGE.
        assertEquals(partner[1], chat.getStringExtra("mobile_no"));
        assertEquals("Asha", chat.getStringExtra("user_name"));
        assertEquals("No_IMAGE", chat.getStringExtra("user_image"));
    }
}
