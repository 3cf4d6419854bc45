/*
 * Switches the area below a chat input between the soft keyboard and an emotion panel, built by
 * chaining the bind methods after with() and ending with build(). The emotion button and a touch
 * on the edit text each call lockContentHeight, change which of the two shows, then call
 * unlockContentHeightDelayed; pinning the content view's height in between keeps it from resizing
 * while the switch happens. setEmotionView, bindToContent and bindToEditText must be called before
 * build and before any tap, as those paths use them without null checks; the plus view is
 * optional.
 */
package ck.gz.shopnc.java.view.emotionkeyboardview;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Switches a chat screen between the soft keyboard and the emotion panel. The emotion button
 * shows the panel (hiding the keyboard and the "+" panel) or, when it shows already, goes back
 * to the keyboard; touching the edit text while the panel shows goes back to the keyboard too.
 * During a switch the content view keeps its height, so the message list does not jump.
 */
public class EmotionKeyboard {
    private final Activity mActivity;
    private final InputMethodManager mInputManager;
    private View mEmotionLayout;
    private View mContentView;
    private EditText mEditText;
    private View mPlusView;
    /**
     * The content's own height and weight, saved by the first lock and restored by the unlock;
     * mContentLocked marks that they are saved.
     */
    private int mContentHeight;
    private float mContentWeight;
    private boolean mContentLocked;

    private EmotionKeyboard(Activity activity) {
        mActivity = activity;
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only when the finger lifts and only while the panel shows; returning false
                // lets the edit text still take the touch and place its cursor.
                if (event.getAction() == MotionEvent.ACTION_UP && mEmotionLayout.isShown()) {
                    lockContentHeight();
                    mEmotionLayout.setVisibility(View.GONE);
                    showSoftInput();
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockContentHeight();
                if (mEmotionLayout.isShown()) {
                    mEmotionLayout.setVisibility(View.GONE);
                    showSoftInput();
                } else {
                    hideSoftInput();
                    if (mPlusView != null) {
                        mPlusView.setVisibility(View.GONE);
                    }
                    mEmotionLayout.setVisibility(View.VISIBLE);
                }
                unlockContentHeightDelayed();
            }
        });
        return this;
    }

    public EmotionKeyboard bindToAPlusSign(View plusView) {
        mPlusView = plusView;
        return this;
    }

    /**
     * Must come after bindToEditText, because hiding the keyboard needs the edit text's window
     * token.
     */
    public EmotionKeyboard build() {
        // The window shrinks above the keyboard, so the panel and the keyboard take the same place.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    private void showSoftInput() {
        mEditText.requestFocus();
        // Posted so that the keyboard is asked for after the focus request has been handled.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    private void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void lockContentHeight() {
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        // Saving only when not yet locked stops a second lock within the 200 ms from saving the
        // pinned height over the real one.
        if (!mContentLocked) {
            mContentLocked = true;
            mContentHeight = params.height;
            if (params instanceof LinearLayout.LayoutParams) {
                mContentWeight = ((LinearLayout.LayoutParams) params).weight;
            }
        }
        // The current pixel height replaces a setting such as height 0 with weight 1; the weight
        // must go to 0 too, or LinearLayout would still share out the spare space.
        params.height = mContentView.getHeight();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = 0;
        }
        mContentView.setLayoutParams(params);
    }

    private void unlockContentHeightDelayed() {
        // Waits 200 ms, then restores the saved height and weight so the content fills whatever
        // space is left; the flag check makes a second queued unlock do nothing.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mContentLocked) {
                    return;
                }
                mContentLocked = false;
                ViewGroup.LayoutParams params = mContentView.getLayoutParams();
                params.height = mContentHeight;
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).weight = mContentWeight;
                }
                mContentView.setLayoutParams(params);
            }
        }, 200L);
    }
}
