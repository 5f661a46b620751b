/*
 * Lets a user report a question under one of six reasons. On create, the activity binds its views,
 * reads the question id from the launching intent and posts a status request. The reply either
 * shows the reason already reported or reveals the list of reasons. Tapping a reason builds a map
 * of user id, question id and numeric flag, hands it to ComonRetroFit.sendQuestionReportFlag and
 * closes the screen. The Other reason first opens a dialog, and that dialog's submit button routes
 * back through the same onClick carrying the typed remark.
 */
package com.tortarix.suggestme.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.helper.CustomRequest;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.retrofit.ComonRetroFit;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the click listener for every reason row and for the dialog's submit
 * button. onClick tells them apart by comparing view references.
 */
public class SuggestMeReportNeedActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.txtDUPLICATEneedvw)
    TextView mDuplicateNeed;

    @Bind(R.id.txtinsineedvw)
    TextView mInsincereNeed;

    @Bind(R.id.txtINCORRECTINSTERESTvw)
    TextView mIncorrectInterest;

    @Bind(R.id.txtdisContentvw)
    TextView mDisrespectfulContent;

    @Bind(R.id.toolbar_title)
    TextView title_toolbar;

    @Bind(R.id.toolbar_top)
    Toolbar mToolbar;

    @Bind(R.id.txtspamvw)
    TextView mSpam;

    @Bind(R.id.txtothervw)
    TextView mOther;

    @Bind(R.id.need_report_layout)
    LinearLayout reportLinearLayout;

    @Bind(R.id.need_report_tv)
    TextView reportTv;

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Taken from the "question_id" intent extra. It is sent as que_id with the status call and as
     * question_id with the flag.
     */
    String mQuestionId;

    /**
     * dialog, mOtherText and mDilaogSubmit are set only in readyDialog, so they stay null until
     * Other has been tapped at least once.
     */
    Dialog dialog;

    EditText mOtherText;

    Button mDilaogSubmit;

    /**
     * Holds the remark typed in the dialog; while it is empty, no remarks key is sent. It is set
     * only on dialog submit and never reset.
     */
    String OtherValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeReportNeedActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.suggestme_activity_report_need);

        // Must follow setContentView, because binding looks the views up in the inflated layout.
        // Every @Bind field is null before this line.
        ButterKnife.bind(this);

        title_toolbar.setText(R.string.report_need);
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar handed over on the line above. The up arrow
        // enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mQuestionId = getIntent().getStringExtra("question_id");

        mDuplicateNeed.setOnClickListener(this);
        mInsincereNeed.setOnClickListener(this);
        mIncorrectInterest.setOnClickListener(this);
        mDisrespectfulContent.setOnClickListener(this);
        mSpam.setOnClickListener(this);
        mOther.setOnClickListener(this);

        getReportStatus();

    }

    /**
     * Asks the server whether this user has already reported this question. Volley delivers the
     * reply to needReportResponseListener or to needReportErrorListener.
     */
    private void getReportStatus() {

        HashMap<String, String> reportParams = new HashMap<>();

        reportParams.put("apikey", "YOUR_API_KEY");
        reportParams.put("user_id", new SharedPreferenceManager(this).getUserId());
        reportParams.put("que_id", mQuestionId);

        // The spinner stays visible until one of the two listeners hides it.
        progressBar.setVisibility(View.VISIBLE);
        AppController.getInstance().addToRequestQueue(
                new CustomRequest(Request.Method.POST, UrlConstants.SUGGEST_ME_QUESTION_REPORT, reportParams, needReportResponseListener, needReportErrorListener)
                , "Need Report Service");
    }


    /**
     * A Status of "1" means a report already exists, and the name from data.name is shown in red
     * bold. Any other status reveals the reason list instead. A missing key throws JSONException,
     * which is only printed, so after the spinner hides neither view appears.
     */
    Response.Listener<JSONObject> needReportResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            progressBar.setVisibility(View.GONE);
            try {
                if (response.getString("Status").equals("1")) {
                    reportTv.setVisibility(View.VISIBLE);
                    reportTv.setText(Html.fromHtml("You have already reported this need as <b> <font color='red'>" + response.getJSONObject("data").getString("name") + "</b>"));

                } else {
                    reportLinearLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * On a network or server failure the spinner hides and a toast appears. The reason list stays
     * as the layout left it, so no reason can be picked.
     */
    Response.ErrorListener needReportErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(SuggestMeReportNeedActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen. The call still falls through to super for every
        // item, and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Worked example: tapping mSpam sends flag_id "7". Tapping Other sends nothing yet and only
     * opens the dialog; that dialog's submit later sends "8" together with the typed remark.
     */
    @Override
    public void onClick(View view) {
        /**
         * Flags
         * Duplicate Need:- 3
         * Insincere Need :- 4
         * Incorrect Interest :- 5
         * Disrespectful Content :- 6
         * Spam :-7
         * OTHER :-8
         *
         */

        String mFlag = null;

        // Other is handled on its own path because its flag needs a remark first. The submit
        // button later arrives here as the view and takes the else branch.
        if (view == mOther) {
            readyDialog();
        } else {
            if (view == mDuplicateNeed) {
                mFlag = "3";
            } else if (view == mInsincereNeed) {
                mFlag = "4";
            } else if (view == mIncorrectInterest) {
                mFlag = "5";
            } else if (view == mDisrespectfulContent) {
                mFlag = "6";
            } else if (view == mSpam) {
                mFlag = "7";
            } else if (view == mDilaogSubmit) {
                mFlag = "8";
                // The remark goes into the field that the map step below checks.
                OtherValue = mOtherText.getText().toString();
                dialog.dismiss();

            }
            final Map<String, String> map = new HashMap<>();
            map.put("apikey", "YOUR_API_KEY");
            map.put("user_id", new SharedPreferenceManager(this).getUserId());
            map.put("question_id", mQuestionId);
            map.put("flag_id", mFlag);

            // Preset reasons normally leave this empty, so their map has no remarks key.
            if (!OtherValue.equals("")) {
                map.put("remarks", OtherValue);
            }

            // The screen closes right after the map is handed over, without waiting for any
            // outcome of the send.
            ComonRetroFit.sendQuestionReportFlag(map, this);
            finish();
        }

    }

    /**
     * Builds a new dialog on each call and replaces the earlier references. The submit button uses
     * this activity as its listener, so its click reaches onClick.
     */
    public void readyDialog() {
        dialog = new Dialog(this);
        dialog.setTitle("Remark");
        dialog.setContentView(R.layout.suggestme_dialog_other);

        mOtherText = (EditText) dialog.findViewById(R.id.txtvw);
        mDilaogSubmit = (Button) dialog.findViewById(R.id.btnsubmitvw);
        mDilaogSubmit.setOnClickListener(this);
        // The width is set after the content, and it fills the screen. The height wraps the input
        // and the button.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();

    }

    @Override
    protected void onResume() {
        // Records when onResume runs for this activity, before the superclass call.
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeReportNeedActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeReportNeedActivity");
        super.onStart();
    }
}
