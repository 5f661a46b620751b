/*
 * Shows the current user's need-asked history as a list. onCreateView binds the views, gives
 * mRecyclerView a LinearLayoutManager and an adapter over needAsKedModel, and calls getData only
 * when Utility.CheckConnectivity passes. getData posts apikey and the stored user id through
 * Retrofit's HistoryApi. Its callback either stores the reply in needAsKedModel and swaps in a new
 * adapter, or reveals the no-record text.
 */
package com.tortarix.suggestme.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.adapter.NeedAskedAdapter;
import com.tortarix.suggestme.apiinterface.HistoryApi;
import com.tortarix.suggestme.model.historymodel.NeedAskedModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.utils.Utility;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NeedAskedFragment extends Fragment {

    @Bind(R.id.recvw)
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    @Bind(R.id.no_record)
    TextView mNoElementFound;

    NeedAskedModel needAsKedModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.suggestme_fragment_need, container, false);
        // Must run before readyRecYclerView, which dereferences mRecyclerView; until bind fills it
        // the field is null.
        ButterKnife.bind(this, mView);
        readyRecYclerView();
        // Without a connection no request is made, so the list keeps the adapter over
        // needAsKedModel and no progress dialog appears.
        if (Utility.CheckConnectivity(getActivity()))
            getData();
        return mView;
    }

    public void readyRecYclerView() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Only the response callback assigns needAsKedModel, so it is null on a first load; if the
        // view is recreated on the same instance, the last reply shows until the new one arrives.
        mRecyclerView.setAdapter(new NeedAskedAdapter(getContext(), needAsKedModel));

    }

    public void getData() {
        Utility.showProgressDialog(getActivity(),"SuggestMe","Processing....",false);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level.NONE makes the interceptor log nothing; a new client and Retrofit instance are
        // built on every call.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlConstants.SUGGEST_ME_RELEASE_URL).client(client).addConverterFactory(GsonConverterFactory.create()).build();
        HistoryApi historyApi = retrofit.create(HistoryApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("apikey", "YOUR_API_KEY");
        map.put("user_id", new SharedPreferenceManager(getActivity()).getUserId());
        Call<NeedAskedModel> call = historyApi.getNeedAsked(map);
        // enqueue returns at once, and Retrofit delivers the callback on the main thread, so the
        // views can be touched there.
        call.enqueue(new Callback<NeedAskedModel>() {
            @Override
            public void onResponse(Call<NeedAskedModel> call, Response<NeedAskedModel> response) {
                Utility.hideProgressDialog();
                needAsKedModel = response.body();
                // body() is null for a non-2xx reply, so the null check comes first; only Status
                // "1" fills the list, and any other outcome reveals the no-record text.
                if (needAsKedModel != null && needAsKedModel.Status.equals("1")) {
                    mNoElementFound.setVisibility(View.GONE);
                    mRecyclerView.setAdapter(new NeedAskedAdapter(getContext(), needAsKedModel));
                } else
                    mNoElementFound.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<NeedAskedModel> call, Throwable t) {
                Utility.hideProgressDialog();
                // Once the user has left the screen there is nothing to show the error on.
                if (!isAdded())
                    return;
                Utility.showAlertDialog(getActivity(),"Suggest Me",getString(R.string.server_error));
            }
        });
    }
}
