/*
 * Serves a fixed list of fragments to a ViewPager: the page at a position is the fragment at the
 * same index in the list, and the page count is the list size.
 */
package ck.gz.shopnc.java.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdatper extends FragmentPagerAdapter{
    public List<Fragment> mfragemtnts;
    public BaseFragmentPagerAdatper(FragmentManager fm,List<Fragment> fragemnts) {
        super(fm);
        this.mfragemtnts = fragemnts;
    }

    @Override
    public Fragment getItem(int position) {
        return mfragemtnts.get(position);
    }

    @Override
    public int getCount() {
        return mfragemtnts.size();
    }
}
