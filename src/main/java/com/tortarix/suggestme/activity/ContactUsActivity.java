/*
 * Contact screen that shows contact details as HTML and lets the user send a query. onCreate binds
 * the views, sets up the toolbar, asks ComonRetroFit for the contact details and hooks up the
 * submit button. Tapping submit validates the four inputs and, when they pass, posts them with
 * ComonRetroFit.postQuery. Both replies come back through myClick: "contact_us" carries an HTML
 * string for the web view, and "post_query" carries a CommanResponseModel whose message is shown
 * and whose status "1" clears the form.
 */
package com.tortarix.suggestme.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.model.CommanResponseModel;
import com.tortarix.suggestme.retrofit.ComonRetroFit;
import com.tortarix.suggestme.suggestme_interface.MyClickInterface;
import com.tortarix.suggestme.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener,MyClickInterface{

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.webvw)
    WebView mWebView;

    @Bind(R.id.edtNAMEvw)
    EditText mName;

    @Bind(R.id.edtEMAILvw)
    EditText mEmail;

    @Bind(R.id.edtMOBILE)
    EditText mMobileNO;

    @Bind(R.id.edtMESSAGEvw)
    EditText mQuery;

    @Bind(R.id.btnvw)
    Button mSubmitQuery;

    /**
     * Trimmed input values, refreshed by getValue inside isValid; onClick reads them right after a
     * passing check, so they match what was validated.
     */
    String mNameValue;

    String mEmailValue;

    String mMobileNoValue;

    String mQueryValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.ContactUsActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);
        readyToolBar();
        setAddressContent();
        mSubmitQuery.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()== android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    private void readyToolBar() {
        mToolbar.setTitle(getString(R.string.contact_us));
        mToolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    private void setAddressContent(){
        ComonRetroFit.getContactDetail(this, this);
    }

    private void getValue(){
       mNameValue=mName.getText().toString().trim();
       mEmailValue=mEmail.getText().toString().trim();
       mMobileNoValue=mMobileNO.getText().toString().trim();
       mQueryValue=mQuery.getText().toString().trim();
    }

    /**
     * Checks the fields in screen order and stops at the first failure, so only one error is set
     * per tap. Example: name "Ann", a valid email and mobile "98765" fail on a length of 5, which
     * focuses the mobile field.
     */
    private boolean isValid(){
        boolean temp=true;
        getValue();

        if(mNameValue.equals("")){
            mName.requestFocus();
            mName.setError(getString(R.string.name_Error));
            temp=false;
        }else if( !Utility.isValidEmail(mEmailValue)){
            mEmail.requestFocus();
            mEmail.setError(getString(R.string.email_error));
            temp=false;
        }else if(mMobileNoValue.length()!=10){
            mMobileNO.requestFocus();
            mMobileNO.setError(getString(R.string.mobile_error));
            temp=false;
        }else if(mQueryValue.equals("")){
            mQuery.requestFocus();
            mQuery.setError(getString(R.string.message_error));
            temp=false;
        }
        return temp;
    }

    @Override
    public void onClick(View view) {
        if (view==mSubmitQuery){
            if(isValid()){
                // The keys name the form fields sent to postQuery, and the values are the trimmed
                // strings from getValue.
                Map<String,String> mMap=new HashMap<String, String>();
                mMap.put("apikey","YOUR_API_KEY");
                mMap.put("name",mNameValue);
                mMap.put("email",mEmailValue);
                mMap.put("mobile",mMobileNoValue);
                mMap.put("query",mQueryValue);
                ComonRetroFit.postQuery(this,this,mMap);
            }
        }
    }

    @Override
    public void myClick(String flag, int mPosition, Object mObject) {
        // The contact details arrive as an HTML string and are rendered with JavaScript enabled
        // and no base URL.
        if (flag.equals("contact_us")) {
            String mHtmlString = (String) mObject;

            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            mWebView.requestFocus(View.FOCUS_DOWN);
            mWebView.loadDataWithBaseURL(null, mHtmlString, "text/html", "utf-8", null);
        }
        else if (flag.equals("post_query")) {
            CommanResponseModel mCommanResponseModel= (CommanResponseModel) mObject;
            // The inputs are cleared only on status "1" and keep their text on any other status;
            // the server's message is shown as a toast in both cases.
            if(mCommanResponseModel.getStatus().equals("1")){
                mName.setText("");
                mEmail.setText("");
                mMobileNO.setText("");
                mQuery.setText("");
            }
            Toast.makeText(ContactUsActivity.this, mCommanResponseModel.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.ContactUsActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.ContactUsActivity");
        super.onStart();
    }
}
