/*
 * Lets a user report an answer ("suggestion") under one of seven reasons. On create, the activity
 * binds its views, reads the answer id from the intent and posts a status request. The reply shows
 * either an earlier report's reason or the list of reasons. A tapped reason becomes a map with
 * user id, answer id and flag, which goes to ComonRetroFit.sendAnswerReportFlag before the screen
 * closes. Other opens a remark dialog whose submit button re-enters onClick. The flag numbers
 * differ from the need screen's, so the same label can send a different number.
 */
package com.tortarix.suggestme.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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
 * The activity serves as the click listener for all seven reason rows and for the dialog's submit
 * button. onClick matches the clicked view by reference.
 */
public class SuggestMeReportSuggestionActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.txtnotCompvw)
    TextView mNotComplete;

    @Bind(R.id.txtdisContentvw)
    TextView mDisrespectful;

    @Bind(R.id.txtspamvw)
    TextView mSpam;

    @Bind(R.id.txtcopiedvw)
    TextView mCopied;

    @Bind(R.id.txtfactIncorrectvw)
    TextView mFacuallyIncorrect;

    @Bind(R.id.txtAboutMevw)
    TextView mAboutMe;

    @Bind(R.id.txtothervw)
    TextView mOther;


    @Bind(R.id.toolbar_top)
    Toolbar mToolbar;

    @Bind(R.id.toolbar_title)
    TextView title_toolbar;

    @Bind(R.id.suggestion_report_tv)
    TextView suggestionReportTv;

    @Bind(R.id.report_suggestion_layout)
    LinearLayout suggestionLayout;

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Taken from the "answer_id" intent extra and sent under the key ans_id in both requests.
     */
    private String mAnswerId;
    /**
     * The dialog and its two views are assigned only by readyDialog, so they stay null until Other
     * is tapped.
     */
    private Dialog dialog;
    private EditText mOtherText;
    /**
     * Holds the dialog's remark; while it is empty, no remarks key is sent. It is written only on
     * submit and never cleared.
     */
    private String OtherValue = "";
    private Button mDilaogSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeReportSuggestionActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.suggestme_activity_report_suggestion);

        // Binding needs the layout set by setContentView above; before this line every @Bind field
        // is null.
        ButterKnife.bind(this);

        title_toolbar.setText(R.string.report_suggestion);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // A missing extra leaves mAnswerId null, and that null goes into both maps as is.
        mAnswerId = getIntent().getStringExtra("answer_id");

        mNotComplete.setOnClickListener(this);
        mDisrespectful.setOnClickListener(this);
        mSpam.setOnClickListener(this);
        mCopied.setOnClickListener(this);
        mFacuallyIncorrect.setOnClickListener(this);
        mAboutMe.setOnClickListener(this);
        mOther.setOnClickListener(this);

        getSuggestionReportService();

    }

    /**
     * Posts the answer id to ask whether this user already reported it. The result reaches one of
     * the two listener fields below.
     */
    private void getSuggestionReportService() {
        HashMap<String, String> suggestionReportParams = new HashMap<>();
        suggestionReportParams.put("apikey", "YOUR_API_KEY");
        suggestionReportParams.put("user_id", new SharedPreferenceManager(this).getUserId());
        suggestionReportParams.put("ans_id", mAnswerId);

        progressBar.setVisibility(View.VISIBLE);
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST, UrlConstants.SUGGEST_ME_ANSWER_REPORT, suggestionReportParams, suggestionReportResponseListener, suggestionReportErrorListener), "Suggestion Report Service");
    }

    /**
     * Status "1" shows data.name in red bold as the earlier reason; any other status reveals the
     * reason list. A missing key is caught and printed, which leaves both views hidden after the
     * spinner goes.
     */
    Response.Listener<JSONObject> suggestionReportResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            progressBar.setVisibility(View.GONE);
            try {
                if (response.getString("Status").equals("1"))
                {
                    suggestionReportTv.setVisibility(View.VISIBLE);
                    suggestionReportTv.setText(Html.fromHtml("You have already reported this suggestion as <b><font color='red'>" + response.getJSONObject("data").getString("name") + "</b>"));
                }
                else {
                    suggestionLayout.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A failed request hides the spinner and shows a toast. The reason list stays hidden, as the
     * layout left it.
     */
    Response.ErrorListener suggestionReportErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(SuggestMeReportSuggestionActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The up arrow finishes the activity, and super still handles every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Worked example: tapping mSpam sends flag_id "5" here, while the need screen sends "7" for
     * Spam. Submitting the Other dialog sends "9" plus the remark.
     */
    @Override
    public void onClick(View view) {
        /**
         * Flags
         * Not Complete :- 3
         * Disrespectful Content :- 4
         * Spam :- 5
         * Plagiarised/Copied :-6
         * Factually incorrect :-7
         * About Me :- 8
         * OTHER :-9
         *
         */

        String mFlag = null;

        // Other only opens the dialog. Its submit button comes back here as the view and takes the
        // else branch.
        if (view == mOther) {
            readyDialog();
        } else {
            if (view == mNotComplete) {
                mFlag = "3";
            } else if (view == mDisrespectful) {
                mFlag = "4";
            } else if (view == mSpam) {
                mFlag = "5";
            } else if (view == mCopied) {
                mFlag = "6";
            } else if (view == mFacuallyIncorrect) {
                mFlag = "7";
            } else if (view == mAboutMe) {
                mFlag = "8";
            } else if (view == mDilaogSubmit) {
                mFlag = "9";
                // The typed remark is stored for the check below, and then the dialog closes.
                OtherValue = mOtherText.getText().toString();
                dialog.dismiss();
            }
            final Map<String, String> map = new HashMap<>();
            map.put("apikey", "YOUR_API_KEY");
            map.put("user_id", new SharedPreferenceManager(this).getUserId());
            map.put("ans_id", mAnswerId);
            map.put("flag_id", mFlag);
            // An empty remark, as with the preset reasons, omits the remarks key.
            if (!OtherValue.equals("")) {
                map.put("remarks", OtherValue);
            }
            // The screen finishes at once after the map is handed over, with no wait for a result.
            ComonRetroFit.sendAnswerReportFlag(map, this);
            finish();
        }

    }

    /**
     * Each call creates a fresh dialog and overwrites the three references. The submit button's
     * listener is this activity.
     */
    public void readyDialog() {
        dialog = new Dialog(this);
        dialog.setTitle("Remark");
        dialog.setContentView(R.layout.suggestme_dialog_other);
        mOtherText = (EditText) dialog.findViewById(R.id.txtvw);
        mDilaogSubmit = (Button) dialog.findViewById(R.id.btnsubmitvw);
        mDilaogSubmit.setOnClickListener(this);
        // Sets a full width and a wrapped height after the content is in place.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();

    }

    @Override
    protected void onResume() {
        // Records the onResume time for this activity before calling super.
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeReportSuggestionActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Records the onStart time for this activity in the same way.
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeReportSuggestionActivity");
        super.onStart();
    }
}
