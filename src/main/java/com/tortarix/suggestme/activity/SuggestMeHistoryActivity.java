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

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.fragment.NeedAskedFragment;
import com.tortarix.suggestme.fragment.NeedSuggestedFragment;

/**
 * The user's history (More tab): the needs they asked and the needs they suggested on, in two
 * tabs. Built like SuggestMeFollowActivity, on the same layout.
 */
public class SuggestMeHistoryActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private TextView title_toolbar;
    private PagerTabStrip status_tab;
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_activity_follow_history);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_top);
        title_toolbar = (TextView) findViewById(R.id.toolbar_title);
        title_toolbar.setText("History");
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

    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs = 2;
        String[] tabTitles = new String[]{"NEED ASKED", "NEED SUGGESTED"};

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Needs the user posted
                    return new NeedAskedFragment();
                case 1:
                    // Needs the user suggested on
                    return new NeedSuggestedFragment();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
