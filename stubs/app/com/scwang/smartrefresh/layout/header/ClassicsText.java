/*
 * Part of the replacement of SmartRefreshLayout's ClassicsHeader and ClassicsFooter: what the two
 * have in common, a line of grey text that follows the layout's state with one of three texts.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public abstract class ClassicsText extends TextView {
    private final RefreshState releaseState;
    private final RefreshState workingState;
    private final String pullText;
    private final String releaseText;
    private final String workingText;

    /** The texts: while pulled (and at rest), in releaseState, in workingState. */
    protected ClassicsText(Context context, AttributeSet attrs, RefreshState releaseState, RefreshState workingState,
                           String pullText, String releaseText, String workingText) {
        super(context, attrs);
        this.releaseState = releaseState;
        this.workingState = workingState;
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.workingText = workingText;
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.GRAY);
        setMinHeight((int) (60 * getResources().getDisplayMetrics().density));
        onStateChanged(RefreshState.None);
    }

    public View getView() {
        return this;
    }

    /** colors[0]: background, colors[1]: text (colour values, not resource ids). */
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setTextColor(colors[1]);
        }
    }

    public void onStateChanged(RefreshState state) {
        setText(state == releaseState ? releaseText : state == workingState ? workingText : pullText);
    }
}
