/*
 * Shows appointment records, each with a rounded avatar, user name, hospital, formatted date and
 * appointment type, each line prefixed by a label. Tapping a row opens
 * SubscribeRecordDetailsActivity with the appointment id as a string extra. deleteData drops the
 * list's last entry and redraws every row. The adapter works on the caller's list directly, so
 * removals also appear in that list.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.SubscribeRecordBean;
import ck.gz.shopnc.java.ui.activity.chat.SubscribeRecordDetailsActivity;
import ck.gz.shopnc.java.utlis.DateUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SubscribeRecordAdapter extends RecyclerView.Adapter<SubscribeRecordAdapter.MyViewHolder> {

    /**
     * Finds every child view once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_type;
        private final TextView tv_name;
        private final TextView tv_data;
        private final TextView tv_address;
        private final ImageView iv_avatar;
        private final LinearLayout ll_subscribe_record;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_data = itemView.findViewById(R.id.tv_data);
            tv_address = itemView.findViewById(R.id.tv_address);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            ll_subscribe_record = itemView.findViewById(R.id.ll_subscribe_record);
        }
    }

    private final Context mcontext;
    /**
     * The caller's list, held by reference and never copied.
     */
    private final List<SubscribeRecordBean.DataBean> mdatas;
    private final LayoutInflater inflater;

    public SubscribeRecordAdapter(Context context, List<SubscribeRecordBean.DataBean> datas) {
        inflater = LayoutInflater.from(context);
        mcontext = context;
        mdatas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_subscirbe_record, parent, false));
    }

    /**
     * Removes only the last element. On an empty list nothing is removed and no refresh is
     * requested; otherwise notifyDataSetChanged rebinds every row.
     */
    public void deleteData() {
        if (mdatas.size() == 0) {

        } else {
            mdatas.remove(mdatas.size() - 1);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SubscribeRecordBean.DataBean bean = mdatas.get(position);
        // Rounds all corners with radius 10 and margin 0, and shows the default head image while
        // the avatar loads.
        Glide.with(mcontext)
                .load(bean.getUser_avatar())
                .bitmapTransform(new RoundedCornersTransformation(mcontext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.head_doc_def)
                .into(holder.iv_avatar);
        holder.tv_name.setText(bean.getUser_name());
        String hospital_name = bean.getHospital_name();
        holder.tv_address.setText("预约地点：" + hospital_name);
        String appointment_date = bean.getAppointment_date();
        // The appointment date is reformatted by DateUtils.timeslashData before the label is
        // prepended.
        String date = DateUtils.timeslashData(appointment_date);
        holder.tv_data.setText("预约时间：" + date);
        holder.tv_type.setText("预约类型：" + bean.getAppointment_typeStr());
        holder.ll_subscribe_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the position captured at bind time. Because deleteData calls
                // notifyDataSetChanged, the rows are rebound and their captured positions are
                // refreshed.
                SubscribeRecordBean.DataBean msubscribe = mdatas.get(position);
                Intent intent = new Intent(mcontext, SubscribeRecordDetailsActivity.class);
                // Appending "" turns the id into a string extra, which the details screen must
                // read as a String.
                intent.putExtra("id", msubscribe.getAppointment_id() + "");
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }


}
