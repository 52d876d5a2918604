/*
 * Pages search-result fragments in a view pager, one page per entry in fragments, with its tab
 * title at the same index in titles. Both lists start empty and are filled by callers. They must
 * stay the same length, because getCount uses fragments while getPageTitle indexes titles.
 */
package com.qc.common.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class SearchResultPagerAdapter extends FragmentPagerAdapter {
    public ArrayList titles;
    public ArrayList fragments;

    public SearchResultPagerAdapter(@NonNull FragmentManager fm) {
        // With this behavior, only the visible fragment reaches RESUMED and the others stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public final Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }

}
