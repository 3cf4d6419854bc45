/*
 * Replacement of the timeselector library's TimeSelector: a dialog with year, month, day, hour and
 * minute wheels (NumberPickers) kept within [startDate, endDate]; "确定" hands the picked time to
 * the ResultHandler as "yyyy-MM-dd HH:mm". The dates are read as "yyyy-MM-dd HH:mm" or "yyyy-MM-dd".
 */
package org.feezu.liuli.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    private final Context context;
    private final ResultHandler handler;
    private final int[] start;
    private final int[] end;
    private final int[] current = new int[5];
    private final NumberPicker[] pickers = new NumberPicker[5];
    private Dialog dialog;

    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        this.start = fields(parse(startDate));
        this.end = fields(parse(endDate));
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        System.arraycopy(fields(Calendar.getInstance()), 0, current, 0, 5);
        refresh();
        dialog.show();
    }

    private Dialog createDialog() {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消", pad);
        TextView title = new TextView(context);
        title.setText("选择时间");
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView ok = button("确定", pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < 5; i++) {
            final int field = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    current[field] = newVal;
                    refresh();
                }
            });
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView unit = new TextView(context);
            unit.setText(UNITS[i]);
            unit.setTextColor(Color.DKGRAY);
            wheels.addView(unit);
        }
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                handler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                        current[0], current[1], current[2], current[3], current[4]));
            }
        });

        d.setContentView(root);
        Window window = d.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        return d;
    }

    private TextView button(String text, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.rgb(0x33, 0x99, 0xff));
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /**
     * Clamps each field, from the year down, into its range: a field is bounded by the start (end)
     * only while all the fields above it equal the start's (end's).
     */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 5; i++) {
            int lo;
            int hi;
            switch (i) {
                case 0:
                    lo = start[0];
                    hi = end[0];
                    break;
                case 1:
                    lo = 1;
                    hi = 12;
                    break;
                case 2:
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(current[0], current[1] - 1, 1);
                    lo = 1;
                    hi = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                case 3:
                    lo = 0;
                    hi = 23;
                    break;
                default:
                    lo = 0;
                    hi = 59;
                    break;
            }
            if (atStart) {
                lo = Math.max(lo, start[i]);
            }
            if (atEnd) {
                hi = Math.min(hi, end[i]);
            }
            current[i] = Math.max(lo, Math.min(hi, current[i]));
            atStart = atStart && current[i] == start[i];
            atEnd = atEnd && current[i] == end[i];
            if (pickers[i] != null) {
                pickers[i].setMinValue(lo);
                pickers[i].setMaxValue(hi);
                pickers[i].setValue(current[i]);
            }
        }
    }

    private static Calendar parse(String date) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            try {
                c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            } catch (ParseException e1) {
                throw new IllegalArgumentException("not a date: " + date, e1);
            }
        }
        return c;
    }

    private static int[] fields(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }
}
