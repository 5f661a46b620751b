/*
 * Shows the user's notifications in a pull-to-refresh list and opens the linked question when a
 * row is tapped. initLayout finds the views and calls makeNotificationService, which queues a
 * Volley POST with the user id on AppController's request queue. The response listener parses the
 * data array into notificationModelList and sets a new adapter over it, or shows the
 * no-notification text. Both listeners stop the progress bar and the swipe spinner, and a swipe
 * down sends the same request again through onRefresh.
 */
package com.tortarix.suggestme.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestMeNeedActivity;
import com.tortarix.suggestme.adapter.SuggestMeNotificationAdapter;
import com.tortarix.suggestme.helper.CustomRequest;
import com.tortarix.suggestme.model.SuggestMeNotificationModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.suggestme_interface.AppUserListDataListener;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestMeNotificationFragment extends Fragment implements AppUserListDataListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Created once in initLayout and refilled in place on each load; its size decides whether
     * makeNotificationService shows the progress bar.
     */
    private List<SuggestMeNotificationModel> notificationModelList;
    private SuggestMeNotificationAdapter notificationAdapter;
    private ProgressBar progressBar;
    private TextView no_notification_tv;
    private TextView toolbar_title;
    private Toolbar mToolbar;
    private SwipeRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.suggestme_notification_fragment, container, false);
        // initLayout ends by starting the first request, so each new view loads the list.
        initLayout(rootView);
        return rootView;
    }

    private void initLayout(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.notification_list);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        // The fragment is its own refresh listener, so a swipe lands in onRefresh.
        refreshLayout.setOnRefreshListener(this);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        notificationModelList = new ArrayList<>();
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        no_notification_tv = (TextView) rootView.findViewById(R.id.no_notification);
        mToolbar = (Toolbar) rootView.findViewById(R.id.notification_toolbar);
        toolbar_title = (TextView) rootView.findViewById(R.id.toolbar_title);
        toolbar_title.setText("All Notification");
        // Called last because the listeners touch progressBar, refreshLayout, no_notification_tv
        // and mRecyclerView, which must all be found by then.
        makeNotificationService();
    }

    private void makeNotificationService() {

        HashMap<String, String> notificationParams = new HashMap<>();
        notificationParams.put("apikey", "YOUR_API_KEY");
        notificationParams.put("user_id", (new SharedPreferenceManager(getActivity()).getUserId()));
        // The progress bar appears only while nothing is loaded; when rows are already listed, the
        // swipe spinner alone marks a refresh.
        if (notificationModelList.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // CustomRequest posts the params to SUGGEST_ME_APP_NOTIFICATION and routes the JSON reply
        // to the two listener fields; the string is the tag the request is queued under.
        AppController.getInstance().addToRequestQueue(new CustomRequest(com.android.volley.Request.Method.POST,
               UrlConstants.SUGGEST_ME_APP_NOTIFICATION, notificationParams, getNotificationResponseListener,
                getNotificationErrorListener), "Notification Service");
    }

    /**
     * As a field initializer, this listener exists from construction, before any view does; it
     * reads the views only when a reply arrives.
     */
    Response.Listener<JSONObject> getNotificationResponseListener=new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {

            // Both indicators stop before parsing, so they clear even when the JSON is malformed.
            progressBar.setVisibility(View.GONE);
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
            try {
                // A missing Status or data key throws JSONException into the catch below.
                String status = response.getString("Status");
                if (status.equals("1")) {
                    JSONArray dataArray = response.getJSONArray("data");
                    if (dataArray.length() > 0) {
                        no_notification_tv.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // The list is cleared only once a non-empty array is in hand; an empty
                        // array or another Status keeps the old entries and only hides the
                        // RecyclerView.
                        notificationModelList.clear();
                        for (int i = 0; i < dataArray.length(); i++) {
                            SuggestMeNotificationModel notificationModel = new SuggestMeNotificationModel();
                            // module_id is stored as the question id that a tap later opens.
                            notificationModel.setQuestion_id(dataArray.getJSONObject(i).getString("module_id"));
                            notificationModel.setUser_name(dataArray.getJSONObject(i).getString("name"));
                            notificationModel.setCount(Integer.parseInt(dataArray.getJSONObject(i).getString("count")));
                            notificationModel.setNotification_type(dataArray.getJSONObject(i).getString("module_type"));
                            notificationModel.setMessage(dataArray.getJSONObject(i).getString("message"));
                            notificationModel.setTime(dataArray.getJSONObject(i).getString("date"));
                            notificationModelList.add(notificationModel);
                        }
                        // A new adapter is built on each load over the same list, with the
                        // fragment as its AppUserListDataListener.
                        notificationAdapter = new SuggestMeNotificationAdapter(getActivity(), notificationModelList,SuggestMeNotificationFragment.this);
                        mRecyclerView.setAdapter(notificationAdapter);
                        notificationAdapter.notifyDataSetChanged();
                    } else {
                        no_notification_tv.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }

                } else {
                    no_notification_tv.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // The list was cleared and partly refilled; the adapter showing it must know.
                if (notificationAdapter != null) {
                    notificationAdapter.notifyDataSetChanged();
                }
            }

        }
    };

    Response.ErrorListener getNotificationErrorListener=new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A network error only stops the indicators; the list, the texts and their visibility
            // stay as they were.
            progressBar.setVisibility(View.GONE);
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setAppUserDataPostion(int position, Object notificationModel, String followingStatus) {
        if (!followingStatus.equals("follow-user")) {
            SuggestMeNotificationModel suggestMeNotificationModel = (SuggestMeNotificationModel) notificationModel;
            Intent questionDeatilIntent = new Intent(getActivity(), SuggestMeNeedActivity.class);
            questionDeatilIntent.putExtra("mQuestionId", suggestMeNotificationModel.getQuestion_id());
            startActivity(questionDeatilIntent);
        }

    }

    @Override
    public void onRefresh() {
        // SwipeRefreshLayout sets refreshing before it calls onRefresh after a swipe, so the guard
        // passes then; a call while not refreshing does nothing.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setVisibility(View.VISIBLE);
            // The no-notification text is hidden before reloading, and the response listener shows
            // it again if the reply is empty.
            no_notification_tv.setVisibility(View.GONE);
            makeNotificationService();
        }

    }
}
