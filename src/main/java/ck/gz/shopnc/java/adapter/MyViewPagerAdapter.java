/*
 * The pager calls instantiateItem to attach a page and uses the view itself as the page key, which
 * is why isViewFromObject compares by identity. destroyItem detaches the view again. The same view
 * objects come back each time, so a view must have no other parent when it is added.
 */
package ck.gz.shopnc.java.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of ready-made views (the welcome guide pages).
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private final List<View> mViews;

    public MyViewPagerAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
