package com.tortarix.suggestme.fragment;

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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.adapter.FollowingAdapter;
import com.tortarix.suggestme.apiinterface.FollowApi;
import com.tortarix.suggestme.model.profilemodel.FollowModel;
import com.tortarix.suggestme.utils.UrlConstants;
import com.tortarix.suggestme.utils.Utility;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the users that the "user_id" argument follows. Unlike the followers list, it loads when
 * the fragment becomes visible, not in onCreateView (unless it is already visible then).
 */
public class FollowingFragment extends Fragment {

    @Bind(R.id.recvw)
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;

    @Bind(R.id.txtNOELEMENTvw)
    TextView mNoElementFound;

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    private FollowModel followModel;
    private String user_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.suggestme_fragment_follow, container, false);
        ButterKnife.bind(this, mView);
        readyRecYclerView();
        // A pager may mark the first page shown visible before its view exists; it loads now.
        if (isMenuVisible()) {
            setMenuVisibility(true);
        }
        return mView;
    }


    /**
     * Each call with menuVisible true, once the view exists, starts a new request, so the list is
     * fetched again every time the fragment is shown.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible && mNoElementFound != null) {
            if (Utility.CheckConnectivity(getActivity())) {
                getData();
            } else {
                // Offline, only the empty-list text appears; the next visible call tries again.
                mNoElementFound.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set before creation; without them this throws a NullPointerException.
        user_id = getArguments().getString("user_id");

    }

    //  To definde RecyclerView
    public void readyRecYclerView() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
    }


    //  To fetch Full Data From Server
    public void getData() {
        progressBar.setVisibility(View.VISIBLE);
        FollowApi followApi = UrlConstants.mRETROFIT.create(FollowApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("apikey", "YOUR_API_KEY");
        map.put("user_id", user_id);
        Call<FollowModel> call = followApi.getFollowingList(map);

        call.enqueue(new Callback<FollowModel>() {
            @Override
            public void onResponse(Call<FollowModel> call, Response<FollowModel> response) {
                progressBar.setVisibility(View.GONE);
                // The user may have left the screen; a detached fragment has no context for rows.
                if (!isAdded()) {
                    return;
                }
                // Success needs a non-null body and Status "1"; anything else shows the empty-list
                // text.
                if (response.body() != null && "1".equals(response.body().Status)) {
                    followModel = response.body();
                    // With Status "1", data and following must be non-null or this throws.
                    if (followModel.data.following.size() > 0) {
                        mNoElementFound.setVisibility(View.GONE);
                        mRecyclerView.setAdapter(new FollowingAdapter(getContext(), followModel, user_id));
                    } else {
                        mNoElementFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    mNoElementFound.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<FollowModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The callback may arrive late; getString works only while the fragment is
                // attached, so nothing is shown once the user has left.
                if (isAdded()) {
                    Toast.makeText(getActivity(), getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
}
