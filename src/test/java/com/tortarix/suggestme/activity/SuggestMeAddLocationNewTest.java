/*
 * Drives the onboarding location step with Robolectric against the backend that BackendTest
 * provides. Each test logs a new user in, opens the screen with the intent the login returns,
 * types into the location field and taps add. Every outcome is checked twice: in the list rows on
 * screen and through the backend's getlocation call. This shows both what the user sees and what
 * was stored. The geocode lookup and the saves answer asynchronously, so each check on them polls
 * with idleUntil instead of asserting at once.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The locations step: a user who is not onboarded yet is sent here by the login screen. */
public class SuggestMeAddLocationNewTest extends BackendTest {

    private String userId;
    private SuggestMeAddLocationNew screen;
    private ListView list;

    /**
     * Sets the three fields that every test reads, so it must run before anything else in a test.
     * newUser gives the backend id at index 0, used by savedLocations, and the login name at index
     * 1, passed to logIn.
     */
    private void openAfterLogin() throws Exception {
        String[] user = newUser("Lena");
        userId = user[0];
        screen = Robolectric.buildActivity(SuggestMeAddLocationNew.class, logIn(user[1], PASSWORD)).setup().get();
        list = screen.findViewById(R.id.location_list);
    }

    /**
     * Only types and clicks and never waits. Callers poll for the resulting row, dialog or toast
     * themselves.
     */
    private void add(String place) {
        ((EditText) screen.findViewById(R.id.location_et)).setText(place);
        screen.findViewById(R.id.add_location_bt).performClick();
    }

    private JSONArray savedLocations() throws Exception {
        return post("getlocation", "user_id", userId).getJSONArray("data");
    }

    /**
     * Yields null when no dialog has been shown yet or the latest one is dismissed. A poll on it
     * therefore keeps waiting instead of matching an old message.
     */
    private static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null || !alert.isShowing() ? null : String.valueOf(shadowOf(alert).getMessage());
    }

    @Test
    public void addsListsAndRemovesALocation() throws Exception {
        openAfterLogin();
        add("Indiranagar, Bengaluru");
        assertTrue(idleUntil(() -> list.getChildCount() == 1));
        // The typed "Indiranagar, Bengaluru" is shown split at the comma: "Indiranagar" goes in
        // textView1 and "Bengaluru" in locality.
        assertEquals("Indiranagar", ((TextView) list.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
        assertEquals("Bengaluru", ((TextView) list.getChildAt(0).findViewById(R.id.locality)).getText().toString());
        // A successful add empties the input field.
        assertEquals("", ((EditText) screen.findViewById(R.id.location_et)).getText().toString());
        assertEquals("Indiranagar", savedLocations().getJSONObject(0).getString("location_name"));
        // The stored latitude comes from the geocode answer, so it is compared to two decimals
        // only.
        assertEquals(12.97, savedLocations().getJSONObject(0).getDouble("latitude"), 0.01);

        // Removing the row must delete it on the backend as well as from the list.
        list.getChildAt(0).findViewById(R.id.clear_location).performClick();
        assertTrue(idleUntil(() -> list.getChildCount() == 0));
        assertEquals(0, savedLocations().length());
    }

    @Test
    public void unknownPlaceIsReportedAndNotSaved() throws Exception {
        openAfterLogin();
        add("Atlantis");
        // the latest dialog before the lookup answers is the login screen's progress dialog
        assertTrue(idleUntil(() -> "Location not found".equals(alertMessage())));
        assertEquals(0, savedLocations().length());
        // getCount reads the adapter rather than the laid-out children, so even an entry that was
        // never drawn would fail this check.
        assertEquals(0, list.getCount());
    }

    @Test
    public void theLookupSendsTheTypedTextAndReportsAFailure() throws Exception {
        openAfterLogin();
        add("Koram"); // the start of a place's name
        assertTrue(idleUntil(() -> list.getChildCount() == 1));
        assertEquals(12.935, savedLocations().getJSONObject(0).getDouble("latitude"), 0.001); // Koramangala's
        // The next geocode request answers 500, so adding "Mumbai" takes the error path and the
        // saved count stays at the single Koramangala entry.
        server.failNext("maps/api/geocode/json", 500);
        add("Mumbai");
        assertTrue(idleUntil(() -> "Something went wrong. Please try again.".equals(alertMessage())));
        assertEquals(1, savedLocations().length());
    }

    @Test
    public void emptyOrRepeatedPlaceIsRefused() throws Exception {
        openAfterLogin();
        // A text of only a space is refused on the field itself with no request, so the error can
        // be read without waiting.
        add(" ");
        assertEquals("Please enter a location", ((EditText) screen.findViewById(R.id.location_et)).getError().toString());
        add("Mumbai");
        assertTrue(idleUntil(() -> list.getChildCount() == 1));
        // The second identical add is refused with a toast, and neither the backend nor the list
        // gains a row.
        add("Mumbai");
        assertTrue(idleUntil(() -> "Location already added".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, savedLocations().length());
        assertEquals(1, list.getChildCount());
    }
}
