/*
 * Builds a bottom dialog entirely in code. It has one centred row per TypeBean name inside a
 * scroll view, with a grey 取消 row below them. Tapping a name dismisses the dialog and then calls
 * the OnWheelViewClick with that row's index in list.
 */
package ck.gz.shopnc.java.utlis;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ck.gz.shopnc.java.bean.TypeBean;

import java.util.ArrayList;

/**
 * A bottom dialog listing the names of the given TypeBeans with a "取消" row under them. Tapping a
 * name closes the dialog and hands its position to the OnWheelViewClick.
 */
public class Util {

    public static void alertBottomWheelOption(Activity activity, ArrayList<TypeBean> list, final OnWheelViewClick click) {
        final Dialog dialog = new Dialog(activity);
        // Drops the title bar so the rows start at the top of the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout options = new LinearLayout(activity);
        options.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < list.size(); i++) {
            // A final copy of i for the listener; it equals the index in list, so the caller reads
            // list.get(position).
            final int position = i;
            TextView option = row(activity, list.get(i).getName());
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs.
                    dialog.dismiss();
                    click.onClick(v, position);
                }
            });
            options.addView(option);
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(options);

        TextView cancel = row(activity, "取消");
        cancel.setTextColor(Color.GRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Height 0 with weight 1 gives the scroll view only the space left after the cancel row,
        // so a long list scrolls while 取消 stays visible.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(cancel);
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        // Transparent, so only the white root shows instead of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private static TextView row(Activity activity, String text) {
        // 14dp converted to pixels for the screen density, e.g. 42 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, activity.getResources().getDisplayMetrics());
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Color.BLACK);
        row.setGravity(Gravity.CENTER);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    /**
     * position is the index of the tapped name in the list given to alertBottomWheelOption.
     */
    public interface OnWheelViewClick {
        void onClick(View view, int position);
    }
}
