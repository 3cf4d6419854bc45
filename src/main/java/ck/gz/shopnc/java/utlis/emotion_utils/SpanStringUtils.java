package ck.gz.shopnc.java.utlis.emotion_utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emotion table and the text that shows it: every known "[名字]" in a text is drawn as its
 * emotion, a round dot of the emotion's colour the size of the text.
 */
public class SpanStringUtils {
    /** The emotion names, in the order the emotion panel shows them, with the colour of each. */
    public static final Map<String, Integer> EMOTIONS = new LinkedHashMap<>();

    static {
        EMOTIONS.put("[微笑]", Color.parseColor("#FFC107"));
        EMOTIONS.put("[大笑]", Color.parseColor("#FF9800"));
        EMOTIONS.put("[流泪]", Color.parseColor("#2196F3"));
        EMOTIONS.put("[生气]", Color.parseColor("#F44336"));
        EMOTIONS.put("[爱心]", Color.parseColor("#E91E63"));
        EMOTIONS.put("[点赞]", Color.parseColor("#4CAF50"));
        EMOTIONS.put("[握手]", Color.parseColor("#795548"));
        EMOTIONS.put("[玫瑰]", Color.parseColor("#9C27B0"));
    }

    private static final Pattern EMOTION_NAME = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * The source text with its known emotion names drawn as emotions, sized to the TextView's
     * text. There is one emotion table, so every emotionMapType reads the same one.
     */
    public static CharSequence getEmotionContent(int emotionMapType, Context context, TextView tv, String source) {
        SpannableString content = new SpannableString(source);
        int size = (int) (tv.getTextSize() * 1.2f);
        Matcher matcher = EMOTION_NAME.matcher(source);
        while (matcher.find()) {
            Integer color = EMOTIONS.get(matcher.group());
            if (color != null) {
                content.setSpan(new ImageSpan(emotionDrawable(color, size)), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return content;
    }

    private static Drawable emotionDrawable(int color, int size) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
