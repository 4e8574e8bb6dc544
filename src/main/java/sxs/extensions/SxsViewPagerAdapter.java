/*
 * Pager adapter holding fragments and their titles in two parallel lists, indexed by page
 * position. addFragment and removeAllFragments change both lists together and then notify the
 * pager. getItemPosition lets the pager find pages that are no longer held.
 */
package sxs.extensions;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import sxs.activities.helpers.SxsErrorHelper;

/*
    <SxsViewPagerAdapter> Adapter created for pager implementation
 */
public class SxsViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private final List<String> mFragmentTitleList = new ArrayList<String>();

    public SxsViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fedFragment, String title) throws Throwable {
        mFragmentList.add(fedFragment);
        mFragmentTitleList.add(title);
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Wrapping the list lookup means an out-of-range position is reported to SxsErrorHelper
        // without stopping the superclass from destroying the page.
        try{
            Fragment f = mFragmentList.get(position);
        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
        super.destroyItem(container, position, object);
    }
    @Override
    public int getItemPosition(Object object) {
        // A held fragment keeps its list index and any other object gets POSITION_NONE. After
        // removeAllFragments, the pager therefore drops every shown page on the next data change.
        if (mFragmentList.contains(object)) {
            return mFragmentList.indexOf(object);
        } else {
            return POSITION_NONE;
        }
    }

    public void removeAllFragments() throws Throwable {
        if(mFragmentList!=null)
            mFragmentList.clear();
        if(mFragmentTitleList!=null)
            mFragmentTitleList.clear();
        this.notifyDataSetChanged();
    }
}
