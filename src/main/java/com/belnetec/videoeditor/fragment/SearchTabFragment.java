/*
 * Hosts two stock-media tabs, photo and video, in a ViewPager linked to a TabLayout, creating each
 * tab fragment lazily and passing the pick listener to it. The root view and pager adapter are
 * built once. On later onCreateView calls, the view is reattached and setupTabs only forwards a
 * hidden state to the tabs. Visibility changes go to every created tab. Activity results go only
 * to activeFragment, which is set only when the photo tab is created. Selecting a page sends an
 * analytics event naming photo or video.
 */
package com.belnetec.videoeditor.fragment;

import andor.videoeditor.maker.videomix.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belnetec.analytics.AnalyticsTracker;
import com.belnetec.base.BaseFragment;
import com.belnetec.callback.MediaCallbackAdapter;
import com.belnetec.util.FontUtils;

public class SearchTabFragment extends BaseFragment {

    private View rootView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Indexed by page position and sized to getCount; an entry stays null until the pager first
     * asks for that page.
     */
    private BaseFragment[] tabFragments;
    private BaseFragment activeFragment;
    private MediaCallbackAdapter pickListener;

    private void setupTabs() {

        // A null adapter marks the first setup: the pager, listener, tabs and font are configured
        // only then.
        if (pagerAdapter == null) {
            tabFragments = new BaseFragment[2];
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Position 0 reports the label with "_Photo" appended, and any other position
                    // with "_Video".
                    AnalyticsTracker.getInstance().sendEvent(getString(R.string.ga_photo_selection), getString(R.string.ga_stock),
                            getString(R.string.ga_stock) + (position == 0 ? "_Photo" : "_Video"));
                }
            });
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            FontUtils.applyTabFont(activity, FontUtils.Fonts.CUSTOM_FONT_REGULAR, tabLayout);
        } else {
            // On a repeated onCreateView the tabs already exist, so they are only told they are
            // not visible.
            onUserVisibilityChanged(false);
        }
    }


    @Override
    public void onResetTabs() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activeFragment != null) {
            activeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_tab, container, false);
            tabLayout = rootView.findViewById(R.id.tabLayout);
            viewPager = rootView.findViewById(R.id.viewPager);

        } else {
            // The reused root may still be attached to its previous container, and a View can have
            // only one parent.
            if (rootView.getParent() != null)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        setupTabs();
        afterViewCreated();
        return rootView;
    }


    @Override
    public void onUserVisibilityChanged(boolean isVisible) {
        super.onUserVisibilityChanged(isVisible);

        // Entries for pages the pager has not created yet are null and are skipped.
        if (tabFragments != null) {
            for (BaseFragment fragment : tabFragments) {
                if (fragment != null) {
                    fragment.onUserVisibilityChanged(isVisible);
                }
            }
        }
    }

    public void setPickListener(MediaCallbackAdapter pickListener) {
        this.pickListener = pickListener;
    }

    /** Tabs that the pager restores after a recreation get the pick listener here. */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Only StockPhotoFragment instances receive the listener here; a new StockVideoFragment
        // gets it in getItem.
        if (childFragment instanceof StockPhotoFragment) {
            ((StockPhotoFragment) childFragment).setPickListener(pickListener);
        }
    }

    class TabPagerAdapter extends FragmentPagerAdapter {
        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // page title
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 and 1 get no title.
            switch (position) {
                case 0:
                    return activity.getString(R.string.string_photo);
                case 1:
                    return activity.getString(R.string.video);
            }
            return null;
        }

        // page fragment, created lazily
        @Override
        public Fragment getItem(int position) {
            // Created instances are cached in tabFragments, so repeated calls return the same
            // fragment; every position other than 0 becomes the video tab.
            if (tabFragments[position] == null) {
                switch (position) {
                    case 0:
                        StockPhotoFragment photoFragment = new StockPhotoFragment();
                        photoFragment.setPickListener(pickListener);
                        tabFragments[position] =  photoFragment;
                        activeFragment = tabFragments[position];
                        break;
                    default:
                        StockVideoFragment videoFragment = new StockVideoFragment();
                        videoFragment.setPickListener(pickListener);
                        tabFragments[position] =  videoFragment;
                        break;
                }
            }
            return tabFragments[position];
        }

        // page count
        @Override
        public int getCount() {
            // Must match the length of tabFragments, since getItem indexes that array by position.
            return 2;
        }
    }
}
