/*
 * Binds inspection-report items in a multi-type list. Each normal item shows up to three rounded
 * thumbnails and an upload time. Tapping the item opens a preview screen with every image in the
 * item. The adapter keeps its own list field beside the base class's mData, and setData writes
 * both so getData and the base adapter read the same list. The context passed in is cast to
 * Activity, and it is used both for Glide loads and for starting the preview screen.
 */
package ck.gz.shopnc.java.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.InspectionReportBean;
import ck.gz.shopnc.java.ui.activity.chat.PerviewActivity;
import ck.gz.shopnc.java.utlis.DateUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class InspectionReportAdapterM extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View types that items must return from getItemType; only TYPE_NORMAL gets a layout in the
     * constructor, and TYPE_FOOTER binds nothing.
     */
    public static final int TYPE_NORMAL = 99;
    public static final int TYPE_FOOTER = 98;
    private final int TYPE_THREE = 100;
    private Activity mContext;
    /**
     * Mirrors the base class list; getData returns this field, so it must stay the same object as
     * mData.
     */
    private List<MultiItemEntity> data;

    @NonNull
    @Override
    public List<MultiItemEntity> getData() {
        return data;
    }

    /**
     * Replaces the list and triggers no refresh, so callers must notify the adapter
     * themselves.
     */
    public void setData(List<MultiItemEntity> data) {
        this.data = data;
        // Assigning mData as well keeps the base adapter's item count and positions on the new
        // list.
        this.mData = data;
    }

    public InspectionReportAdapterM(List<MultiItemEntity> data, Context context) {
        super(data);
        this.data = data;
        // The cast throws ClassCastException if a non-Activity context is passed.
        mContext = (Activity) context;
        addItemType(TYPE_NORMAL, R.layout.item_inspection_report);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MultiItemEntity item) {
        switch (viewHolder.getItemViewType()) {
            case TYPE_NORMAL:
                // Items reporting TYPE_NORMAL are assumed to be DataBean instances.
                final InspectionReportBean.DataBean bean = (InspectionReportBean.DataBean) item;
                bean.getIr_id();
                String time = (String) bean.getIr_uploadptime();
                // The cast to ArrayList is what putStringArrayListExtra needs in the click
                // handler; size() below requires a non-null list.
                final ArrayList<String> list = (ArrayList<String>) bean.getIri_imageList();
                int size = list.size();
                final ImageView ivPB0 = viewHolder.getView(R.id.iv_picture_blog0);
                final ImageView ivPB1 = viewHolder.getView(R.id.iv_picture_blog1);
                final ImageView ivPB2 = viewHolder.getView(R.id.iv_picture_blog2);
                // All three thumbnails are hidden first because recycled holders keep the
                // visibility of the previous item; INVISIBLE still keeps their space in the
                // layout.
                ivPB0.setVisibility(View.INVISIBLE);
                ivPB1.setVisibility(View.INVISIBLE);
                ivPB2.setVisibility(View.INVISIBLE);
                String firstImage = size > 0 ? list.get(0) : null;
                // For example, two images show ivPB0 and ivPB1 and leave ivPB2 hidden, five images
                // show only the first three, and zero images leave all hidden.
                if (size == 1) {
                    ivPB0.setVisibility(View.VISIBLE);
                    // Each load rounds all corners with radius 10 and margin 0, and shows the
                    // picture drawable until the image arrives.
                    Glide.with(mContext).load(list.get(0)).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.picture).into(ivPB0);
                } else if (size == 2) {
                    ivPB0.setVisibility(View.VISIBLE);
                    ivPB1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(list.get(0)).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.picture).into(ivPB0);
                    Glide.with(mContext).load(list.get(1)).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                            .placeholder(R.drawable.picture).into(ivPB1);
                } else if (size >= 3) {
                    ivPB0.setVisibility(View.VISIBLE);
                    ivPB1.setVisibility(View.VISIBLE);
                    ivPB2.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(list.get(0)).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                            .placeholder(R.drawable.picture).into(ivPB0);
                    Glide.with(mContext).load(list.get(1)).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                            .placeholder(R.drawable.picture).into(ivPB1);
                    Glide.with(mContext).load(list.get(2)).

                            bitmapTransform(new

                                    RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))

                            .

                                    placeholder(R.drawable.picture)
                            .

                                    into(ivPB2);
                }

                // A null or empty time sets blank text, which clears text left by a recycled row.
                if (!

                        TextUtils.isEmpty(time)

                        )

                {
                    // Times containing a hyphen are shown as they are, and any other value is
                    // converted by DateUtils.timeslashData first.
                    if (!time.

                            contains("-")

                            )

                    {
                        String timeslashData = DateUtils.timeslashData(time);

                        viewHolder.setText(R.id.tv_data, timeslashData);
                    } else

                    {

                        viewHolder.setText(R.id.tv_data, time);

                    }
                } else {
                    viewHolder.setText(R.id.tv_data, "");
                }
                // The preview gets the whole image list under "picture", not only the three shown.
                viewHolder.setOnClickListener(R.id.ll_report, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PerviewActivity.class);
                        intent.putStringArrayListExtra("picture", list);
                        // Type 1 or 2 adds a "name" title extra, and any other type starts the
                        // preview without one.
                        int type = bean.getType();
                        if (type == 1) {
                            intent.putExtra("name", "检查报告");
                        } else if (type == 2) {
                            intent.putExtra("name", "病历");
                        }
                        mContext.startActivity(intent);
                    }
                });
                break;

            case TYPE_FOOTER:
                break;
        }
    }
}
