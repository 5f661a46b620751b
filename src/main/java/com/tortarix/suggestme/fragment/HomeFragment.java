/*
 * Shows a paged feed of questions with answers in a swipe-to-refresh list and reports a
 * notification count to the hosting activity. onCreateView binds the views, then readyRecyclerView
 * attaches an adapter over myDataList and loads the first page. getData requests page_no, appends
 * the results and advances the page. A scroll listener calls getData again when the last row
 * becomes visible, gated by the loading flag. Adapter clicks come back through myClick, which
 * either opens a question's detail screen (patched in onActivityResult when it returns) or toggles
 * the helpful marks locally and sends them to the server.
 */
package com.tortarix.suggestme.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestMeNeedActivity;
import com.tortarix.suggestme.activity.SuggestMeSearchActivity;
import com.tortarix.suggestme.adapter.HomeAdapter;
import com.tortarix.suggestme.apiinterface.HomeApi;
import com.tortarix.suggestme.model.HomeQueAnsModel;
import com.tortarix.suggestme.model.profilemodel.MyData;
import com.tortarix.suggestme.model.profilemodel.comon.AnswerModel;
import com.tortarix.suggestme.model.profilemodel.comon.AnswerUserModel;
import com.tortarix.suggestme.model.profilemodel.comon.UserModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.retrofit.ComonRetroFit;
import com.tortarix.suggestme.suggestme_interface.MyClickInterface;
import com.tortarix.suggestme.suggestme_interface.SetNotificationCounter;
import com.tortarix.suggestme.utils.UrlConstants;
import com.tortarix.suggestme.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MyClickInterface {
    /**
     * Reset to an empty string on every onCreateView; nothing else in this class reads it.
     */
    public static String CHANGE_FLAG;
    @Bind(R.id.llvw)
    CardView mSearch;
    @Bind(R.id.recvw)
    RecyclerView mRecyclerView;
    @Bind(R.id.srvw)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.txtNOELEMENTvw)
    TextView mNoElementFound;
    @Bind(R.id.bottom_bar)
    ProgressBar bottom_bar;
    LinearLayoutManager mLayoutManager;
    List<MyData> myDataList;
    /**
     * Rewritten on every scroll event to decide whether the last row is on screen.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    int x, y;
    /**
     * Next page to request: starts at 1, rises only after a successful response, and onRefresh
     * sets it back to 1.
     */
    private int page_no = 1;
    /**
     * True while another scroll-triggered load may start. It is cleared when one starts and set
     * again only in the success branch of getData.
     */
    private boolean loading = true;
    HomeAdapter homeAdapter;
    /**
     * Ends up holding the last item appended from the most recent page.
     */
    private MyData data;
    /**
     * Full-screen spinner for the first load, kept apart from bottom_bar, which is shown for later
     * pages.
     */
    private ProgressBar progressBar;
    /**
     * The item and adapter position whose detail screen was opened last, kept so onActivityResult
     * can patch that row.
     */
    MyData mMyData = null;
    int mPosition;
    /**
     * The host activity, cast in onAttach, which receives the count from each successful response.
     */
    private SetNotificationCounter setNotificationCounter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement SetNotificationCounter. A failed cast is rethrown with a message
        // naming the activity.
        try {
            setNotificationCounter = (SetNotificationCounter) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MyInterface ");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.suggestme_fragment_home, container, false);
        //ButterKnife bind
        ButterKnife.bind(this, mView);
        //on click handler
        mSearch.setOnClickListener(this);
        //SwipeRefreshLayout Handler code
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // This spinner is not bound by ButterKnife, so it is looked up directly. It must be set
        // before readyRecyclerView, because getData's callbacks read its visibility.
        progressBar = (ProgressBar) mView.findViewById(R.id.progress_bar);
        CHANGE_FLAG = "";
        //logic for recyclerview
        readyRecyclerView();
        return mView;

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void readyRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives this same list instance, so later clear and add calls change what
        // it shows once it is notified.
        myDataList = new ArrayList<>();
        homeAdapter = new HomeAdapter(getActivity(), myDataList, this);
        mRecyclerView.setAdapter(homeAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx,
                                             int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                // The sum equals the total only when the last row is visible. For example, 5
                // visible rows starting at position 15 in a list of 20 gives 5 + 15 == 20, which
                // starts a load.
                if (loading && (visibleItemCount + pastVisiblesItems == totalItemCount)) {
                    // Cleared before the request because onScrolled fires many times per gesture.
                    // Otherwise the same page would be requested repeatedly.
                    loading = false;
                    bottom_bar.setVisibility(View.VISIBLE); //Show progressbar at bottom
                    getData();
                }
            }
        });
        // Without connectivity no request is made and only the empty-state message appears.
        if (Utility.CheckConnectivity(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            getData();
        } else {
            mNoElementFound.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Sends apikey, user_id and the current page as a map and handles the reply asynchronously
     * through the callback below.
     */
    public void getData() {
        HomeApi homeApi = UrlConstants.mRETROFIT.create(HomeApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("apikey", "YOUR_API_KEY");
        map.put("user_id", new SharedPreferenceManager(getActivity()).getUserId());
        map.put("page", page_no + "");
        Call<HomeQueAnsModel> call = homeApi.getAllQuestion(map);
        call.enqueue(new Callback<HomeQueAnsModel>() {
            @Override
            public void onResponse(Call<HomeQueAnsModel> call, Response<HomeQueAnsModel> response) {
                // On refresh, the old items are cleared only once the reply arrives, so they stay
                // visible while it loads.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    myDataList.clear();
                }
                // Only one indicator is hidden per reply. The first-load spinner takes precedence
                // over the bottom bar.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                } else if (bottom_bar.getVisibility() == View.VISIBLE) {
                    bottom_bar.setVisibility(View.GONE);
                }
                // Success needs both a successful HTTP response and a body Status of "1". Anything
                // else adds no items and leaves page_no and loading unchanged.
                if (response.isSuccess() && response.body().Status.equals("1")) {
                    mNoElementFound.setVisibility(View.GONE);
                    setNotificationCounter.setNotificationCount(response.body().count);
                    for (int i = 0; i < response.body().data.size(); i++) {
                        data = response.body().data.get(i);
                        myDataList.add(data);
                    }
                    homeAdapter.notifyDataSetChanged();
                    page_no++;
                    loading = true;
                } else {
                    // The empty message is shown only when the first page fails. A failed later
                    // page leaves the list as it is.
                    if (page_no == 1) {
                        mNoElementFound.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeQueAnsModel> call, Throwable t) {
                // A failure only stops the indicators. The list, page_no and loading stay as they
                // were.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                } else if (bottom_bar.getVisibility() == View.VISIBLE) {
                    bottom_bar.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == mSearch) {
            //navigate to search activity
            startActivity(new Intent(getActivity(), SuggestMeSearchActivity.class));
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging before the request so the refreshed reply replaces the list from page 1.
        // The request is made only while the layout reports it is refreshing.
        page_no = 1;
        if (mSwipeRefreshLayout.isRefreshing()) {
            getData();
        }

    }

    @Override
    public void myClick(String flag, int Position, Object o) {

        if (flag.equals("question_detail")) {
            // The position and item are remembered here because onActivityResult gets neither back
            // from the activity.
            mPosition = Position;
            mMyData = (MyData) o;
            Intent intent;
            intent = new Intent(getActivity(), SuggestMeNeedActivity.class);
            intent.putExtra("mQuestionId", mMyData.question.id);
            // Request code 1001 is the one onActivityResult checks for.
            startActivityForResult(intent, 1001);
        } else if (flag.equals("Answer")) {
            mPosition = Position;
            mMyData = (MyData) o;
            Intent intent;
            intent = new Intent(getActivity(), SuggestMeNeedActivity.class);
            intent.putExtra("mQuestionId", mMyData.question.id);
            startActivityForResult(intent, 1001);
        } else if (flag.equals("Helpful")) {
            AnswerModel answerModel = (AnswerModel) o;

            Map<String, String> map = new HashMap<>();
            map.put("apikey", "YOUR_API_KEY");
            map.put("user_id", new SharedPreferenceManager(getActivity()).getUserId());
            map.put("ans_id", answerModel.getId());
            map.put("flag_id", "1");
            if (answerModel.getFlag().equals("1")) {
                answerModel.setFlag("");
                answerModel.setHelpful((Integer.parseInt(answerModel.getHelpful()) - 1) + "");
            } else {
                answerModel.setFlag("1");
                answerModel.setHelpful((Integer.parseInt(answerModel.getHelpful()) + 1) + "");
            }
            // The model is changed locally and the list redrawn without waiting for the server's
            // reply. flag_id is "1" in both directions of the toggle.
            ComonRetroFit.sendHelpFul(map);
            homeAdapter.notifyDataSetChanged();

        } else if (flag.equals("NotHelpful")) {
            AnswerModel answerModel = (AnswerModel) o;

            Map<String, String> map = new HashMap<>();
            map.put("apikey", "YOUR_API_KEY");
            map.put("user_id", new SharedPreferenceManager(getActivity()).getUserId());
            map.put("ans_id", answerModel.getId());
            map.put("flag_id", "2");
            if (answerModel.getFlag().equals("2")) {
                answerModel.setFlag("");
            } else {
                if (answerModel.getFlag().equals("1")) {//If previously helpFul was clicked
                    answerModel.setHelpful((Integer.parseInt(answerModel.getHelpful()) - 1) + "");
                }
                answerModel.setFlag("2");
            }
            ComonRetroFit.sendHelpFul(map);
            homeAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned answerModel extra updates the remembered item. An existing answer gets new
        // counts, text and flag. When the item had no answer, a new answer and user info are built
        // from the extra.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    AnswerUserModel answerUserModel = data.getParcelableExtra("answerModel");
                    if (mMyData.answer != null) {
                        mMyData.answer.setHelpful(answerUserModel.helpful);
                        mMyData.answer.setNothelpful(answerUserModel.Nothelpful);
                        mMyData.answer.setAnswer_desc(answerUserModel.answer_desc);
                        mMyData.answer.setFlag(answerUserModel.FLAG);
                    } else {
                        mMyData.answer = new AnswerModel();
                        mMyData.userinfo = new UserModel();
                        mMyData.answer.setHelpful(answerUserModel.helpful);
                        mMyData.answer.setNothelpful(answerUserModel.Nothelpful);
                        mMyData.answer.setAnswer_desc(answerUserModel.answer_desc);
                        mMyData.answer.setFlag(answerUserModel.FLAG);
                        mMyData.userinfo.setFullname(answerUserModel.fullname);
                        mMyData.userinfo.setBio(answerUserModel.bio);
                        mMyData.answer.setAnonymous(answerUserModel.anonymous);
                        mMyData.userinfo.setIs_deactive(answerUserModel.is_deactive);
                        mMyData.userinfo.setUserimage(answerUserModel.userimage);
                        mMyData.answer.setAnswerimage(answerUserModel.answerimage);

                    }
                }

            }
            // Runs for every result code under request 1001, redrawing the remembered row with
            // mMyData as the payload.
            homeAdapter.notifyItemChanged(mPosition, mMyData);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
