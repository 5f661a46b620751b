/*
 * Each test opens SuggestMeHomeActivity with the intent logIn returns for an onboarded user and
 * drives the bottom bar by clicking its children by index. shown clicks a tab, runs the main
 * looper until idle so the fragment change takes effect, and reports which fragment now fills
 * home_container. Other tests seed the backend with follows and a question to check the
 * notification badge. They also use Robolectric shadows of started services, the location manager
 * and registered receivers to follow the location flow that runs while the home is in the
 * foreground.
 */
package com.tortarix.suggestme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.backgroundService.LocationListenerService;
import com.tortarix.suggestme.fragment.HomeFragment;
import com.tortarix.suggestme.fragment.MoreTabFragment;
import com.tortarix.suggestme.fragment.SuggestMeNotificationFragment;
import com.tortarix.suggestme.fragment.SuggestTabFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Home: the bottom bar's tabs, the notification badge, and the location sent while the home is shown. */
public class SuggestMeHomeActivityTest extends BackendTest {

    /** Onboards the user and opens the home the login screen starts. */
    private static SuggestMeHomeActivity home(String[] user) throws Exception {
        // Onboarding comes before the login so that the login leads to the home. A user who is not
        // onboarded is sent to the location step instead.
        onboard(user[0]);
        return Robolectric.buildActivity(SuggestMeHomeActivity.class, logIn(user[1], PASSWORD)).setup().get();
    }

    private static View tab(SuggestMeHomeActivity home, int position) {
        return ((ViewGroup) home.findViewById(R.id.home_bottom_bar)).getChildAt(position);
    }

    private static Class<?> shown(SuggestMeHomeActivity home, int position) {
        tab(home, position).performClick();
        // The click only schedules the switch; without idling, findFragmentById could still return
        // the previous tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.home_container).getClass();
    }

    @Test
    public void bottomBarSwitchesTabs() throws Exception {
        SuggestMeHomeActivity home = home(newUser("Tara"));
        // The home tab's fragment is shown at once, without any click.
        assertEquals(HomeFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.home_container).getClass());
        assertEquals(SuggestTabFragment.class, shown(home, 1));
        assertEquals(SuggestMeNotificationFragment.class, shown(home, 2));
        assertEquals("All Notification", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(MoreTabFragment.class, shown(home, 3));
        assertEquals("Suggest Me", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        TextView title = (TextView) tab(home, 3).findViewById(R.id.bottom_bar_tab_title);
        // The selected tab's title turns accent-coloured and loses that colour once another tab is
        // selected.
        assertEquals(ContextCompat.getColor(home, R.color.accent), title.getCurrentTextColor());
        assertEquals(HomeFragment.class, shown(home, 0));
        assertTrue(title.getCurrentTextColor() != ContextCompat.getColor(home, R.color.accent));
    }

    @Test
    public void badgeShowsTheUnreadCountAndHidesWhenAllAreRead() throws Exception {
        String[] me = newUser("Uma");
        // Seeds two follows of this user and a question with interest 1; the badge is expected to
        // read 2.
        post("insert_following", "user_id", newUser("Vikram")[0], "following_id", me[0]);
        post("insert_following", "user_id", newUser("Wasim")[0], "following_id", me[0]);
        post("post_question", "user_id", newUser("Xena")[0], "short_desc", "Any good bakery?", "question_interest", "1");
        SuggestMeHomeActivity home = home(me);
        TextView badge = (TextView) tab(home, 2).findViewById(R.id.bottom_bar_tab_badge);
        assertTrue(idleUntil(() -> badge.getVisibility() == View.VISIBLE));
        assertEquals("2", badge.getText().toString());

        shown(home, 2); // reading the notifications marks them read
        // Waits for the notification rows to load, so that they are read before the test leaves
        // the tab.
        assertTrue(idleUntil(() -> ((RecyclerView) home.findViewById(R.id.notification_list)).getChildCount() > 0));
        shown(home, 0);
        assertTrue(idleUntil(() -> badge.getVisibility() == View.GONE));
    }

    @Test
    public void locationFixWhileHomeIsShownReachesTheBackend() throws Exception {
        String[] me = newUser("Yash");
        SuggestMeHomeActivity home = home(me);
        Intent started = shadowOf(home).getNextStartedService();
        // Skips the other services the home started. If the location service was never started,
        // started ends up null and the test fails with a NullPointerException.
        while (!LocationListenerService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(home).getNextStartedService();
        }
        // Robolectric only records the start, so the service is created and given a start command
        // by hand.
        Robolectric.buildService(LocationListenerService.class, started).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.07);
        fix.setLongitude(72.87);
        // The simulated fix goes to the location listeners the service registered.
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The backend keeps the last position as "lat,lng"; the two values sent come back as
        // "19.07,72.87".
        assertTrue(idleUntil(() -> "19.07,72.87".equals(server.lastPosition(me[0]))));
    }

    @Test
    public void hidingTheHomeStopsTheLocationServiceAndItsReceiver() throws Exception {
        String[] me = newUser("Zara");
        onboard(me[0]);
        // The controller is kept so the test can drive the pause itself.
        ActivityController<SuggestMeHomeActivity> home = Robolectric.buildActivity(SuggestMeHomeActivity.class, logIn(me[1], PASSWORD)).setup();
        Intent fix = new Intent(BaseActivity.BROADCAST_ACTION);
        // While the home is resumed, a receiver for BROADCAST_ACTION is registered.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(fix).isEmpty());
        // Pausing must both stop the location service and unregister that receiver.
        home.pause();
        assertEquals(LocationListenerService.class.getName(), shadowOf(home.get()).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(fix).isEmpty());
    }
}
