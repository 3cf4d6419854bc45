/*
 * Relays every scroll change of a horizontal scroll view to any number of registered listeners, so
 * other views can copy its offset and stay aligned with it.
 */
package ck.gz.shopnc.java.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A HorizontalScrollView that tells its listeners every scroll change, so other rows can follow
 * it and several rows stay scrolled together.
 */
public class MyHScrollView extends HorizontalScrollView {
    private final List<OnScrollChangedListener> mListeners = new ArrayList<>();

    public MyHScrollView(Context context) {
        super(context);
    }

    public MyHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after super so listeners see the view already at its new offset; l is the new
        // horizontal offset and oldl the previous one.
        for (OnScrollChangedListener listener : mListeners) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
        mListeners.add(listener);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
