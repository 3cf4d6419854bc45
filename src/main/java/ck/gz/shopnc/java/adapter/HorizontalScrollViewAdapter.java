/*
 * Builds thumbnails on request. getCount tells a caller how many to ask for. Each getView call
 * ignores convertView and returns a new ImageView that Glide fills later, so the placeholder shows
 * until the picture arrives.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ck.gz.shopnc.java.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The thumbnails of MyHorizontalScrollView1: one square ImageView per picture url, loaded by Glide.
 */
public class HorizontalScrollViewAdapter {
    private final Context mContext;
    private final List<String> mDatas;

    public HorizontalScrollViewAdapter(Context context, List<String> datas) {
        mContext = context;
        mDatas = datas;
    }

    public int getCount() {
        return mDatas.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // 80 dip converted to pixels for this screen; at density 2.0 that is 160 px square.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, mContext.getResources().getDisplayMetrics());
        // One twenty-fifth of the side, by integer division: 160 / 25 gives 6 px of padding,
        // leaving a 148 px picture area.
        int border = size / 25;
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        imageView.setPadding(border, border, border, border);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // position must lie between 0 and getCount() - 1, or List.get throws.
        Glide.with(mContext).load(mDatas.get(position)).placeholder(R.drawable.picture).into(imageView);
        return imageView;
    }
}
