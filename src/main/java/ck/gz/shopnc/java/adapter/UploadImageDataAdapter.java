/*
 * Drives a grid screen for uploading images with details: a header row for date and group, one
 * cell per chosen image, a plus cell for adding images, a remark row and a footer with the upload
 * button. Taps are not handled here; each is forwarded to the OnItemClickLitener set by the host,
 * which picks photos, times, groups and remarks. The host then pushes results back through
 * setTime, setGrouping and setRemark. Those setters store the value and rebind the whole list, so
 * convert rereads the fields whenever it redraws the header and remark rows.
 * onAttachedToRecyclerView makes the full-width rows span the whole grid.
 */
package ck.gz.shopnc.java.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.entity.GroupChatHeadNameBean;
import ck.gz.shopnc.java.utlis.DateUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lvfq.pickerview.view.BasePickerView;

import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;

public class UploadImageDataAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_HEADERUP = 0;
    public static final int NORMAL = 1;
    public static final int TYPE_PLUS = 2;
    public static final int TYPE_REMARK = 3;
    public static final int TYPE_FOOTER = 4;
    /**
     * Held as an Activity because the constructor casts the given Context, so passing a
     * non-Activity context throws ClassCastException.
     */
    private Activity mContext;
    /**
     * Values shown in the remark and header rows; while null or empty, convert leaves the layout's
     * own text in place.
     */
    private String remark;
    private String group;
    private String time;
    private int deletcanshow = 0;
    private TimeSelector timeSelector;
    private OnItemClickLitener onItemClickListener;
    private BasePickerView phoneDialog;
    private OnDeletClickListener onDeletClickListener;


    /**
     * Rebinding every row is what makes the new remark visible, because convert reads the field on
     * each bind; the two setters below work the same way.
     */
    public void setRemark(String remark) {
        this.remark = remark;
        notifyDataSetChanged();
    }

    public void setGrouping(String group) {
        this.group = group;
        notifyDataSetChanged();
    }

    public void setTime(String time) {
        this.time = time;
        notifyDataSetChanged();
    }

    /**
     * The group passed here fills the header's grouping label until the host calls setGrouping
     * with a new value.
     */
    public UploadImageDataAdapter(List<MultiItemEntity> data, Context context, String group) {
        super(data);

        mContext = ((Activity) context);

        addItemType(TYPE_HEADERUP, R.layout.header_upload_image);
        addItemType(TYPE_PLUS, R.layout.footer_icon_plus);
        addItemType(NORMAL, R.layout.item_group_data_head_name2);
        addItemType(TYPE_REMARK, R.layout.footer_upload_remark);
        addItemType(TYPE_FOOTER, R.layout.footer_creatgroup);
        this.group = group;
    }


    /**
     * This must be set before the user taps any cell, because every click handler calls the
     * listener directly.
     */
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickListener = onItemClickLitener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {

            case TYPE_HEADERUP:

                String nowDate = DateUtils.getCurrentTime();
                // A new TimeSelector is built on each header bind, limited to the range from
                // 1900-01-30 00:00 up to the current time, and its result is written into this
                // holder's delet view.
                timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        holder.setText(R.id.delet, time);
                    }
                }, "1900-01-30 00:00", nowDate);
                //点击选择时间
                holder.setOnClickListener(R.id.rlDateUploadImage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The date row only notifies the host, which chooses a time and returns it
                        // through setTime.
                        onItemClickListener.ontime();
                    }
                });

                //分组选择
                holder.setOnClickListener(R.id.rl02, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onGrouping();
                    }
                });

                // Empty checks keep the layout's default label until the host has supplied a group
                // or a time.
                if (!TextUtils.isEmpty(group)) {
                    holder.setText(R.id.tv_grouping, group);
                }

                if (!TextUtils.isEmpty(time)) {
                    holder.setText(R.id.tv_time, time);
                }

                break;
            case TYPE_PLUS://上传图片
                holder.setOnClickListener(R.id.plus, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The plus cell asks the host to add an image; the host is expected to put
                        // the new item into the data list.
                        onItemClickListener.onPhoto();
                    }
                });
                break;
            case TYPE_REMARK://备注

                //点击弹出备注
                holder.setOnClickListener(R.id.tv_remark, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.remark();
                    }
                });

                // The remark text replaces the default label only after the host has set a
                // non-empty remark.
                if (!TextUtils.isEmpty(remark)) {
                    holder.setText(R.id.tv_remark, remark);
                }


                break;


            case TYPE_FOOTER:
                holder.setOnClickListener(R.id.btnUploadImage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.upLoad();
                    }
                });


                break;

            case NORMAL:
                // NORMAL items must be GroupChatHeadNameBean instances, otherwise this cast throws
                // ClassCastException.
                GroupChatHeadNameBean entity = (GroupChatHeadNameBean) item;
                ImageView imageView = holder.getView(R.id.head);
                String photo = entity.getPhoto();


                Glide.with(mContext).load("http://" + photo).placeholder(R.drawable.picture).into(imageView);

                // The delete control is made visible on every image cell.
                holder.setVisible(R.id.delet, true);

                holder.setOnClickListener(R.id.delet, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not at bind time, so it is
                        // still correct after earlier removals have shifted the rows.
                        int position = holder.getAdapterPosition();
                        Log.d("TAG65", " holder.getAdapterPosition()=" + holder.getAdapterPosition());
                        // remove drops the item from the data and notifies the adapter before the
                        // host is told which position was removed.
                        remove(position);
                        onItemClickListener.onDelete(position);
                    }
                });

                break;


        }
    }


    //头部、备注和底部占满一行，其余每项占一列
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is only installed when the layout manager is a GridLayoutManager. With a
        // span count of 4, for example, the header, remark and footer rows each return 4 and fill
        // a row, while image and plus cells return 1, so four of them share a row.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // The single | evaluates all three comparisons, and the result matches ||
                    // because none of them has side effects.
                    return (type == TYPE_REMARK | type == TYPE_FOOTER | type == TYPE_HEADERUP) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    public void setOnDeletListener(OnDeletClickListener onDeletClickListener) {

        this.onDeletClickListener = onDeletClickListener;
    }


    /**
     * Host callbacks called from the cell click handlers; onDelete receives the adapter position
     * after that item has already been removed.
     */
    public interface OnItemClickLitener {
        void onPhoto();

        void remark();

        void upLoad();

        void ontime();

        void onGrouping();

        void onDelete(int position);

        void onCarema();

        void oncancle();
    }

    public interface OnDeletClickListener {
        void setOnDeletClick(String group, String time, int position);
    }

}
