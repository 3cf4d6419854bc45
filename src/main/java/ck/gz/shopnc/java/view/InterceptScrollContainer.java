package ck.gz.shopnc.java.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that keeps every touch for itself: its children (a row's horizontal strip, a
 * check box) never get them, so the row scrolls only with its header and a tap is the row's click.
 */
public class InterceptScrollContainer extends LinearLayout {

    public InterceptScrollContainer(Context context) {
        super(context);
    }

    public InterceptScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
