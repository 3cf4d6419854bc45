package ck.gz.shopnc.java.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A TextView that draws its left (or top) compound drawable and its text together in the middle
 * of the view, instead of the drawable at the edge.
 */
public class DrawCenterView extends AppCompatTextView {

    public DrawCenterView(Context context) {
        super(context);
    }

    public DrawCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable top = drawables[1];
        if (left != null) {
            // Lay the text out from the left, then shift drawable and text to the middle.
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            float bodyWidth = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding()
                    + left.getIntrinsicWidth();
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2, 0);
        } else if (top != null) {
            setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            float bodyHeight = getLineHeight() * getLineCount() + getCompoundDrawablePadding()
                    + top.getIntrinsicHeight();
            canvas.translate(0, (getHeight() - getPaddingTop() - getPaddingBottom() - bodyHeight) / 2);
        }
        super.onDraw(canvas);
    }
}
