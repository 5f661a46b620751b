/*
 * Robolectric tests of the contact-us and about-us screens against the backend: they check the
 * HTML each screen loads into its WebView, the contact form's field checks, and that a valid query
 * brings a thank-you toast and empties the form. page() waits for that HTML, and send() fills the
 * four form fields, submits and reports the first field error.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Contact us and About us. */
public class ContactUsActivityTest extends BackendTest {

    /**
     * getLastLoadDataWithBaseURL stays null until the view gets a loadDataWithBaseURL call, so the
     * wait keeps the .data read from throwing when the page arrives after setup.
     */
    private static String page(WebView web) {
        idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Fills name, email, mobile and query in that order, clicks submit, then returns the error
     * text of the first field that has one, or null when none does.
     */
    private static String send(ContactUsActivity screen, String name, String email, String mobile, String query) {
        EditText[] fields = {screen.mName, screen.mEmail, screen.mMobileNO, screen.mQuery};
        String[] values = {name, email, mobile, query};
        for (int i = 0; i < 4; i++) {
            fields[i].setText(values[i]);
            // Errors are cleared first because one screen is reused across several calls, and a
            // stale error would otherwise be reported as this call's result.
            fields[i].setError(null);
        }
        screen.mSubmitQuery.performClick();
        // Fields are checked in form order, so if several are wrong the earliest one's error is
        // returned.
        for (EditText field : fields) {
            if (field.getError() != null) {
                return field.getError().toString();
            }
        }
        return null;
    }

    @Test
    public void contactDetailsShowAndAQueryIsSent() throws Exception {
        String[] me = newUser("Kiran");
        onboard(me[0]);
        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class,
                fromMoreTab(me, R.id.contactus_layout)).setup().get();
        assertTrue(page(screen.mWebView).contains("support@suggestme.example"));

        // A fully valid form gives null; the same values are the base from which each case in the
        // next test changes one field.
        assertNull(send(screen, "Kiran", "kiran@mail.example", "9876543210", "Where is my need?"));
        assertTrue(idleUntil(() -> "Thank you! We will get back to you soon.".equals(ShadowToast.getTextOfLatestToast())));
        // Joining the four texts gives "" only if every field was emptied after the query was
        // sent.
        assertEquals("", screen.mName.getText().toString() + screen.mEmail.getText() + screen.mMobileNO.getText() + screen.mQuery.getText());
    }

    @Test
    public void aQueryWithAnEmptyOrWrongFieldIsNotSent() {
        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // Each case breaks exactly one field of the valid set: a single space as the name, an
        // email with no dot after the @, a nine-digit mobile and a blank query, so each should
        // yield that field's own error string.
        assertEquals(screen.getString(R.string.name_Error), send(screen, " ", "kiran@mail.example", "9876543210", "Hi"));
        assertEquals(screen.getString(R.string.email_error), send(screen, "Kiran", "kiran@mail", "9876543210", "Hi"));
        assertEquals(screen.getString(R.string.mobile_error), send(screen, "Kiran", "kiran@mail.example", "987654321", "Hi"));
        assertEquals(screen.getString(R.string.message_error), send(screen, "Kiran", "kiran@mail.example", "9876543210", " "));
    }

    @Test
    public void aboutUsShowsItsPage() {
        AboutUs screen = Robolectric.buildActivity(AboutUs.class).setup().get();
        assertTrue(page(screen.mWebView).contains("About SuggestMe"));
        // The title is compared with the string resource rather than a literal, so it follows any
        // change in the app's text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.about_us), screen.mToolbar.getTitle().toString());
    }
}
