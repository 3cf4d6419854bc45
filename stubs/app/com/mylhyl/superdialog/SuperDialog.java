/*
 * Replacement of the superDialog library's SuperDialog: a Builder that builds and shows a dialog
 * with rounded corners: an optional title, a message, a list of items (a click picks one and
 * closes the dialog) and a negative and a positive button. Text sizes and heights are pixels.
 */
package com.mylhyl.superdialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SuperDialog {

    public interface OnClickPositiveListener {
        void onClick(View v);
    }

    public interface OnClickNegativeListener {
        void onClick(View v);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private SuperDialog() {
    }

    public static class Builder {
        private final FragmentActivity activity;
        private final float density;
        private int radius = 15;
        private float width = 0.9f;
        private int backgroundColor = Color.WHITE;
        private int gravity = Gravity.CENTER;
        private int x;
        private int y;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private String title;
        private int titleColor = Color.BLACK;
        private int titleSize;
        private int titleHeight;
        private String message;
        private List<String> items;
        private int itemColor;
        private int itemSize;
        private int itemHeight;
        private OnItemClickListener itemListener;
        private String positiveText;
        private int positiveColor;
        private OnClickPositiveListener positiveListener;
        private String negativeText;
        private int negativeColor;
        private OnClickNegativeListener negativeListener;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
            this.density = activity.getResources().getDisplayMetrics().density;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setShowAtLocation(int gravity, int x, int y) {
            this.gravity = gravity;
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setTitle(String title, int color) {
            return setTitle(title, color, 0, 0);
        }

        public Builder setTitle(String title, int color, int textSize, int height) {
            this.title = title;
            this.titleColor = color;
            this.titleSize = textSize;
            this.titleHeight = height;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setItems(List<String> items, int color, int textSize, int itemHeight, OnItemClickListener listener) {
            this.items = items;
            this.itemColor = color;
            this.itemSize = textSize;
            this.itemHeight = itemHeight;
            this.itemListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, int color, OnClickPositiveListener listener) {
            this.positiveText = text;
            this.positiveColor = color;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, int color, OnClickNegativeListener listener) {
            this.negativeText = text;
            this.negativeColor = color;
            this.negativeListener = listener;
            return this;
        }

        /** Builds the dialog and shows it. */
        public Dialog build() {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(backgroundColor);
            background.setCornerRadius(radius);
            root.setBackground(background);
            int pad = (int) (16 * density);

            if (title != null) {
                TextView tv = text(title, titleColor, titleSize, titleHeight);
                tv.getPaint().setFakeBoldText(true);
                root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        titleHeight > 0 ? titleHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (message != null) {
                TextView tv = text(message, Color.DKGRAY, 0, 0);
                tv.setPadding(pad, pad, pad, pad);
                root.addView(tv);
            }
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    final int position = i;
                    root.addView(divider());
                    TextView tv = text(items.get(i), itemColor, itemSize, itemHeight);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            itemListener.onItemClick(position);
                        }
                    });
                    root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            if (negativeText != null || positiveText != null) {
                root.addView(divider());
                LinearLayout buttons = new LinearLayout(activity);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                if (negativeText != null) {
                    TextView tv = text(negativeText, negativeColor, 0, 0);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            negativeListener.onClick(v);
                        }
                    });
                    buttons.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                if (positiveText != null) {
                    TextView tv = text(positiveText, positiveColor, 0, 0);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            positiveListener.onClick(v);
                        }
                    });
                    buttons.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                root.addView(buttons);
            }

            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * width);
            lp.gravity = gravity;
            lp.x = x;
            lp.y = y;
            window.setAttributes(lp);
            dialog.show();
            return dialog;
        }

        private TextView text(String text, int color, int sizePx, int heightPx) {
            TextView tv = new TextView(activity);
            tv.setText(text);
            tv.setTextColor(color);
            tv.setGravity(Gravity.CENTER);
            if (sizePx > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
            } else {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            if (heightPx <= 0) {
                int pad = (int) (12 * density);
                tv.setPadding(pad, pad, pad, pad);
            }
            return tv;
        }

        private View divider() {
            View line = new View(activity);
            line.setBackgroundColor(Color.LTGRAY);
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            return line;
        }
    }
}
