/*
 * Tests the need-posting screen, reached by typing on the search screen and tapping its submit.
 * open signs Omkar in, switches the shadow GPS provider on or off, and registers a last known
 * network fix taken from the fix field. It then builds the posting activity from the search
 * screen's started intent and waits for the first 20 interest chips. Tests tap chips by label,
 * type into the interest filter, and choose places through the place autocomplete activity. After
 * submitting, they check field errors and toasts, or the need as saved on the backend and shown on
 * the need screen.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import com.anton46.collectionitempicker.CollectionPicker;
import com.google.android.gms.location.places.ui.PlaceAutocompleteActivity;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.utils.UrlConstants;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Posting a need, opened from the search screen's "ask" button with the typed text. */
public class SuggestMePostQuestionActivityTest extends NeedTestBase {

    /**
     * Set by open and used by every helper and test below, so open must run first.
     */
    private SuggestMePostQuestionActivity post;
    /**
     * Latitude, then longitude, of the fix that open registers. A test may replace it before
     * calling open to try another position.
     */
    private double[] fix = {18.5081, 73.8093}; // Kothrud

    /** Omkar signs in, types the need on the search screen and asks it; GPS on with a fix (in Kothrud), or off. */
    private void open(String question, boolean gps) throws Exception {
        owner = signedIn("Omkar");
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The location tests show the effect of this switch. With GPS on, the screen resolves a
        // place from the fix itself. With GPS off, it shows a toast and leaves the field to the
        // place picker.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(this.fix[0]);
        fix.setLongitude(this.fix[1]);
        // The fix is registered for the network provider even though only the GPS provider is
        // switched on or off.
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        SuggestMeSearchActivity search = Robolectric.buildActivity(SuggestMeSearchActivity.class).setup().get();
        search.mSearch.setText(question);
        search.mSubmit.performClick();
        // The post screen is built from the exact intent the search screen started, so the typed
        // question reaches it through that intent.
        post = Robolectric.buildActivity(SuggestMePostQuestionActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // Interest chips load asynchronously, and the first set holds 20. Waiting for all 20 keeps
        // the tests from tapping a half-filled picker.
        assertTrue(idleUntil(() -> post.mAllCollectionPicker.getChildCount() == 20));
    }

    /**
     * Matches the label at position i in the comma-joined text from chips to the picker's child i.
     * If no label matches, it fails with the full list, which makes a missing or renamed interest
     * easy to spot.
     */
    private static void tapChip(CollectionPicker picker, String text) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (chips(picker).split(", ")[i].equals(text)) {
                picker.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no chip " + text + " in " + chips(picker));
    }

    @Test
    public void loadsMoreAndSearchedInterestChips() throws Exception {
        open("Good tailor in Pune?", false);
        assertEquals("Good tailor in Pune?", post.mQuestion.getText().toString());
        assertTrue(chips(post.mAllCollectionPicker).startsWith("Food, Cooking, Restaurants"));
        // The "more" control replaces the chips with the next set, which starts with "Mobile
        // Phones, Computers".
        post.mMoreInterest.performClick();
        assertTrue(idleUntil(() -> chips(post.mAllCollectionPicker).startsWith("Mobile Phones, Computers")));

        // The interest field filters the chips. "yog" leaves only Yoga. "zzz" matches nothing, so
        // the picker empties and no_record appears.
        post.mInterest.setText("yog");
        assertTrue(idleUntil(() -> chips(post.mAllCollectionPicker).equals("Yoga")));
        post.mInterest.setText("zzz");
        assertTrue(idleUntil(() -> post.no_record.getVisibility() == View.VISIBLE));
        assertEquals(0, post.mAllCollectionPicker.getChildCount());
        // Clearing the filter brings back the set shown last, which is the second set, not the
        // first.
        post.mInterest.setText("");
        assertTrue(idleUntil(() -> chips(post.mAllCollectionPicker).startsWith("Mobile Phones, Computers")));
    }

    @Test
    public void picksAndPutsBackInterests() throws Exception {
        open("Good tailor in Pune?", false);
        // The selected-interests area stays hidden until a chip is picked.
        assertEquals(View.GONE, post.mSelectedInterestLayout.getVisibility());
        // Picking moves a chip from the full list into the selected list. Tapping it in the
        // selected list puts it back at the end of the full list.
        tapChip(post.mAllCollectionPicker, "Cooking");
        assertEquals(View.VISIBLE, post.mSelectedInterestLayout.getVisibility());
        assertEquals("Cooking", chips(post.mSelectedCollectionPicker));
        assertTrue(!chips(post.mAllCollectionPicker).contains("Cooking"));
        tapChip(post.mSelectedCollectionPicker, "Cooking");
        assertEquals("", chips(post.mSelectedCollectionPicker));
        assertTrue(chips(post.mAllCollectionPicker).endsWith(", Cooking"));

        // Cooking is selected again, yet the "cook" filter still lists it among all interests.
        // Picking it a second time is refused with a toast, and the selected list keeps a single
        // Cooking.
        tapChip(post.mAllCollectionPicker, "Cooking");
        post.mInterest.setText("cook");
        assertTrue(idleUntil(() -> chips(post.mAllCollectionPicker).equals("Cooking")));
        tapChip(post.mAllCollectionPicker, "Cooking");
        assertEquals("Interest already selected", ShadowToast.getTextOfLatestToast());
        assertEquals("Cooking", chips(post.mSelectedCollectionPicker));
    }

    /** Taps the location field and names the place in the picker it opens. */
    private void pickPlace(String name) {
        // The location field starts the place picker for a result with request code 125. The test
        // types the name into the first child of the picker's form and taps the second child. It
        // then hands the picker's result code and intent back to the post screen through
        // receiveResult.
        post.mLocation.performClick();
        ShadowActivity.IntentForResult request = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(125, request.requestCode);
        Activity picker = Robolectric.buildActivity(PlaceAutocompleteActivity.class, request.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((android.widget.EditText) form.getChildAt(0)).setText(name);
        form.getChildAt(1).performClick();
        shadowOf(post).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void choosesTheLocationInThePlacePickerWhenGpsIsOff() throws Exception {
        open("Good tailor?", false);
        // With GPS off, a toast asks the user to turn GPS on, and the location field stays empty.
        assertEquals("Please turn on your gps setting", ShadowToast.getTextOfLatestToast());
        assertEquals("", post.mLocation.getText().toString());
        // A name the picker cannot resolve leaves the field empty. A known name fills it with the
        // place's full name.
        pickPlace("Atlantis");
        assertEquals("", post.mLocation.getText().toString());
        pickPlace("Koramangala");
        assertEquals("Koramangala, Bengaluru", post.mLocation.getText().toString());
        tapChip(post.mAllCollectionPicker, "Food");
        post.mSubmit.performClick();
        assertTrue(idleUntil(post::isFinishing));
        // The new need's id arrives as the mQuestionId extra of the screen started after the post.
        // It is stored in needId before the saved need is read back.
        needId = shadowOf(post).getNextStartedActivity().getStringExtra("mQuestionId");
        JSONObject posted = detail(owner[0]).getJSONObject("question");
        // GPS was off, so the saved coordinates are those of the picked place, not the fix.
        assertEquals("Koramangala, Bengaluru 12.9352 77.6245", posted.getString("location") + " "
                + posted.getString("latitude") + " " + posted.getString("longitude"));
    }

    @Test
    public void aFixWithNoAddressLeavesTheLocationToThePicker() throws Exception {
        // The test expects this fix to resolve to no address. With GPS on, the location field
        // therefore still stays empty.
        fix = new double[]{0, -30};
        open("Good tailor?", true);
        assertEquals("", post.mLocation.getText().toString());
    }

    @Test
    public void aFailedPostKeepsItsInterests() throws Exception {
        open("Good tailor?", false);
        pickPlace("Koramangala");
        tapChip(post.mAllCollectionPicker, "Food");
        // failNext makes the next post_question call answer with 500. The screen shows
        // server_error and keeps the selected interests, so a second submit succeeds without
        // picking them again.
        server.failNext("webservices/user/post_question", 500);
        post.mSubmit.performClick();
        assertTrue(idleUntil(() -> post.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Food", chips(post.mSelectedCollectionPicker));
        post.mSubmit.performClick();
        assertTrue(idleUntil(post::isFinishing));
    }

    @Test
    public void submitShowsEachMissingField() throws Exception {
        open("Good tailor?", false);
        // With the question cleared, no location and no interest, one submit marks all three
        // fields at once and starts no screen.
        post.mQuestion.setText("");
        post.mSubmit.performClick();
        assertEquals("Please Enter Question", post.mQuestion.getError().toString());
        assertEquals("Please Enter Location", post.mLocation.getError().toString());
        assertEquals("Select Interest", post.mInterest.getError().toString());
        assertNull(shadowOf(post).getNextStartedActivity());
    }

    @Test
    public void postsTheNeedWithInterestsLocationAndImage() throws Exception {
        // With GPS on, the registered fix fills the location field with "Kothrud" before any
        // picking.
        open("Good tailor near Karve Road?", true);
        assertEquals("Kothrud", post.mLocation.getText().toString());
        tapChip(post.mAllCollectionPicker, "Food");
        tapChip(post.mAllCollectionPicker, "Travel");
        post.mDescription.setText("For a linen suit");
        post.mAnonymous.setChecked(true);
        // The image is added through pickPhoto. The selected-image label must then show its return
        // value, and the preview must hold a drawable.
        post.mAddImage.performClick();
        assertEquals(pickPhoto(post), post.mSelectedImage.getText().toString());
        assertNotNull(post.mQuestionImage.getDrawable());
        post.mSubmit.performClick();
        assertTrue(idleUntil(post::isFinishing));

        // show builds the need screen from the started intent. Row 0's interest list holds the two
        // chosen interests plus an "Edit Interest" chip, which explains the count of 3 and the
        // replace below.
        SuggestMeNeedActivity need = show(shadowOf(post).getNextStartedActivity());
        needId = need.getIntent().getStringExtra("mQuestionId");
        JSONObject posted = detail(owner[0]).getJSONObject("question");
        ViewGroup interests = row(need, 0).findViewById(R.id.recvw);
        assertTrue(idleUntil(() -> interests.getChildCount() == 3));
        // The latitude is the fix's 18.5081, and anonymous is 1 because the box was checked.
        assertEquals("Good tailor near Karve Road? For a linen suit Kothrud 18.5081 1 Food, Travel", posted.getString("short_desc")
                + " " + posted.getString("long_desc") + " " + posted.getString("location") + " " + posted.getString("latitude")
                + " " + posted.getString("anonymous") + " " + chips(interests).replace(", Edit Interest", ""));
        // Tapping the need's image opens the full-screen viewer with the question image base path
        // followed by the stored file name.
        row(need, 0).findViewById(R.id.imgIMAGEvw).performClick();
        Intent image = shadowOf(need).getNextStartedActivity();
        assertEquals(SuggestMeProfileImageView.class.getName(), image.getComponent().getClassName());
        assertEquals(UrlConstants.SUGGEST_ME_QUESTION_IMAGE_PATH + posted.getString("question_image"), image.getStringExtra("url"));
    }
}
