/*
 * Shows a list of appointment records with two row kinds, a record row and an empty-state row,
 * chosen by each item's type. The base multi-item adapter inflates the layout registered for
 * TYPE_NONE or TYPE_EMPTY and then calls convert to fill it. Record rows use
 * SubscribedRecordBean.DataBean items and show the avatar, name, hospital, date and appointment
 * type. A tap on a record row starts the details screen and passes it the appointment id.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.SubscribedRecordBean;
import ck.gz.shopnc.java.ui.activity.chat.SubscribeRecordDetailsActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SubscribeRecordAdapter2 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements View.OnClickListener {
    private String orderForm_serve;
    private double orderForm_money;

    /**
     * Item-type keys that the data items must return; each one is linked to a layout in the
     * constructor.
     */
    public static final int TYPE_NONE = 90;
    public static final int TYPE_EMPTY = 91;


    public SubscribeRecordAdapter2(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_NONE, R.layout.item_subscirbe_record);
        addItemType(TYPE_EMPTY, R.layout.empty2);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {

            case TYPE_NONE: {
                // Items of TYPE_NONE must be SubscribedRecordBean.DataBean instances, or this cast
                // throws ClassCastException.
                final SubscribedRecordBean.DataBean bean = (SubscribedRecordBean.DataBean) item;

                TextView tv_type = holder.getView(R.id.tv_type);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_data = holder.getView(R.id.tv_data);
                TextView tv_address = holder.getView(R.id.tv_address);
                ImageView iv_avatar = holder.getView(R.id.iv_avatar);
                LinearLayout ll_subscribe_record = holder.getView(R.id.ll_subscribe_record);

                // The avatar is fetched asynchronously with a 10 px corner radius on all corners;
                // the default head drawable fills the view until the image arrives.
                Glide.with(mContext)
                        .load(bean.getUser_avatar())
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(R.drawable.head_doc_def)
                        .into(iv_avatar);
                tv_name.setText(bean.getUser_name());
                String hospital_name = bean.getHospital_name();
                // If the hospital name is null, string concatenation shows the literal text
                // "null".
                String address = "预约地点：" + hospital_name;
                tv_address.setText(address);
                String appointment_date = bean.getAppointment_date();

                // The appointment date is shown exactly as the bean holds it, with only the label
                // prefixed.
                String time = "预约时间：" + appointment_date;
                tv_data.setText(time);
                String appointment_type = bean.getAppointment_typeStr();
                String type = "预约类型：" + appointment_type;
                tv_type.setText(type);
                // The listener is reattached on every bind, so a recycled row opens the id of the
                // bean it currently displays rather than an earlier one.
                ll_subscribe_record.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SubscribeRecordDetailsActivity.class);
                        // The id is converted to a String by concatenation, so the receiving
                        // screen reads the "id" extra as a String.
                        intent.putExtra("id", bean.getAppointment_id() + "");
                        mContext.startActivity(intent);
                    }
                });

                break;


            }
            // Empty-state row: a fixed no-orders message is set and the retry-search view is
            // hidden.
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
