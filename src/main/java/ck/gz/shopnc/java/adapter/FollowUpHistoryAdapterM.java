/*
 * Lists past follow-up plans for one member. Each row shows the plan title, start and end time and
 * frequency, and tapping it opens the plan's page in WebViewActivity4History. The adapter keeps
 * its own data field next to the base adapter's list, and setData replaces both, so getData and
 * the base binding read the same list object.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.FollowUpHistoryBean;
import ck.gz.shopnc.java.ui.activity.chat.WebViewActivity4History;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Function: 随访历史列表的适配器<p>
 */
public class FollowUpHistoryAdapterM extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>{

    public static final int TYPE_FOOTER = 98;
    public static final int TYPE_NORMAL = 99;

    /**
     * Kept in step with the base adapter's mData; getData returns this field instead of the base
     * one.
     */
    private List<MultiItemEntity> data;

    private final String id;

    @NonNull
    @Override
    public List<MultiItemEntity> getData() {
        return data;
    }

    /**
     * Sets this field and mData together so the two never point at different lists; the new rows
     * appear only after the caller notifies the adapter of the change.
     */
    public void setData(List<MultiItemEntity> data) {
        this.data = data;
        this.mData = data;
    }

    public FollowUpHistoryAdapterM(List<MultiItemEntity> data, Context context, String emrMembers_id) {
        super(data);
        this.data = data;
        this.id = emrMembers_id;
        // Only type 99 gets a layout; a row of any other type matches no case in convert and gets
        // no text or click handler.
        addItemType(TYPE_NORMAL, R.layout.item_followup_history);

    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        //根据不同的type显示不同的item布局
        switch (holder.getItemViewType()) {
            // Start and end times get fixed label prefixes, while the title and frequency are
            // shown as they come.
            case TYPE_NORMAL:
                //通过item对象中的item_type得到是哪一类型
                //1、判断类型
                final FollowUpHistoryBean.DataBean bean = (FollowUpHistoryBean.DataBean) item;
                //显示相关内容
                holder.setText(R.id.tvName, bean.getStochasticVisit_title())
                        .setText(R.id.tvstartDataHistory, "起始时间:" + bean.getStartime())
                        .setText(R.id.tvEndDataHistory, "结束时间:" + bean.getEndtime())
                        .setText(R.id.tvCompledHistory, bean.getFrequency());
                // Tapping anywhere on rl_history opens WebViewActivity4History, with the page
                // address of this row's plan in the "url" extra.
                holder.setOnClickListener(R.id.rl_history, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, WebViewActivity4History.class);
                        // The address sets followUpState=1 and type=2 and takes the plan id from
                        // getStochasticVisit_EmrMember_id of the tapped row.
                        String url = "http://www.clinic.example/app/AppChat/suifang.html?followUpState=1&followUpId="+bean.getStochasticVisit_EmrMember_id()+"&type=2";
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);
                    }
                });


        }
    }

}
