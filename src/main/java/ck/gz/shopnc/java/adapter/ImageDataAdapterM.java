/*
 * Binds a list of image records into two row kinds, each showing a category label, up to three
 * Glide thumbnails and a click target that opens PerviewActivity with the record's full image
 * list, label and remarks. convert reads the holder's view type and casts the item to
 * ImageDataBean.DataBean, so every item given to this adapter must be of that class. Type 98 rows
 * also show an upload time, which they hide when it matches the static time field. The fields
 * list, size, classify and the three image views are overwritten on every bind, so they hold only
 * the last row bound; the click handlers capture locals instead.
 */
package ck.gz.shopnc.java.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.ImageDataBean;
import ck.gz.shopnc.java.ui.activity.chat.PerviewActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageDataAdapterM extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type codes an item's getItemType must return; only these two have layouts registered in
     * the constructor, and convert binds nothing for any other value.
     */
    public static final int TYPE_FOOTER = 98;
    public static final int TYPE_NORMAL = 99;

    private final int TYPE_HEADER1 = 0x069;
    /**
     * Reassigned from the holder on each bind, so these refer to the views of the most recently
     * bound row, not to any fixed row.
     */
    private ImageView iv_picture_blog0, iv_picture_blog1, iv_picture_blog2;
    private List<MultiItemEntity> data;

    /**
     * Held as an Activity because the click handlers call startActivity on it and every Glide
     * request is tied to it.
     */
    private Activity mContext;
    private int classify;
    private int size;
    private ArrayList<String> list;
    /**
     * Static, so a single value is shared by every instance of this adapter; convert only reads
     * it.
     */
    private static String time = null;
    private int position;
    private boolean flag;
    private boolean flag1;

    /**
     * Returns the same list the base class binds from, as long as it is replaced only through the
     * constructor or setData, which set both references.
     */
    @NonNull
    @Override
    public List<MultiItemEntity> getData() {
        return data;
    }

    /**
     * Replaces the list returned by getData and the one the rows are bound from.
     */
    public void setData(List<MultiItemEntity> data) {
        this.data = data;
        this.mData = data;
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException. Type 98 rows inflate
     * image_data_header and type 99 rows inflate item_image_data1.
     */
    public ImageDataAdapterM(List<MultiItemEntity> data, Context context) {
        super(data);
        this.data = data;
        this.mContext= (Activity) context;
        addItemType(TYPE_FOOTER, R.layout.image_data_header);
        addItemType(TYPE_NORMAL, R.layout.item_image_data1);
    }

    /**
     * Both branches bind the same label, thumbnail and click logic. The 98 branch adds the
     * upload-time text, and the two branches load a lone image differently.
     */
    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        TextView tv_data;
        switch (holder.getItemViewType()) {
           case TYPE_FOOTER:
               final ImageDataBean.DataBean bean1 = (ImageDataBean.DataBean) item;

               String ir_uploadptime1 = bean1.getIr_uploadptime();
               tv_data = holder.getView(R.id.tv_data);
               // A null or empty time sets empty text, so a recycled row does not keep an earlier
               // row's date.
               if (!TextUtils.isEmpty(ir_uploadptime1)) {
                   holder.setText(R.id.tv_data, ir_uploadptime1);
               } else {
                   holder.setText(R.id.tv_data, "");
               }
               classify = bean1.getClassify();

               // Visibility changes only while the static time is non-null: a matching time hides
               // the date label and any other time shows it. While time is null, the label keeps
               // whatever visibility the recycled view last had.
               if (time!=null){
                   if (bean1.getIr_uploadptime().equals(time)){
                       tv_data.setVisibility(View.GONE);
                   }else{
                       tv_data.setVisibility(View.VISIBLE);
                   }
               }


               // Classify values 1, 2 and 3 set fixed labels; any other value leaves the text
               // unchanged, so a recycled row can keep the previous row's label.
               final TextView tv_typeName = (TextView) holder.getView(R.id.tv_typeName);
               if (classify == 1) {
                   holder.setText(R.id.tv_typeName, "B超");
               } else if (classify == 2) {
                   holder.setText(R.id.tv_typeName, "CT");
               } else if (classify == 3) {
                   holder.setText(R.id.tv_typeName, "MR");
               }
               // The cast requires getImagesList to return an ArrayList, because
               // putStringArrayListExtra takes one. list1 pins this row's list so the click
               // handler still sends these images after the next bind reassigns the list field.
               list = (ArrayList<String>) bean1.getImagesList();
               final ArrayList<String> list1 = list;
               size = list.size();

               iv_picture_blog0 = (ImageView) holder.getView(R.id.iv_picture_blog0);
               iv_picture_blog1 = (ImageView) holder.getView(R.id.iv_picture_blog1);
               iv_picture_blog2 = (ImageView) holder.getView(R.id.iv_picture_blog2);
               // At most three thumbnails are shown, with rounded corners of radius 10 and no
               // margin. Extra images reach only the preview screen. An empty list loads nothing
               // and leaves all three views hidden.
               iv_picture_blog0.setVisibility(View.GONE);
               iv_picture_blog1.setVisibility(View.GONE);
               iv_picture_blog2.setVisibility(View.GONE);
               // Example: two images make views 0 and 1 visible and load indices 0 and 1, while
               // view 2 stays hidden from the reset above.
               if (size == 1) {
                   iv_picture_blog0.setVisibility(View.VISIBLE);
                   // Each request is bound to the Activity, shows R.drawable.picture until the
                   // image arrives and replaces any request the target view held for an earlier
                   // row.
                   Glide.with(this.mContext)
                           .load(list.get(0))
                           .bitmapTransform(new RoundedCornersTransformation(this.mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                           .placeholder(R.drawable.picture)
                           .into(iv_picture_blog0);

               } else if (size == 2) {
                   iv_picture_blog0.setVisibility(View.VISIBLE);
                   iv_picture_blog1.setVisibility(View.VISIBLE);
                   Glide.with(this.mContext)
                           .load(list.get(0))
                           .bitmapTransform(new RoundedCornersTransformation(this.mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                           .placeholder(R.drawable.picture)
                           .into(iv_picture_blog0);
                   Glide.with(this.mContext)
                           .load(list.get(1))
                           .bitmapTransform(new RoundedCornersTransformation(this.mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                           .placeholder(R.drawable.picture)
                           .into(iv_picture_blog1);
               } else if (size >= 3) {
                   // Any count of three or more lands here. For example, five images load indices
                   // 0, 1 and 2.
                   iv_picture_blog0.setVisibility(View.VISIBLE);
                   iv_picture_blog1.setVisibility(View.VISIBLE);
                   iv_picture_blog2.setVisibility(View.VISIBLE);
                   Glide.with(this.mContext)
                           .load(list.get(0))
                           .bitmapTransform(new RoundedCornersTransformation(this.mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                           .placeholder(R.drawable.picture)
                           .into(iv_picture_blog0);
                   Glide.with(this.mContext)
                           .load(list.get(1))
                           .bitmapTransform(new RoundedCornersTransformation(this.mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                           .placeholder(R.drawable.picture)
                           .into(iv_picture_blog1);
                   Glide.with(this.mContext)
                           .load(list.get(2))
                           .bitmapTransform(new RoundedCornersTransformation(this.mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                           .placeholder(R.drawable.picture)
                           .into(iv_picture_blog2);
               }

               if (!TextUtils.isEmpty(bean1.getIr_uploadptime())) {
               }

               // The handler reads tv_typeName at click time, so it sends the label shown at that
               // moment. The name extra is added only when that label is non-empty, while picture
               // and remark are always added, remark even when it is null.
               holder.setOnClickListener(R.id.ll_frag_blog, new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(mContext, PerviewActivity.class);
                       intent.putStringArrayListExtra("picture", list1);
                       String name = tv_typeName.getText().toString();
                       if (!TextUtils.isEmpty(name)) {
                           intent.putExtra("name", name);
                       }
                       intent.putExtra("remark", bean1.getRemarks());
                       mContext.startActivity(intent);
                   }

               });
               break;

            // Same as the 98 branch but without the upload-time handling; the date view is never
            // touched for these rows.
            case TYPE_NORMAL:
                final ImageDataBean.DataBean bean = (ImageDataBean.DataBean) item;

                classify = bean.getClassify();

                final TextView tv_typeName1 = (TextView) holder.getView(R.id.tv_typeName);
                if (classify == 1) {
                    holder.setText(R.id.tv_typeName, "B超");
                } else if (classify == 2) {
                    holder.setText(R.id.tv_typeName, "CT");
                } else if (classify == 3) {
                    holder.setText(R.id.tv_typeName, "MR");
                }
                // list2 does the same job as list1, keeping this row's image list for its own
                // click handler.
                list = (ArrayList<String>) bean.getImagesList();
                final ArrayList<String> list2 = list;
                size = list.size();


                iv_picture_blog0 = (ImageView) holder.getView(R.id.iv_picture_blog0);
                iv_picture_blog1 = (ImageView) holder.getView(R.id.iv_picture_blog1);
                iv_picture_blog2 = (ImageView) holder.getView(R.id.iv_picture_blog2);

                iv_picture_blog0.setVisibility(View.GONE);
                iv_picture_blog1.setVisibility(View.GONE);
                iv_picture_blog2.setVisibility(View.GONE);
                // A single image in this branch is loaded without the rounded-corner
                // transformation that every other thumbnail in this adapter gets.
                if (size == 1) {
                    iv_picture_blog0.setVisibility(View.VISIBLE);
                    Glide.with(this.mContext)
                            .load(list.get(0))
                            .placeholder(R.drawable.picture)
                            .into(iv_picture_blog0);

                } else if (size == 2) {
                    iv_picture_blog0.setVisibility(View.VISIBLE);
                    iv_picture_blog1.setVisibility(View.VISIBLE);
                    Glide.with(this.mContext)
                            .load(list.get(0))
                            .bitmapTransform(new RoundedCornersTransformation(this.mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                            .placeholder(R.drawable.picture)
                            .into(iv_picture_blog0);
                    Glide.with(this.mContext)
                            .load(list.get(1))
                            .bitmapTransform(new RoundedCornersTransformation(this.mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                            .placeholder(R.drawable.picture)
                            .into(iv_picture_blog1);
                } else if (size >= 3) {
                    iv_picture_blog0.setVisibility(View.VISIBLE);
                    iv_picture_blog1.setVisibility(View.VISIBLE);
                    iv_picture_blog2.setVisibility(View.VISIBLE);
                    Glide.with(this.mContext)
                            .load(list.get(0))
                            .bitmapTransform(new RoundedCornersTransformation(this.mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                            .placeholder(R.drawable.picture)
                            .into(iv_picture_blog0);
                    Glide.with(this.mContext)
                            .load(list.get(1))
                            .bitmapTransform(new RoundedCornersTransformation(this.mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                            .placeholder(R.drawable.picture)
                            .into(iv_picture_blog1);
                    Glide.with(this.mContext)
                            .load(list.get(2))
                            .bitmapTransform(new RoundedCornersTransformation(this.mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                            .placeholder(R.drawable.picture)
                            .into(iv_picture_blog2);
                }

                if (!TextUtils.isEmpty(bean.getIr_uploadptime())) {
                }

                // Sends the same extras as the 98 branch, taken from this row's bean and label.
                holder.setOnClickListener(R.id.ll_frag_blog, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PerviewActivity.class);
                        intent.putStringArrayListExtra("picture", list2);
                        String name = tv_typeName1.getText().toString();
                        if (!TextUtils.isEmpty(name)) {
                            intent.putExtra("name", name);
                        }
                        intent.putExtra("remark", bean.getRemarks());
                        mContext.startActivity(intent);
                    }

                });
                break;

            // Any other view type leaves the row exactly as inflated.
            default:
                break;
        }

    }

}
