/*
 * Sends CustomRequest through the app's Volley queue to the local backend. Whichever listener
 * fires adds its object to delivered. send clears the list, waits until something arrives and
 * returns the first item: a JSONObject on success or a VolleyError on failure.
 */
package com.tortarix.suggestme.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

/** CustomRequest against the local backend: its form body, and where its reply or error goes. */
public class CustomRequestTest extends BackendTest {

    /**
     * Both listeners append here.
     */
    private final List<Object> delivered = new ArrayList<>();

    private Object send(String url, Map<String, String> params) {
        delivered.clear();
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST, url, params,
                delivered::add, delivered::add), "test");
        assertTrue(idleUntil(() -> !delivered.isEmpty()));
        return delivered.get(0);
    }

    @Test
    public void sendsItsParamsAsAFormAndDeliversTheJsonReply() throws Exception {
        Map<String, String> params = new HashMap<>();
        String mobile = newMobile();
        params.put("mobile", mobile);
        params.put("password", PASSWORD);
        // This name contains non-ASCII, &, =, ' and % characters. Its unchanged echo shows the
        // params were form-encoded.
        params.put("fullname", "Zoë D'Souza & Sons = 100%");
        JSONObject reply = (JSONObject) send(UrlConstants.SUGGEST_ME_REGISTRATION, params);
        assertEquals("1", reply.getString("Status"));
        assertEquals("Zoë D'Souza & Sons = 100%", reply.getJSONObject("data").getString("fullname"));
        assertEquals(mobile, reply.getJSONObject("data").getString("mobile"));
    }

    @Test
    public void deliversANonJsonReplyAndAnHttpErrorToTheErrorListener() {
        // An image address returns a body that is not JSON, which ends as a ParseError. An unknown
        // path keeps its 404 status in networkResponse.
        assertTrue(send(UrlConstants.DEFAULT_USERIMAGE, new HashMap<>()) instanceof ParseError);
        VolleyError notFound = (VolleyError) send(UrlConstants.SUGGEST_ME_RELEASE_URL + "no/such/page", new HashMap<>());
        assertEquals(404, notFound.networkResponse.statusCode);
    }
}
