/*
 * Launches whichever activity the app's manifest marks as the launcher inside Robolectric, then
 * runs the one service that activity queued, if any. It gathers the visible texts of the screen
 * and of a dialog showing on top, prints them with the stored push token, and checks that the
 * activity stayed open. The backend and its address come from BackendTest, whose class setup
 * starts the server before this test.
 */
package com.tortarix.suggestme;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way the launcher does: the manifest's MAIN/LAUNCHER activity, in Robolectric,
 * against the replacement backend; runs the service the screen starts, as Android would, and prints the texts the
 * screen shows and the push token that service stored.
 * Run alone with: mvn -B test -Dtest=AppStartTest
 */
public class AppStartTest extends BackendTest {

    @Test
    public void launcherActivityStartsAndShowsItsScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Only the next queued start is taken, so further services are not run. handleIntent runs
        // onHandleIntent on this thread, which is why the push token it stores is already there
        // when it is printed below.
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        if (service != null) {
            Robolectric.buildIntentService(Class.forName(service.getComponent().getClassName())
                    .asSubclass(IntentService.class), service).create().handleIntent();
        }

        List<String> shown = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), shown);
        // The latest dialog is null when none was created, and one already dismissed is skipped by
        // the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), shown);
        }
        System.out.println("App started: " + launcher.getName() + " on " + System.getProperty("suggestme.url"));
        for (String text : shown) {
            System.out.println("  | " + text);
        }
        System.out.println("Push token: " + new SharedPreferenceManager(activity).getGcmToken());
        // Fails if the launcher finished itself or if no text at all was visible.
        assertFalse(activity.isFinishing());
        assertFalse(shown.isEmpty());
    }

    private static void collectTexts(View view, List<String> shown) {
        // isShown is false when the view or any ancestor is hidden, so one check prunes the whole
        // hidden subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field falls back to its hint, so a blank input still contributes its
            // placeholder; a view with neither text nor hint adds nothing.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                shown.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
