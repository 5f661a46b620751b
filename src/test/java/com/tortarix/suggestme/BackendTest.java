package com.tortarix.suggestme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.tortarix.suggestme.activity.SuggestMeHomeActivity;
import com.tortarix.suggestme.activity.SuggestMeLoginActivity;
import com.tortarix.suggestme.helper.VolleyImageLoader;
import com.tortarix.suggestme.utils.UrlConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import suggestme.backend.BackendServer;

/**
 * Base of the app's tests: the replacement backend (started once for the whole test run, since
 * UrlConstants reads its address once), users made on it, sign-in through the login screen, and
 * the wait for replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    public static final String PASSWORD = "secret12";
    protected static BackendServer server;
    private static long nextMobile = 9000000000L + (System.currentTimeMillis() % 100000) * 10000;

    @BeforeClass
    public static synchronized void startBackend() {
        if (server == null) {
            server = BackendServer.start(0, Paths.get("stubs/server/data"));
            System.setProperty("suggestme.url", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    @Before
    public void keepLibrariesOnThisMachine() {
        // the Facebook SDK's background settings fetch must not bind to Play services here
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /** A form POST straight to the backend, for setting up what a test starts from. */
    protected static JSONObject post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(UrlConstants.SUGGEST_ME_RELEASE_URL
                + "webservices/user/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                reply.write(buf, 0, n);
            }
        }
        return new JSONObject(reply.toString("UTF-8"));
    }

    /** A mobile number that no user has yet. */
    protected static synchronized String newMobile() {
        return String.valueOf(nextMobile++);
    }

    /** A registered user with a verified mobile number: {id, mobile, name}. */
    protected static String[] newUser(String name) throws Exception {
        String mobile = String.valueOf(nextMobile++);
        String id = post("register", "mobile", mobile, "fullname", name, "password", PASSWORD).getString("user_id");
        post("checkotp", "user_id", id, "otp", server.lastOtp(mobile));
        return new String[]{id, mobile, name};
    }

    /** Gives the user a location and five interests, so the onboarding counts as done. */
    protected static void onboard(String userId, String... interestIds) throws Exception {
        post("location", "user_id", userId, "location_name", "Pune", "locality", "Pune",
                "latitude", "18.52", "longitude", "73.85");
        for (String interest : interestIds.length > 0 ? interestIds : new String[]{"1", "2", "3", "4", "5"}) {
            post("interest", "user_id", userId, "interest_id", interest, "updateFlag", "1");
        }
    }

    /** A new user, onboarded and signed in through the login screen: {id, mobile, name}. */
    protected static String[] signedIn(String name) throws Exception {
        String[] user = newUser(name);
        onboard(user[0]);
        logIn(user[1], PASSWORD);
        return user;
    }

    /** Signs in through the login screen and returns the screen it opens (null if none). */
    protected static Intent logIn(String mobile, String password) {
        Activity login = Robolectric.buildActivity(SuggestMeLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        shadowOf(login).clearNextStartedActivities(); // the wait below is for the screen this login opens
        login.findViewById(R.id.login_bt).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Signs the user in, opens the More tab of the home screen the login starts and clicks rowId: the Intent it starts. */
    protected static Intent fromMoreTab(String[] user, int rowId) {
        Activity home = Robolectric.buildActivity(SuggestMeHomeActivity.class, logIn(user[1], PASSWORD)).setup().get();
        ((ViewGroup) home.findViewById(R.id.home_bottom_bar)).getChildAt(SuggestMeHomeActivity.TAB_MORE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(rowId).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Asks the app's Volley image loader for url too and waits until it has given up on it (a photo the server lacks). */
    protected static boolean imageLoaderGaveUp(Context context, String url) {
        boolean[] failed = {false};
        VolleyImageLoader.getInstance(context).getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                failed[0] = true;
            }
        });
        return idleUntil(() -> failed[0]);
    }

    /** Runs the main looper (and its clock, for Picasso's batching) until done holds, for at most 10 s. */
    protected static boolean idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }
}
