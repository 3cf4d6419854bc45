package ck.gz.shopnc.java.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import ck.gz.shopnc.java.adapter.HorizontalScrollViewAdapter;

/**
 * A horizontal strip of thumbnails. Its only child is a LinearLayout, which initDatas fills with
 * one view per picture from the adapter. Tapping a thumbnail tells the OnItemClickListener;
 * scrolling tells the CurrentImageChangeListener which thumbnail is now first in view. Before
 * either listener hears of a thumbnail, every background goes back to white, so the one the
 * listener colours is the only one marked.
 */
public class MyHorizontalScrollView1 extends HorizontalScrollView {
    private LinearLayout mContainer;
    private int mCurrentIndex = -1;
    private CurrentImageChangeListener mListener;
    private OnItemClickListener mOnClickListener;

    public MyHorizontalScrollView1(Context context) {
        super(context);
    }

    public MyHorizontalScrollView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDatas(HorizontalScrollViewAdapter adapter) {
        mContainer = (LinearLayout) getChildAt(0);
        mContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, mContainer);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearHighlights();
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v, position);
                    }
                }
            });
            mContainer.addView(item);
        }
        mCurrentIndex = -1;
        if (adapter.getCount() > 0) {
            showCurrent(0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mContainer == null) {
            return;
        }
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            if (mContainer.getChildAt(i).getRight() > l) {
                showCurrent(i);
                return;
            }
        }
    }

    private void showCurrent(int index) {
        if (index == mCurrentIndex) {
            return;
        }
        mCurrentIndex = index;
        clearHighlights();
        if (mListener != null) {
            mListener.onCurrentImgChanged(index, mContainer.getChildAt(index));
        }
    }

    private void clearHighlights() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            mContainer.getChildAt(i).setBackgroundColor(Color.WHITE);
        }
    }

    public void setCurrentImageChangeListener(CurrentImageChangeListener listener) {
        mListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnClickListener = listener;
    }

    public interface CurrentImageChangeListener {
        void onCurrentImgChanged(int position, View viewIndicator);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
