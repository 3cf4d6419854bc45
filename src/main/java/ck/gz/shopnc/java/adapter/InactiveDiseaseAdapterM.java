/*
 * Binds disease history records into rows that show name, occurrence date, treatment method and
 * efficacy evaluation, each after a fixed prefix, plus a one-based entry number. Type 99 items are
 * cast to EMRDetailBean.DataBean.DiseaseHistoryListBean and filled in by convert, while type 98
 * rows use a footer layout that convert leaves as inflated. getData and setData keep the local
 * list and the base class's mData pointing to the same list.
 */
package ck.gz.shopnc.java.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.EMRDetailBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InactiveDiseaseAdapterM extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_FOOTER = 98;
    public static final int TYPE_NORMAL = 99;

    private List<MultiItemEntity> data;

    private Activity mContext;


    @NonNull
    @Override
    public List<MultiItemEntity> getData() {
        return data;
    }

    public void setData(List<MultiItemEntity> data) {
        this.data = data;
        this.mData = data;
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException.
     */
    public InactiveDiseaseAdapterM(List<MultiItemEntity> data, Context context) {
        super(data);
        this.data = data;
        this.mContext= (Activity)context;
        addItemType(TYPE_NORMAL, R.layout.item_inactive_disease);
        addItemType(TYPE_FOOTER, R.layout.item_inactve_footer);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()){
            case TYPE_NORMAL:
                EMRDetailBean.DataBean.DiseaseHistoryListBean bean = (EMRDetailBean.DataBean.DiseaseHistoryListBean)item;
                String name = bean.getDi_diseasename();
                String beanData = bean.getDi_occurrencetime();
                SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
                // The occurrence time must be a decimal count of seconds that fits in an int; a
                // null, non-numeric or out-of-range string makes parseInt throw
                // NumberFormatException.
                int i = Integer.parseInt(beanData);
                // The 1000L literal makes the multiply long: 1,000,000,000 seconds becomes
                // 1,000,000,000,000 ms, far above int's limit of 2,147,483,647. The date is
                // formatted in the device's default time zone.
                String data = sdr.format(new Date(i * 1000L));
                String treatmentmethods = bean.getDi_treatmentmethods();
                String efficacyevaluation = bean.getDi_efficacyevaluation();
                TextView tvDiseaseName = holder.getView(R.id.tvDiseaseNameInactive);
                TextView tvHappenData = holder.getView(R.id.tvHappenDataInactive);
                TextView tvWay = holder.getView(R.id.tvWayInactive);
                TextView tvEffect = holder.getView(R.id.tvEffectInactive);
                TextView tvDiseaseInfo = holder.getView(R.id.tvDiseaseInfoInactive);
                // Adding 1 to the zero-based adapter position makes the first row's info label end
                // in 1. A null name, method or evaluation shows as the text null, because string
                // concatenation converts it.
                holder.setText(R.id.tvDiseaseNameInactive, "疾病名称:  "+name)
                        .setText(R.id.tvHappenDataInactive, "发生时间:  "+data)
                        .setText(R.id.tvWayInactive, "治疗方式:  "+treatmentmethods)
                        .setText(R.id.tvEffectInactive, "疗效评估:  "+efficacyevaluation)
                        .setText(R.id.tvDiseaseInfoInactive, "疾病信息"+(holder.getAdapterPosition()+1));
                break;
            default:
                break;
        }


    }
}
