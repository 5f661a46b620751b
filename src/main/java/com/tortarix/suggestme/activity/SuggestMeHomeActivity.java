package com.tortarix.suggestme.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.bottombar.BottomBar;
import com.tortarix.suggestme.bottombar.OnTabSelectedListener;
import com.tortarix.suggestme.fragment.HomeFragment;
import com.tortarix.suggestme.fragment.MoreTabFragment;
import com.tortarix.suggestme.fragment.SuggestMeNotificationFragment;
import com.tortarix.suggestme.fragment.SuggestTabFragment;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.suggestme_interface.SetNotificationCounter;

/**
 * Main screen after sign-in: the home feed, the suggest tabs, the notifications and More, switched
 * through a bottom bar. As a BaseActivity it runs the location service while it is shown.
 */
public class SuggestMeHomeActivity extends BaseActivity implements SetNotificationCounter, OnTabSelectedListener {
    public static final int TAB_HOME = 0;
    public static final int TAB_SUGGEST = 1;
    public static final int TAB_NOTIFICATION = 2;
    public static final int TAB_MORE = 3;

    private BottomBar mBottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeHomeActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_activity_home);

        mBottomBar = (BottomBar) findViewById(R.id.home_bottom_bar);
        int selectedColor = ContextCompat.getColor(this, R.color.accent);
        mBottomBar.addItem(0, "Home", selectedColor);
        mBottomBar.addItem(0, "Suggest", selectedColor);
        mBottomBar.addItem(0, "Notifications", selectedColor);
        mBottomBar.addItem(0, "More", selectedColor);
        // The badge starts from the count stored by the last feed page; HomeFragment updates it.
        mBottomBar.setCount(TAB_NOTIFICATION, new SharedPreferenceManager(this).getNotificationCount());
        mBottomBar.setOnTabSelectedListener(this);
        mBottomBar.selectTabAtPosition(TAB_HOME);
    }

    @Override
    public void onItemSelected(int position) {
        Fragment fragment;
        switch (position) {
            case TAB_SUGGEST:
                fragment = new SuggestTabFragment();
                break;
            case TAB_NOTIFICATION:
                fragment = new SuggestMeNotificationFragment();
                break;
            case TAB_MORE:
                fragment = MoreTabFragment.newInstance();
                break;
            default:
                fragment = new HomeFragment();
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
    }

    /**
     * Called by HomeFragment with the unread notification count after each feed page.
     */
    @Override
    public void setNotificationCount(int count) {
        new SharedPreferenceManager(this).setNotificationCount(count);
        mBottomBar.setCount(TAB_NOTIFICATION, count);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeHomeActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeHomeActivity");
        super.onStart();
    }
}
