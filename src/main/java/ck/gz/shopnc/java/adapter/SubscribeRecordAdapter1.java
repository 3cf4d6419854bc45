/*
 * Binds appointment records into a RecyclerView list with two row kinds, a record row and an
 * empty-state row. The base multi-item adapter calls convert for each visible row and inflates the
 * layout registered for the item's type, so every item in the data list must report TYPE_NONE or
 * TYPE_EMPTY. A record row shows the user's avatar, name, hospital, reformatted appointment date
 * and appointment type. Tapping a record row opens the details screen for that appointment's id.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.SubscribeRecordBean;
import ck.gz.shopnc.java.ui.activity.chat.SubscribeRecordDetailsActivity;
import ck.gz.shopnc.java.utlis.DateUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SubscribeRecordAdapter1 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements View.OnClickListener {
    private String orderForm_serve;
    private double orderForm_money;

    /**
     * View-type keys that items return from getItemType; the constructor maps each one to a
     * layout, and convert switches on the same values.
     */
    public static final int TYPE_NONE = 90;
    public static final int TYPE_EMPTY = 91;


    public SubscribeRecordAdapter1(List<MultiItemEntity> data) {
        super(data);
        // Both layouts are registered here, before any row is bound, because convert only knows
        // how to fill these two types.
        addItemType(TYPE_NONE, R.layout.item_subscirbe_record);
        addItemType(TYPE_EMPTY, R.layout.empty2);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {

            case TYPE_NONE: {
                // The cast relies on every TYPE_NONE item being a SubscribeRecordBean.DataBean;
                // any other class under this type throws ClassCastException.
                final SubscribeRecordBean.DataBean bean = (SubscribeRecordBean.DataBean) item;
                final TextView tv_type = holder.getView(R.id.tv_type);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_data = holder.getView(R.id.tv_data);
                TextView tv_address = holder.getView(R.id.tv_address);
                ImageView iv_avatar = holder.getView(R.id.iv_avatar);
                LinearLayout ll_subscribe_record = holder.getView(R.id.ll_subscribe_record);

                // Loads the avatar asynchronously with all corners rounded by a 10 px radius and
                // no margin, showing the default head image while it loads.
                Glide.with(mContext)
                        .load(bean.getUser_avatar())
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(R.drawable.head_doc_def)
                        .into(iv_avatar);
                tv_name.setText(bean.getUser_name());
                String hospital_name = bean.getHospital_name();
                // Java string concatenation turns a null hospital name into the text "null" after
                // the label.
                String address = "预约地点：" + hospital_name;
                tv_address.setText(address);
                String appointment_date = bean.getAppointment_date();
                // The raw date from the bean is reformatted by DateUtils.timeslashData before the
                // time label is put in front of it.
                String replace = DateUtils.timeslashData(appointment_date);
                String time = "预约时间：" + replace;
                tv_data.setText(time);
                String appointment_type = bean.getAppointment_typeStr();
                String type = "预约类型：" + appointment_type;
                tv_type.setText(type);
                // A new listener replaces the previous one on every bind, so a recycled row always
                // opens the appointment it currently shows, captured through the final bean.
                ll_subscribe_record.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SubscribeRecordDetailsActivity.class);
                        // Appending an empty string makes the id a String, so the details screen
                        // has to read the "id" extra as a String.
                        intent.putExtra("id", bean.getAppointment_id() + "");
                        mContext.startActivity(intent);
                    }
                });

                break;


            }
            // The empty-state row gets a fixed message, and its retry-search view is hidden so
            // that only the message is shown.
            case TYPE_EMPTY: {
                TextView tv_again_search = holder.getView(R.id.tv_again_search);
                TextView content = holder.getView(R.id.content);
                String str = "暂时无此类订单";
                content.setText(str);
                tv_again_search.setVisibility(View.GONE);
                break;
            }
        }
    }


    @Override
    public void onClick(View v) {
    }

}
