/*
 * Lists answers suggested for the current user's needs and records helpful or not-helpful votes on
 * them. onCreateView binds the views and installs an adapter over the still-unset model; when
 * online, getData fetches the model through HistoryApi and replaces the adapter. Each adapter gets
 * the fragment as its MyClickInterface. myClick flips an answer's flag and helpful count in place,
 * sends the vote with ComonRetroFit.sendHelpFul, and redraws that row.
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
import com.tortarix.suggestme.adapter.NeedSuggestedAdapter;
import com.tortarix.suggestme.apiinterface.HistoryApi;
import com.tortarix.suggestme.model.historymodel.NeedSuggestedModel;
import com.tortarix.suggestme.model.profilemodel.comon.AnswerModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.retrofit.ComonRetroFit;
import com.tortarix.suggestme.suggestme_interface.MyClickInterface;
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

public class NeedSuggestedFragment extends Fragment implements MyClickInterface {


    @Bind(R.id.recvw)
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    @Bind(R.id.no_record)
    TextView mNoElementFound;

    NeedSuggestedModel mNeedSuggestedModel;
    /**
     * Kept as the adapter on mRecyclerView, because myClick notifies this field; readyRecYclerView
     * and onResponse each set the two together.
     */
    private NeedSuggestedAdapter needSuggestedAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.suggestme_fragment_need, container, false);
        ButterKnife.bind(this, mView);
        readyRecYclerView();
        if (Utility.CheckConnectivity(getActivity()))
            getData();

        return mView;
    }

    public void readyRecYclerView() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        needSuggestedAdapter = new NeedSuggestedAdapter(getContext(), mNeedSuggestedModel, NeedSuggestedFragment.this);
        mRecyclerView.setAdapter(needSuggestedAdapter);

    }

    public void getData() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        // The dialog is shown after the client is built and before the call is queued; each
        // callback hides it first.
        Utility.showProgressDialog(getActivity(), "SuggestMe", "Processing....", false);
        Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlConstants.SUGGEST_ME_RELEASE_URL).client(client).addConverterFactory(GsonConverterFactory.create()).build();
        HistoryApi historyApi = retrofit.create(HistoryApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("apikey", "YOUR_API_KEY");
        map.put("user_id", new SharedPreferenceManager(getActivity()).getUserId());
        Call<NeedSuggestedModel> call = historyApi.getNeedSuggested(map);
        call.enqueue(new Callback<NeedSuggestedModel>() {
            @Override
            public void onResponse(Call<NeedSuggestedModel> call, Response<NeedSuggestedModel> response) {
                Utility.hideProgressDialog();
                // isSuccess covers 2xx replies. On anything else, or a Status other than "1", the
                // model and adapter stay as before and the no-record text becomes visible.
                if (response.isSuccess() && response.body().Status.equals("1")) {
                    mNoElementFound.setVisibility(View.GONE);
                    mNeedSuggestedModel = response.body();
                    // Reassigning the field here keeps myClick's notifyItemChanged pointed at the
                    // adapter now on screen.
                    needSuggestedAdapter = new NeedSuggestedAdapter(getContext(), mNeedSuggestedModel, NeedSuggestedFragment.this);
                    mRecyclerView.setAdapter(needSuggestedAdapter);
                } else
                    mNoElementFound.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<NeedSuggestedModel> call, Throwable t) {
                Utility.hideProgressDialog();
                // Once the user has left the screen there is nothing to show the error on.
                if (!isAdded())
                    return;
                Utility.showAlertDialog(getActivity(), "Suggest Me", getString(R.string.server_error));
            }
        });
    }

    @Override
    public void myClick(String flag, int mPosition, Object item) {
        AnswerModel answerModel = (AnswerModel) item;
        Map<String, String> map = new HashMap<>();
        // Any other flag leaves the map empty and the answer untouched, though the map is still
        // sent and the row redrawn.
        if (flag.equals("NotHelpful")) {//help full = 1,not help = 2

            map.put("apikey", "YOUR_API_KEY");
            map.put("user_id", new SharedPreferenceManager(getActivity()).getUserId());
            map.put("ans_id", answerModel.getId());
            // flag_id names the button pressed, not the resulting state, so a second Not Helpful
            // press clears the local flag yet still sends 2.
            map.put("flag_id", "2");
            // Not-helpful marks never enter the helpful count, so clearing flag "2" leaves the
            // count alone.
            if (answerModel.getFlag().equals("2")) {
                answerModel.setFlag("");

            } else {
                // Switching from helpful to not helpful takes back the earlier vote, so helpful
                // "5" with flag "1" becomes "4" with flag "2".
                if (answerModel.getFlag().equals("1"))
                    answerModel.setHelpful((Integer.parseInt(answerModel.getHelpful()) - 1) + "");
                answerModel.setFlag("2");
            }
        } else if (flag.equals("Helpful")) {
            map.put("apikey", "YOUR_API_KEY");
            map.put("user_id", new SharedPreferenceManager(getActivity()).getUserId());
            map.put("ans_id", answerModel.getId());
            map.put("flag_id", "1");
            // Toggles the helpful vote. Flag "1" with helpful "5" becomes "" and "4"; from "" or
            // "2" it becomes "1" and "6". getHelpful must be a decimal integer string, or parseInt
            // throws.
            if (answerModel.getFlag().equals("1")) {
                answerModel.setFlag("");
                answerModel.setHelpful((Integer.parseInt(answerModel.getHelpful()) - 1) + "");
            } else {
                answerModel.setFlag("1");
                answerModel.setHelpful((Integer.parseInt(answerModel.getHelpful()) + 1) + "");
            }
        }
        // myClick reads no reply from this call, so the redrawn row reflects only the local
        // change.
        ComonRetroFit.sendHelpFul(map);
        needSuggestedAdapter.notifyItemChanged(mPosition);
    }
}
