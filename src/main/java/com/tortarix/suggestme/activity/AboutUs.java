/*
 * Shows the About Us screen: a toolbar with an up arrow and a web view filled with HTML fetched
 * through ComonRetroFit. onCreate binds the views, sets up the toolbar and starts the request,
 * passing this activity as the callback. The reply arrives in myClick under the "contact_us" flag,
 * and the string is rendered in the web view. Each lifecycle hook records a start-up timing mark
 * before calling super.
 */
package com.tortarix.suggestme.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.retrofit.ComonRetroFit;
import com.tortarix.suggestme.suggestme_interface.MyClickInterface;

public class AboutUs extends AppCompatActivity implements MyClickInterface {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.webvw)
    WebView mWebView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.AboutUs");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must come before readyToolBar and the fetch, because both use the injected
        // fields and the callback writes to mWebView.
        ButterKnife.bind(this);

        readyToolBar();
        setAddressContent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen.
        if(item.getItemId()== android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    private void readyToolBar() {
        mToolbar.setTitle(getString(R.string.about_us));
        mToolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        setSupportActionBar(mToolbar);
        // Non-null here because setSupportActionBar was just called with mToolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setAddressContent(){
        ComonRetroFit.getAboutUsData(this, this);
    }

    @Override
    public void myClick(String flag, int mPosition, Object mObject) {
        // The about text is reported under the "contact_us" flag and any other flag is ignored;
        // mObject must be a String or the cast throws.
        if (flag.equals("contact_us")) {
            String mHtmlString = (String) mObject;
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            mWebView.requestFocus(View.FOCUS_DOWN);
            // With a null base URL and history URL, the HTML is loaded as inline data decoded as
            // UTF-8.
            mWebView.loadDataWithBaseURL(null, mHtmlString, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.AboutUs");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.AboutUs");
        super.onStart();
    }

}
