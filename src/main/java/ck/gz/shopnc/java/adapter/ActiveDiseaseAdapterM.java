/*
 * Binds a two-type list. Illness entries show a formatted diagnosis date and a description, and
 * footer entries show a fixed notice that everything is shown. The constructor maps type 99 and
 * type 98 to their layouts, and convert branches on the holder's view type.
 */
package ck.gz.shopnc.java.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.EMRDetailBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActiveDiseaseAdapterM extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_NORMAL = 99;

    public static final int TYPE_FOOTER = 98;

    private List<MultiItemEntity> data;

    /**
     * Points both this field and the base adapter's mData at the same list, so getData and the
     * base class agree; it does not call any notify method.
     */
    public void setData(List<MultiItemEntity> data) {
        this.data = data;
        this.mData = data;
    }
    @Override
    @NonNull
    public List<MultiItemEntity> getData() {
        return data;
    }
    private Activity mContext;

    public ActiveDiseaseAdapterM(List<MultiItemEntity> data, Context context) {
        super(data);
        this.data = data;
        mContext = (Activity) context;
        addItemType(TYPE_NORMAL, R.layout.itemactive_disease);
        addItemType(TYPE_FOOTER, R.layout.item_diease_footer);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_NORMAL:
                // Items of TYPE_NORMAL must be illness beans, or this cast throws.
                final EMRDetailBean.DataBean.PatientillnessListBean bean = (EMRDetailBean.DataBean.PatientillnessListBean) item;
                String beanData = bean.getPi_diagnostictime();
                final SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
                // The time string holds Unix seconds; parseInt throws on null or non-digit text,
                // and the long multiply by 1000 avoids int overflow when converting to
                // milliseconds.
                long i = Integer.parseInt(beanData);
                String data = sdr.format(new Date(i * 1000));
                String describe = bean.getPi_diagnosticdescription();
                holder.setText(R.id.tvDateActiveDescribe, data)
                        .setText(R.id.tvDescribeActiveDescribe, describe);
                break;
            case TYPE_FOOTER:
                holder.setText(R.id.text1, "已显示全部病情描述");
                break;
            default:
                break;
        }
    }

}
