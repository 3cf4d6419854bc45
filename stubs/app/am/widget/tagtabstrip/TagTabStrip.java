/*
 * Replacement of the TagTabStrip library's TagTabStrip: the page indicator under a support
 * ViewPager. One copy of the ttsDrawable per page, ttsDrawablePadding apart, centred; the current
 * page's copy is drawn in the selected state and scaled by ttsScale, following the pager's scroll.
 * The attributes are read through the library's R (am.widget.tagtabstrip.R, in the tree).
 */
package am.widget.tagtabstrip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class TagTabStrip extends View implements ViewPager.OnPageChangeListener {

    private static final int[] SELECTED = {android.R.attr.state_selected};
    private static final int[] NORMAL = {};

    private final Drawable drawable;
    private final int drawablePadding;
    private final float scale;
    private ViewPager viewPager;
    private int position;
    private float offset;

    public TagTabStrip(Context context) {
        this(context, null);
    }

    public TagTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagTabStrip);
        Drawable d = a.getDrawable(R.styleable.TagTabStrip_ttsDrawable);
        drawablePadding = a.getDimensionPixelSize(R.styleable.TagTabStrip_ttsDrawablePadding, (int) (8 * density));
        scale = a.getFloat(R.styleable.TagTabStrip_ttsScale, 1f);
        a.recycle();
        drawable = d != null ? d : defaultDrawable((int) (8 * density));
    }

    /** Grey dots, the selected one darker: used when the layout gives no ttsDrawable. */
    private static Drawable defaultDrawable(int size) {
        StateListDrawable states = new StateListDrawable();
        states.addState(SELECTED, dot(Color.DKGRAY, size));
        states.addState(NORMAL, dot(Color.LTGRAY, size));
        return states;
    }

    private static Drawable dot(int color, int size) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        dot.setSize(size, size);
        return dot;
    }

    public void bindViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        position = viewPager.getCurrentItem();
        offset = 0;
        requestLayout();
        invalidate();
    }

    private int count() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        int width = n == 0 ? 0 : n * drawable.getIntrinsicWidth() + (n - 1) * drawablePadding;
        int height = (int) Math.ceil(drawable.getIntrinsicHeight() * Math.max(1f, scale));
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) {
            return;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        float total = n * w + (n - 1) * drawablePadding;
        float left = (getWidth() - total) / 2f;
        float centerY = getHeight() / 2f;
        int selected = offset < 0.5f ? position : position + 1;
        for (int i = 0; i < n; i++) {
            float s = 1f;
            if (i == position) {
                s = scale + (1f - scale) * offset;
            } else if (i == position + 1) {
                s = 1f + (scale - 1f) * offset;
            }
            float centerX = left + i * (w + drawablePadding) + w / 2f;
            canvas.save();
            canvas.scale(s, s, centerX, centerY);
            drawable.setState(i == selected ? SELECTED : NORMAL);
            drawable.setBounds((int) (centerX - w / 2f), (int) (centerY - h / 2f),
                    (int) (centerX + w / 2f), (int) (centerY + h / 2f));
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (offset == 0) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
