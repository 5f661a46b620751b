/*
 * Shows the list of chat users fetched from the server, with a search box that filters it by full
 * name. onCreate binds the views, wires the search listener and toolbar, then readyRecyclerView
 * attaches an empty adapter and calls getData. getData posts the API key and the stored phone
 * number through Retrofit. On a good reply the result replaces mUserModelList and a fresh adapter
 * is installed. The search listener always filters mUserModelList, so a search typed before the
 * reply arrives finds nothing.
 */
package com.tortarix.suggestme.chat.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.chat.adapter.ChatUserAdapter;
import com.tortarix.suggestme.chat.api.ChatApi;
import com.tortarix.suggestme.chat.chatmodel.GetUserModel;
import com.tortarix.suggestme.model.profilemodel.comon.UserModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.utils.UrlConstants;
import com.tortarix.suggestme.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatUserListActivity extends AppCompatActivity {

    @Bind(R.id.recvw)
    RecyclerView mRecyclerView;
    @Bind(R.id.toolbar_top)
    Toolbar mToolbar;
    @Bind(R.id.txtNOELEMENTvw)
    TextView mNoElementFound;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.chatUser_search)
    SearchView user_search;
    @Bind(R.id.toolbar_title)
    TextView title_toolbar;
    LinearLayoutManager mLayoutManager;
    ChatUserAdapter mChatUserAdapter;
    /**
     * Starts empty so the adapter and the search filter have a list to read before the server
     * reply replaces this reference.
     */
    private List<UserModel> mUserModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records the creation time for Firebase Performance start-up tracing before the activity
        // is set up.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.chat.activity.ChatUserListActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_userlist);
        // Must run before any bound field is used; title_toolbar, mToolbar and mRecyclerView below
        // are null until then.
        ButterKnife.bind(this);

        user_search = (SearchView) findViewById(R.id.chatUser_search);
        // Gives the search box focus as soon as the screen opens.
        user_search.requestFocus();
        user_search.setOnQueryTextListener(listener);
        title_toolbar.setText("Chats");
        // The toolbar has to be installed as the action bar before getSupportActionBar returns it.
        // The built-in title is hidden because title_toolbar already shows "Chats".
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        readyRecyclerView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Attaches a layout manager and an adapter over the still empty list so the RecyclerView is
     * ready before data arrives, then starts the fetch.
     */
    public void readyRecyclerView() {
        mLayoutManager = new LinearLayoutManager(ChatUserListActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mChatUserAdapter = new ChatUserAdapter(ChatUserListActivity.this, mUserModelList);
        mRecyclerView.setAdapter(mChatUserAdapter);
        getData();
    }

    public void getData() {
        // When there is no connection nothing happens: no spinner, no message, and the list stays
        // empty.
        if (Utility.CheckConnectivity(ChatUserListActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            Map<String, String> map = new HashMap<>();
            map.put("apikey", "YOUR_API_KEY");
            // The stored phone number identifies the current user to the server.
            map.put("user_mobile_no", new SharedPreferenceManager(ChatUserListActivity.this).getUserPhone());
            ChatApi chatApi = UrlConstants.mCHAT_RETROFIT.create(ChatApi.class);
            Call<GetUserModel> call = chatApi.getUserList(map);
            // The request runs in the background, and Retrofit delivers these callbacks on the
            // main thread, so they can touch views directly.
            call.enqueue(new Callback<GetUserModel>() {
                @Override
                public void onResponse(Call<GetUserModel> call, Response<GetUserModel> response) {
                    progressBar.setVisibility(View.GONE);
                    // Rows are shown only when the HTTP call succeeded and the body's errorCode is
                    // "1". Any other reply hides the list behind the "no element" text.
                    if (response.isSuccess() && response.body().errorCode.equals("1")) {
                        mNoElementFound.setVisibility(View.GONE);
                        GetUserModel mGetUserModel = response.body();
                        // Replaces the list reference so later searches filter the new users. A
                        // new adapter is built because the old one still holds the previous list.
                        mUserModelList = mGetUserModel.result;
                        mChatUserAdapter = new ChatUserAdapter(ChatUserListActivity.this, mUserModelList);
                        mRecyclerView.setAdapter(mChatUserAdapter);
                    } else {
                        mNoElementFound.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<GetUserModel> call, Throwable t) {
                    // On a network failure the spinner is hidden and the error is shown.
                    progressBar.setVisibility(View.GONE);
                    // The "no element" text is left in whatever state it was in.
                    Toast.makeText(ChatUserListActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Filters as the user types, not on submit.
     */
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the SearchView itself.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Matching is a case-insensitive substring test: the query "an" keeps "Anita" because
            // "anita" contains "an". An empty query matches every name, which restores the full
            // list.
            String s = newText.toLowerCase();
            List<UserModel> userSearchConatctList = new ArrayList<UserModel>();
            for (int i = 0; i < mUserModelList.size(); i++) {
                String text = mUserModelList.get(i).getFullname().toLowerCase();
                if (text.contains(s)) {
                    userSearchConatctList.add(mUserModelList.get(i));
                }
            }
            // A new adapter over the filtered copy is installed on each keystroke. mUserModelList
            // itself is never shrunk, so every query starts from the full set.
            mChatUserAdapter = new ChatUserAdapter(ChatUserListActivity.this, userSearchConatctList);
            mRecyclerView.setAdapter(mChatUserAdapter);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mChatUserAdapter.notifyDataSetChanged();
            return true;
        }
    };

    @Override
    protected void onResume() {
        // Records the onResume time for start-up tracing before the superclass call.
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.chat.activity.ChatUserListActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Records the onStart time for start-up tracing before the superclass call.
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.chat.activity.ChatUserListActivity");
        super.onStart();
    }

}
