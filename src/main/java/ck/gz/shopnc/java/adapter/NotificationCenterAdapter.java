/*
 * Shows a notification list where each row has a type label, content and time. Tapping a row's
 * details area opens a screen chosen by the type label and, for service notifications, by jump_id.
 * An optional external listener gets whole-row taps with the row's image button and its layout
 * position at click time. deleteView and removeData remove from the held list, which is the
 * caller's object, while setmDatas swaps the list without notifying.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.NotificationCenterBean;
import ck.gz.shopnc.java.interfacee.OnItemClickLitener;
import ck.gz.shopnc.java.ui.activity.SingleChatActivity;
import ck.gz.shopnc.java.ui.activity.chat.EMRActivity;
import ck.gz.shopnc.java.ui.activity.chat.FollowUpRecordActivity;
import ck.gz.shopnc.java.ui.activity.chat.MemberTypeActivity;
import ck.gz.shopnc.java.ui.activity.chat.ServiceMenuActivity;
import ck.gz.shopnc.java.ui.activity.chat.SubscribeRecondActivity;
import ck.gz.shopnc.java.ui.activity.mine.IndentDetailsActivity;

import java.util.List;

public class NotificationCenterAdapter extends RecyclerView.Adapter<NotificationCenterAdapter.MyViewHolder> {
    private final Context mcontext;
    /**
     * Holds the list passed in rather than a copy, so removals here also change the caller's list.
     */
    private List<NotificationCenterBean.DataBean> mdatas;
    private final LayoutInflater inflater;
    /**
     * When null, onBindViewHolder attaches no whole-row listener.
     */
    private OnItemClickLitener mlistener;

    /**
     * The listener is checked during binding, so rows bound before this call only get it once they
     * are rebound.
     */
    public void setOnItemClickListener(OnItemClickLitener listener) {
        this.mlistener = listener;
    }

    public NotificationCenterAdapter(Context context, List<NotificationCenterBean.DataBean> datas) {
        mdatas = datas;
        mcontext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NotificationCenterAdapter.MyViewHolder holder = new NotificationCenterAdapter.MyViewHolder(inflater.inflate(R.layout.item_notification_center, parent, false));
        return holder;
    }

    /**
     * 删除列表 最后一个item
     */
    public void deleteView() {
        //列表为空时不删除
        if (mdatas.size() != 0) {
            // Removes the last element, for example index 2 of a three-item list, and an empty
            // list is left untouched.
            mdatas.remove(mdatas.size() - 1);
            //更新界面 删除item 后用 notifyDataSetChanged会被系统优化，不会执行删除动画.
            notifyDataSetChanged();
        }
    }


    @Override
    public void onBindViewHolder(final NotificationCenterAdapter.MyViewHolder holder, int position) {
        // The bean is captured as final so the click handler below can read its fields.
        final NotificationCenterBean.DataBean bean = mdatas.get(position);
        holder.tvFollowUpNotificationCenter.setText(bean.getMn_type_str());
        holder.tvContent.setText(bean.getMn_content());
        holder.tvTime.setText(bean.getMn_time());
        if (mlistener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so it reflects moves made after
                    // this row was bound.
                    int layoutPosition = holder.getLayoutPosition();
                    mlistener.onItemClick(holder.ib, layoutPosition);
                }
            });
        }
        // The details area routes by the notification's type label, and labels matching none of
        // the branches do nothing.
        holder.rl_notification_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mn_type_str = bean.getMn_type_str();
                Intent intent = new Intent();
                final String orderid = bean.getOrderid();
                if (mn_type_str.equals("随访通知")) {
                    intent.setClass(mcontext, FollowUpRecordActivity.class);
                    // The record id is sent as a string under "id".
                    intent.putExtra("id",String.valueOf(bean.getEmrMembers_id()));
                    mcontext.startActivity(intent);
                } else if (mn_type_str.equals("预约通知")) {
                    intent.setClass(mcontext, SubscribeRecondActivity.class);
                    mcontext.startActivity(intent);
                } else if (mn_type_str.equals("服务通知")) {
                    //按 jump_id 跳转到对应页面

                    String mn_content = bean.getMn_content();
                    // jump_id 1 and 5 open order details with the order id, 2 opens the member
                    // type screen at index 2, 3 opens the record screen, 4 and 6 open the service
                    // menu, and 7 opens a chat with the doctor id. Other values start nothing.
                    int mn_type = bean.getJump_id();
                    if (mn_type == 1) {
                        intent.setClass(mcontext, IndentDetailsActivity.class);
                        intent.putExtra("order_id",orderid);
                        mcontext.startActivity(intent);
                    } else if (mn_type == 2) {
                        intent.setClass(mcontext, MemberTypeActivity.class);
                        intent.putExtra("index",2);
                        mcontext.startActivity(intent);
                    } else if (mn_type == 3) {
                        mcontext.startActivity(intent.setClass(mcontext, EMRActivity.class));
                    } else if (mn_type == 4) {
                        mcontext.startActivity(intent.setClass(mcontext, ServiceMenuActivity.class));
                    } else if (mn_type == 5){
                        intent.setClass(mcontext, IndentDetailsActivity.class);
                        intent.putExtra("order_id", String.valueOf(bean.getOrderid()));
                        mcontext.startActivity(intent);
                    } else if (mn_type == 6){
                        mcontext.startActivity(intent.setClass(mcontext,ServiceMenuActivity.class));
                    }else if (mn_type == 7){
                        intent.setClass(mcontext, SingleChatActivity.class);
                        intent.putExtra("doctor_id", String.valueOf(bean.getDoctor_id()));
                        mcontext.startActivity(intent);
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTime;
        private final TextView tvFollowUpNotificationCenter;
        private final TextView tvContent;
        private final ImageButton ib;
        private final RelativeLayout rl_notification_details;

        /**
         * Looks up the row views once per holder for reuse across bindings.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tvTimeNotificationCenter);
            tvFollowUpNotificationCenter = itemView.findViewById(R.id.tvFollowUpNotificationCenter);
            tvContent = itemView.findViewById(R.id.tvContentNotificationCenter);
            ib = itemView.findViewById(R.id.ibNotificationCenter);
            rl_notification_details = itemView.findViewById(R.id.rl_notification_details);
        }
    }

    /**
     * 删除指定位置view
     */
    public void removeData(int position) {
        // The position must be within the list, or remove throws IndexOutOfBoundsException.
        // notifyItemRemoved lets the row animate out, unlike deleteView.
        mdatas.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Returns the live list, not a copy.
     */
    public List<NotificationCenterBean.DataBean> getmDatas() {
        return mdatas;
    }

    public void setmDatas(List<NotificationCenterBean.DataBean> mDatas) {
        // Replaces the list without any notify call, so the caller must refresh the adapter.
        this.mdatas = mDatas;
    }
}
