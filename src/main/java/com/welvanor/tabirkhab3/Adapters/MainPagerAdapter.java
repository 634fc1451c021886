/*
 * Keeps the pages in three parallel lists that addFragment appends to together, so a page's
 * fragment, title and id share one index. The pager then reads each of them back by position, and
 * the number of pages is the size of the fragment list.
 */
package com.welvanor.tabirkhab3.Adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of ListActivity: one fragment per letter, titled with the letter.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * The three lists stay the same length only because addFragment is the one place that adds to
     * them; titles is public, so outside code must not change its length.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<Integer> ids = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment, String title, int id) {
        fragments.add(fragment);
        titles.add(title);
        ids.add(id);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Pages are told apart by their letter's id.
     */
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds each fragment's tag from this id, so two pages with the same
        // id would be treated as one page.
        return ids.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
