package com.tortarix.suggestme.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.tortarix.suggestme.model.FacebookFriendModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook login helper, created with new by the login screen (flag "0") and the registration
 * screen (flag "1"). Those screens start the login themselves and hand their results to the
 * CallbackManager; on success this reads the user's profile and friends and gives them back to
 * the screen's getFBData.
 */
public class FBLoginActivity {

    public void inItFacebook(final Activity activity, CallbackManager callbackManager, final String flag) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                if (object == null) {
                                    Toast.makeText(activity, "No Data Found", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                try {
                                    String picture = object.getJSONObject("picture").getJSONObject("data").getString("url");
                                    // friends are those who also use the app; absent without the friends permission
                                    List<FacebookFriendModel> facebookFriendModelList = new ArrayList<>();
                                    JSONObject friends = object.optJSONObject("friends");
                                    JSONArray friendArray = friends != null ? friends.getJSONArray("data") : new JSONArray();
                                    for (int i = 0; i < friendArray.length(); i++) {
                                        FacebookFriendModel facebookFriendModel = new FacebookFriendModel();
                                        facebookFriendModel.setSocialId(friendArray.getJSONObject(i).getString("id"));
                                        facebookFriendModelList.add(facebookFriendModel);
                                    }
                                    if (flag.equals("0")) {
                                        ((SuggestMeLoginActivity) activity).getFBData(object.getString("name"), object.getString("id"),
                                                picture, facebookFriendModelList, object.optString("email"));
                                    } else {
                                        ((SuggestMeRegistrationActivity) activity).getFBData(object.getString("name"), object.getString("id"),
                                                picture, facebookFriendModelList, object.optString("email"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,picture.type(large),friends");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Log.d("FACEBOOK", "login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
