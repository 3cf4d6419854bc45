package ck.gz.shopnc.java.utlis.emotion_utils;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Ties the emotion panel's grid to the chat's EditText: the grid's items are emotion texts, and
 * a tap inserts the tapped one at the cursor of the EditText given to attachToEditText (a
 * "[名字]" name is shown as its emotion). An item reading DELETE deletes back one emotion or
 * one character instead.
 */
public class GlobalOnItemClickManagerUtils {
    public static final String DELETE = "删除";
    private static GlobalOnItemClickManagerUtils instance;
    private final Context mContext;
    private EditText mEditText;

    private GlobalOnItemClickManagerUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalOnItemClickManagerUtils(context);
        }
        return instance;
    }

    public void attachToEditText(EditText editText) {
        mEditText = editText;
    }

    /** The click listener for the emotion grid; its adapter's items are the emotion texts. */
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String emotion = String.valueOf(parent.getItemAtPosition(position));
                if (DELETE.equals(emotion)) {
                    deleteBack();
                    return;
                }
                int start = Math.max(mEditText.getSelectionStart(), 0);
                int end = Math.max(mEditText.getSelectionEnd(), 0);
                mEditText.getText().replace(Math.min(start, end), Math.max(start, end),
                        SpanStringUtils.getEmotionContent(1, mContext, mEditText, emotion));
            }
        };
    }

    /** Deletes the emotion name or the character (a whole surrogate pair) before the cursor. */
    private void deleteBack() {
        Editable text = mEditText.getText();
        int end = mEditText.getSelectionStart();
        if (end <= 0) {
            return;
        }
        int start = end - Character.charCount(Character.codePointBefore(text, end));
        String before = text.subSequence(0, end).toString();
        for (String name : SpanStringUtils.EMOTIONS.keySet()) {
            if (before.endsWith(name)) {
                start = end - name.length();
                break;
            }
        }
        text.delete(start, end);
    }
}
