package ck.gz.shopnc.java.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of 5 stars drawn as text: ★ for a filled star, ☆ for an empty one. Once made clickable,
 * tapping the n-th star shows n stars and tells the listener n.
 */
public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = new TextView(context);
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            star.setTextColor(Color.parseColor("#FFB400"));
            addView(star);
        }
        setStar(0);
    }

    /** Shows the given number of filled stars, rounded to a whole star. */
    public void setStar(float starCount) {
        int filled = Math.round(starCount);
        for (int i = 0; i < STAR_COUNT; i++) {
            ((TextView) getChildAt(i)).setText(i < filled ? "★" : "☆");
        }
    }

    /** Lets the user rate by tapping a star (true), or shows the stars only (false). */
    public void setmClickable(boolean clickable) {
        for (int i = 0; i < STAR_COUNT; i++) {
            final int rating = i + 1;
            View star = getChildAt(i);
            star.setOnClickListener(!clickable ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(rating);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(rating);
                    }
                }
            });
            star.setClickable(clickable);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(int rating);
    }
}
