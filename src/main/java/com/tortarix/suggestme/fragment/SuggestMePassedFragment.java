/*
 * Lists the questions the signed-in user has passed and lets a tap on a card open that question's
 * detail screen. A Volley POST carrying the user id fills needAskedModelList, which the adapter
 * holds by reference, so the reply handler refills that list in place and notifies the adapter.
 * The list loads once when the view is built and again each time the page becomes visible. The
 * progress bar stays up until a reply or an error arrives.
 */
package com.tortarix.suggestme.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestMeNeedActivity;
import com.tortarix.suggestme.adapter.InterestBasedSuggestAdapter;
import com.tortarix.suggestme.helper.CustomRequest;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;
import com.tortarix.suggestme.model.profilemodel.comon.QuestionModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.suggestme_interface.AppUserListDataListener;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestMePassedFragment extends Fragment implements AppUserListDataListener
{

    private RecyclerView mRecylerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Shared with suggestAdapter by reference, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<QuestionModel> needAskedModelList;
    private InterestBasedSuggestAdapter suggestAdapter;
    private Dialog dialog;
    private TextView no_record;
    private ArrayList<InterestModel> interestList;
    private ProgressBar progressBar;

    /**
     * Set on every adapter callback, whatever the action, and not read again after the callback
     * returns.
     */
    private QuestionModel selectedNeedModel;
    private int selectedIndex;

    public SuggestMePassedFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.suggestme_fragment_need,container,false);

        initLayout(rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager keeps this page alive beside REQUESTS, so it reloads whenever it is shown.
        if (isVisibleToUser && getView() != null) {
            makeGetSuggestPassedService();
        }
    }

    private void initLayout(View rootView)
    {
        mRecylerView = (RecyclerView) rootView.findViewById(R.id.recvw);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecylerView.setLayoutManager(linearLayoutManager);
        needAskedModelList = new ArrayList<>();
        no_record = (TextView)rootView.findViewById(R.id.no_record);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        // The adapter gets this fragment's class name as its flag and this fragment as the
        // listener that receives card taps.
        String flag = "SuggestMePassedFragment";
        suggestAdapter = new InterestBasedSuggestAdapter(getActivity(), needAskedModelList,this,flag);
        mRecylerView.setAdapter(suggestAdapter);

        // The spinner is shown before the first request, and the reply and error listeners hide it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        needAskedModelList.clear();
        makeGetSuggestPassedService();
    }


    /** Make Get Suggested Question Service Pass question list*/

    private void makeGetSuggestPassedService()
    {
        HashMap<String, String> suggestParams = new HashMap<String, String>();

        suggestParams.put("apikey", "YOUR_API_KEY");
        // The user id comes from shared preferences, so the list belongs to whoever is stored as
        // signed in.
        suggestParams.put("user_id", new SharedPreferenceManager(getActivity()).getUserId());


        // The request is queued under the same tag string that the request fragment uses for its
        // own list load.
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                UrlConstants.SUGGEST_ME_PASSED_QUESTION, suggestParams,
                getSuggestPassedResponseListener, getSuggestPassedErrorListener), "Get Suggest Service");
    }


    Response.Listener<JSONObject> getSuggestPassedResponseListener = new Response.Listener<JSONObject>()
    {
        @Override
        public void onResponse(JSONObject response)
        {

            try
            {
                // The spinner is hidden before any parsing, so a non-"1" status or a JSONException
                // still leaves it hidden.
                progressBar.setVisibility(View.GONE);
                String status = response.getString("Status");

                // Only status "1" touches the list, and any other status leaves the earlier rows
                // and views as they were.
                if (status.equals("1"))
                {
                    JSONArray needArray = response.getJSONArray("data");

                    // Clearing before the length check means an empty reply also drops earlier
                    // rows, and the list view is then hidden in favour of no_record.
                    needAskedModelList.clear();
                    if (needArray.length() > 0) {
                        mRecylerView.setVisibility(View.VISIBLE);
                        no_record.setVisibility(View.GONE);

                        for (int i = 0; i < needArray.length(); i++) {

                            // Every element must carry short_desc, long_desc, id, location and
                            // question_time, because a missing key throws JSONException and ends
                            // the loop.
                            QuestionModel needModel = new QuestionModel();
                            needModel.setShort_desc(needArray.getJSONObject(i).getString("short_desc"));
                            needModel.setLong_desc(needArray.getJSONObject(i).getString("long_desc"));
                            needModel.setId(needArray.getJSONObject(i).getString("id"));
                            needModel.setLocation(needArray.getJSONObject(i).getString("location"));
                            needModel.setQuestion_time(needArray.getJSONObject(i).getString("question_time"));

                            needAskedModelList.add(needModel);

                        }

                        suggestAdapter.notifyDataSetChanged();
                        mRecylerView.setLayoutManager(linearLayoutManager);
                    }
                    else
                    {
                        mRecylerView.setVisibility(View.GONE);
                        no_record.setVisibility(View.VISIBLE);
                    }

                }

            } catch (JSONException e)
            {
                e.printStackTrace();
            }

        }

    };

    Response.ErrorListener getSuggestPassedErrorListener = new Response.ErrorListener()
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
                // A network or server error only hides the spinner, and the list keeps what it
                // last showed.
                progressBar.setVisibility(View.GONE);
        }

    };


    @Override
    public void setAppUserDataPostion(int postion, Object needModel, String adapterAction)
    {

        selectedNeedModel = ((QuestionModel) needModel);
        selectedIndex = postion;

         // Only the "question" action is handled here. For example, a tap that reports
         // ("question", 3, model) opens SuggestMeNeedActivity with that model's id as mQuestionId.
         if (adapterAction.equals("question"))
        {
            Intent questionDetailIntent = new Intent(getActivity(), SuggestMeNeedActivity.class);
            questionDetailIntent.putExtra("mQuestionId",selectedNeedModel.getId());
            startActivity(questionDetailIntent);
        }

    }

}
