/*
 * Tests that a user viewing someone else's need can report the need and one of its suggestions.
 * openDialogs creates a need with a suggestion, opens it as a second user, and takes both report
 * intents from the More dialog. Each test then opens a report screen with one of these intents,
 * taps a reason, and polls the backend until the report is stored. The two tests ending in Once
 * then reopen the same screen to check that it shows the earlier report instead of the reasons.
 * Every test must call openDialogs first, because it sets reportNeed and reportSuggestion.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortarix.suggestme.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Reporting Omkar's need and Ravi's suggestion, as Sana, from the need screen's dialogs. */
public class SuggestMeReportActivitiesTest extends NeedTestBase {

    /**
     * Intents taken from the need screen's More dialog by openDialogs; they stay null until it
     * runs.
     */
    private Intent reportNeed, reportSuggestion;

    /**
     * The asserts check that each intent carries the id of the item it reports, so a swap between
     * the two dialog paths fails here rather than in a later step.
     */
    private void openDialogs() throws Exception {
        needOfOmkar("1", true);
        SuggestMeNeedActivity need = openNeedAs("Sana");
        reportNeed = fromMoreDialog(need, 0, R.id.txtreportvw);
        assertEquals(needId, reportNeed.getStringExtra("question_id"));
        reportSuggestion = fromMoreDialog(need, 1, R.id.txtvw);
        assertEquals(answerId, reportSuggestion.getStringExtra("answer_id"));
    }

    /** Opens the report screen and waits until it shows either the reasons or the earlier report. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T report = Robolectric.buildActivity(screen, intent).setup().get();
        // Which layout is visible depends on the backend's reply, so assertions on the report
        // layouts only mean something after this wait.
        idleUntil(() -> report.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return report;
    }

    /**
     * Reads the viewer's stored report for one need or suggestion. The checked exception is
     * wrapped so the helper can be called inside the lambdas passed to idleUntil.
     */
    private JSONObject reported(String service, String key, String id) {
        try {
            return post(service, "user_id", viewer[0], key, id);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fills and submits the dialog that the Other reason opens. The title is checked first, so the
     * test fails clearly if some other dialog is the latest one.
     */
    private static void remark(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Remark", shadowOf(dialog).getTitle().toString());
        ((EditText) dialog.findViewById(R.id.txtvw)).setText(text);
        dialog.findViewById(R.id.btnsubmitvw).performClick();
    }

    @Test
    public void reportsTheNeedWithAReasonOnce() throws Exception {
        openDialogs();
        SuggestMeReportNeedActivity report = open(SuggestMeReportNeedActivity.class, reportNeed);
        assertEquals(View.VISIBLE, report.reportLinearLayout.getVisibility());
        report.mSpam.performClick();
        // The screen finishes as soon as a reason is tapped, before the backend has confirmed
        // anything, which is why the next line polls.
        assertTrue(report.isFinishing());
        assertTrue(idleUntil(() -> reported("get_question_report", "que_id", needId).optString("Status").equals("1")));
        // The Spam button is expected to store flag 7 for a need.
        assertEquals("7", reported("get_question_report", "que_id", needId).getJSONObject("data").getString("flag_id"));

        // Reopening with the same intent must show the stored report instead of the reasons.
        // Whitespace is collapsed so that line breaks in the text do not affect the compare.
        report = open(SuggestMeReportNeedActivity.class, reportNeed);
        assertEquals(View.GONE, report.reportLinearLayout.getVisibility());
        assertEquals("You have already reported this need as Spam", report.reportTv.getText().toString().replaceAll("\\s+", " "));
    }

    @Test
    public void reportsTheNeedAsOtherWithARemark() throws Exception {
        openDialogs();
        SuggestMeReportNeedActivity report = open(SuggestMeReportNeedActivity.class, reportNeed);
        report.mOther.performClick();
        remark("Posted twice");
        assertTrue(report.isFinishing());
        assertTrue(idleUntil(() -> reported("get_question_report", "que_id", needId).optString("Status").equals("1")));
        JSONObject data = reported("get_question_report", "que_id", needId).getJSONObject("data");
        // Flag and remark are joined so one assertion covers both: Other on a need stores flag 8
        // together with the typed remark.
        assertEquals("8 Posted twice", data.getString("flag_id") + " " + data.getString("remarks"));
    }

    @Test
    public void reportsTheSuggestionWithAReasonOnce() throws Exception {
        openDialogs();
        SuggestMeReportSuggestionActivity report = open(SuggestMeReportSuggestionActivity.class, reportSuggestion);
        assertEquals(View.VISIBLE, report.suggestionLayout.getVisibility());
        report.mCopied.performClick();
        assertTrue(report.isFinishing());
        assertTrue(idleUntil(() -> reported("get_answer_report", "ans_id", answerId).optString("Status").equals("1")));
        // The copied reason is expected to store flag 6 for a suggestion.
        assertEquals("6", reported("get_answer_report", "ans_id", answerId).getJSONObject("data").getString("flag_id"));

        report = open(SuggestMeReportSuggestionActivity.class, reportSuggestion);
        assertEquals(View.GONE, report.suggestionLayout.getVisibility());
        assertEquals("You have already reported this suggestion as Plagiarised / copied",
                report.suggestionReportTv.getText().toString().replaceAll("\\s+", " "));
    }

    @Test
    public void reportsTheSuggestionAsOther() throws Exception {
        openDialogs();
        SuggestMeReportSuggestionActivity report = open(SuggestMeReportSuggestionActivity.class, reportSuggestion);
        report.mOther.performClick();
        remark("Not about tailors");
        assertTrue(report.isFinishing());
        assertTrue(idleUntil(() -> reported("get_answer_report", "ans_id", answerId).optString("Status").equals("1")));
        JSONObject data = reported("get_answer_report", "ans_id", answerId).getJSONObject("data");
        // Other on a suggestion stores flag 9, a different id from Other on a need, along with the
        // remark.
        assertEquals("9 Not about tailors", data.getString("flag_id") + " " + data.getString("remarks"));
    }
}
