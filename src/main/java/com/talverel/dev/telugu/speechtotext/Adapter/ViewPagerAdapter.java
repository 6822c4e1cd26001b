/*
 * Backs a ViewPager with two parallel lists that addFragment fills together, so a page's fragment
 * and title share one index that getItem, getCount and getPageTitle all read by.
 */
package com.talverel.dev.telugu.speechtotext.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager in the order they are added, each with its title.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fragments in page order; its size is the page count, so pages should all be added before the
     * adapter is set on the pager.
     */
    private final List<Fragment> fragment_list = new ArrayList<>();
    private final List<String> title_list = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment, String title) {
        fragment_list.add(fragment);
        title_list.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragment_list.get(position);
    }

    @Override
    public int getCount() {
        return fragment_list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title_list.get(position);
    }
}
