/*
 * Shows a two-tab pager, followers and following, for the user id passed in the "user_id" extra.
 * onCreate sets the layout, binds the toolbar fields through ButterKnife, and then attaches
 * PagerAdapter, an inner class that reads the activity's user_id field when it creates each
 * fragment. Each fragment receives that id in its arguments bundle under "user_id".
 */
package com.tortarix.suggestme.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.fragment.FollowersFragment;
import com.tortarix.suggestme.fragment.FollowingFragment;

public class SuggestMeFollowActivity extends AppCompatActivity {
    /**
     * Package-private rather than private because ButterKnife's binder class assigns these fields
     * directly.
     */
    @Bind(R.id.toolbar_top)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView title_toolbar;

    private PagerTabStrip status_tab;
    private ViewPager mViewPager;
    /**
     * Set in onCreate before the adapter exists; a missing extra leaves it null, and null is then
     * put into both fragments' bundles.
     */
    private String user_id;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeFollowActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_activity_follow_history);
        // Must follow setContentView so the bound views exist, and precede the use of
        // title_toolbar below.
        ButterKnife.bind(this);
        user_id = getIntent().getStringExtra("user_id");
        title_toolbar.setText(R.string.people);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mViewPager = (ViewPager) findViewById(R.id.vpvw);
        status_tab = (PagerTabStrip) findViewById(R.id.xtbvw);
        status_tab.setTextColor(getResources().getColor(R.color.white));
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * A non-static inner class so getItem can read the enclosing activity's user_id.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs = 2;
        String[] tabTitles = new String[]{"FOLLOWERS", "FOLLOWING"};

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives followers and 1 gives following; getCount returns 2, so the null
            // fallback is not reached through the pager.
            switch (position) {
                case 0:
                    //Followers Fragment
                    FollowersFragment followersFragment = new FollowersFragment();
                    Bundle followerBundle = new Bundle();
                    followerBundle.putString("user_id", user_id);
                    followersFragment.setArguments(followerBundle);
                    return followersFragment;
                case 1:
                    //Following fragment
                    FollowingFragment followingFragment = new FollowingFragment();
                    Bundle followingBundle = new Bundle();
                    followingBundle.putString("user_id", user_id);
                    followingFragment.setArguments(followingBundle);
                    return followingFragment;

            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes tabTitles directly, so titles must stay in the same order as the cases in
            // getItem.
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

    }


    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeFollowActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeFollowActivity");
        super.onStart();
    }
}
