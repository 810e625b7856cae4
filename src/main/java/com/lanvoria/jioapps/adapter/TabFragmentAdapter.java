/*
 * Serves a list of fragments with matching tab titles to a ViewPager; MainActivity fills it
 * through addFragment before attaching it.
 */
package com.lanvoria.jioapps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    /**
     * fragments and titles are parallel lists, and addFragment appends to both so that index i
     * gives a page and its title.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone and relies on both lists staying the same
        // length.
        return fragments.size();
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
}
