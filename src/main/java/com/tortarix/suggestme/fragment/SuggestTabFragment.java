package com.tortarix.suggestme.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortarix.suggestme.R;

/**
 * Suggest tab of the home: the questions for my interests, the questions asked to me and the
 * questions I passed, in a ViewPager with a PagerTabStrip.
 */
public class SuggestTabFragment extends Fragment {

    private PagerTabStrip status_tab;
    private ViewPager mViewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.suggestme_fragment_suggest_tab, container, false);
        mViewPager = (ViewPager) rootView.findViewById(R.id.vpvw);
        status_tab = (PagerTabStrip) rootView.findViewById(R.id.xtbvw);
        status_tab.setTextColor(getResources().getColor(R.color.white));
        // The pages are children of this fragment, so they go with it when the home changes tab.
        mViewPager.setAdapter(new PagerAdapter(getChildFragmentManager()));
        mViewPager.setCurrentItem(0);
        return rootView;
    }

    public class PagerAdapter extends FragmentStatePagerAdapter {
        String[] string = new String[]{"SUGGEST", "REQUESTS", "PASSED"};

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new InterestBasedSuggestFragment();
                case 1:
                    return new SuggestMeRequestFragment();
                case 2:
                    return new SuggestMePassedFragment();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return string[position];
        }

        @Override
        public int getCount() {
            return string.length;
        }
    }
}
