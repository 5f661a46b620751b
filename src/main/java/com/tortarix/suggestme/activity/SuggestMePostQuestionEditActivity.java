package com.tortarix.suggestme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.anton46.collectionitempicker.Item;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.apiinterface.PostQuestionApi;
import com.tortarix.suggestme.model.profilemodel.EditResponseModel;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;
import com.tortarix.suggestme.model.profilemodel.comon.QuestionModel;
import com.tortarix.suggestme.utils.UrlConstants;
import com.tortarix.suggestme.utils.Utility;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Edits a need that has no suggestions yet. It is the post-question screen filled from the
 * "questionModel" and "InterestList" extras through the extras that screen restores (question,
 * description, location, latitude, longitude, mInterestValue), and it saves through the backend's
 * edit call, with the need's id, instead of posting a new need.
 */
public class SuggestMePostQuestionEditActivity extends SuggestMePostQuestionActivity {

    private QuestionModel questionModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        questionModel = getIntent().getParcelableExtra("questionModel");
        ArrayList<InterestModel> interestList = getIntent().getParcelableArrayListExtra("InterestList");

        Intent intent = getIntent();
        intent.putExtra("question", questionModel.short_desc);
        // A description extra (even an empty one) tells the post screen to keep the selection
        // prepared below instead of clearing it.
        intent.putExtra("description", questionModel.long_desc != null ? questionModel.long_desc : "");
        intent.putExtra("location", questionModel.location);
        // The suggest tabs build the model without coordinates; the place picker sets new ones.
        intent.putExtra("latitude", questionModel.latitude != null ? questionModel.latitude : "");
        intent.putExtra("longitude", questionModel.longitude != null ? questionModel.longitude : "");
        intent.putExtra("anoymous", "1".equals(questionModel.anonymous));

        // The need's interests start as the selected chips.
        mREMAINING_LIST.clear();
        ArrayList<String> mInterestValue = new ArrayList<>();
        if (interestList != null) {
            for (int i = 0; i < interestList.size(); i++) {
                mREMAINING_LIST.add(new Item(interestList.get(i).id, interestList.get(i).name));
                mInterestValue.add(interestList.get(i).id);
            }
        }
        intent.putStringArrayListExtra("mInterestValue", mInterestValue);

        super.onCreate(savedInstanceState);
        title_toolbar.setText("Edit Need");
        if (mREMAINING_LIST.size() > 0) {
            mSelectedInterestLayout.setVisibility(View.VISIBLE);
            mSelectedCollectionPicker.drawItemView();
        }
    }

    /**
     * The need keeps its own location; the device fix only fills in a new need.
     */
    @Override
    public void getLocation() {
    }

    /**
     * Sends the parts the post screen built, plus question_id, to the edit call. On success the
     * screen closes and the need screen reloads the need.
     */
    @Override
    public void postQuestion(Map<String, RequestBody> map) {
        map.put("question_id", RequestBody.create(MediaType.parse("text/plain"), questionModel.id));
        Utility.showProgressDialog(this, "Suggest Me", "Processing..");
        Call<EditResponseModel> call = UrlConstants.mRETROFIT.create(PostQuestionApi.class).editQuestion(map);
        call.enqueue(new retrofit2.Callback<EditResponseModel>() {
            @Override
            public void onResponse(Call<EditResponseModel> call, Response<EditResponseModel> response) {
                Utility.hideProgressDialog();
                if (response.isSuccess() && response.body().Status.equals("1")) {
                    Toast.makeText(SuggestMePostQuestionEditActivity.this, "Need updated successfully", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(SuggestMePostQuestionEditActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EditResponseModel> call, Throwable t) {
                Utility.hideProgressDialog();
                Toast.makeText(SuggestMePostQuestionEditActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
