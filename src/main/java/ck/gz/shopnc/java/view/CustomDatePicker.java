/*
 * Shows a list dialog of hospital names, leaving out entries with an empty name, and forwards the
 * tapped entry's name and id to the ResultHandler.
 */
package ck.gz.shopnc.java.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import ck.gz.shopnc.java.bean.DataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing the doctor's hospitals (slots with an empty name are left out). Picking one
 * hands its name and id to the ResultHandler.
 */
public class CustomDatePicker {
    private final Context context;
    private final ResultHandler handler;
    private final List<DataBean> hospitals;

    public CustomDatePicker(Context context, ResultHandler resultHandler, List<DataBean> hospitals) {
        this.context = context;
        this.handler = resultHandler;
        this.hospitals = hospitals;
    }

    public void show() {
        // A filtered copy; dialog indices refer to it, not to hospitals. For hospitals [A, "", B],
        // shown is [A, B], and tapping row 1 yields B.
        final List<DataBean> shown = new ArrayList<>();
        for (DataBean hospital : hospitals) {
            // TextUtils.isEmpty treats null and "" alike.
            if (!TextUtils.isEmpty(hospital.getName())) {
                shown.add(hospital);
            }
        }
        String[] names = new String[shown.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = shown.get(i).getName();
        }
        // An item tap closes the dialog by itself; 取消 with a null listener only dismisses it.
        new AlertDialog.Builder(context)
                .setTitle("请选择预约地点")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.handle(shown.get(which).getName(), shown.get(which).getId());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface ResultHandler {
        void handle(String hospitalName, int hospitalId);
    }
}
