/*
 * Binds medication time entries. Each row shows a start date, an end date and a drug name, with
 * the dates formatted as yyyy-MM-dd from second-based timestamps. setData keeps the local field
 * and the base list on the same object and refreshes through setNewData.
 */
package ck.gz.shopnc.java.adapter;

import android.support.annotation.NonNull;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.EMRDetailBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ItemDrugAdapterM extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * 普通
     */
    public static final int TYPE_NORMAL1 = 99;
    /**
     * Kept identical to the base list, since getData returns this field.
     */
    private List<MultiItemEntity> data;

    @NonNull
    @Override
    public List<MultiItemEntity> getData() {
        return data;
    }

    public void setData(List<MultiItemEntity> data) {
        this.data = data;
        // setNewData replaces the base list and refreshes the whole view.
        super.setNewData(data);
    }

    public ItemDrugAdapterM(List<MultiItemEntity> data) {
        super(data);
        this.data = data;
        addItemType(TYPE_NORMAL1, R.layout.item_active_describe);

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MultiItemEntity item) {
        switch (viewHolder.getItemViewType()) {
            case TYPE_NORMAL1:
                EMRDetailBean.DataBean.PatientMedicationListBean.TimeDataBean bean =
                        (EMRDetailBean.DataBean.PatientMedicationListBean.TimeDataBean) item;
                // Formatting uses the device's default time zone, so the same timestamp can show a
                // different day on devices in other zones.
                SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
                //开始、结束时间为秒级时间戳
                int s1 = Integer.parseInt(bean.getPm_statrtime());
                int s2 = Integer.parseInt(bean.getPm_endtime());
                // Multiplying by 1000L does the arithmetic in long and turns seconds into
                // milliseconds, for example 1500000000 becomes 1500000000000, without int
                // overflow.
                String data = sdr.format(new Date(s1 * 1000L));
                String ldata = sdr.format(new Date(s2 * 1000L));
                viewHolder.setText(R.id.tvDateActiveDescribe, data);
                viewHolder.setText(R.id.tvDescribeActiveDescribe, ldata);
                viewHolder.setText(R.id.tv_active_describe_name, bean.getPm_drugname());
                break;
        }
    }

}
