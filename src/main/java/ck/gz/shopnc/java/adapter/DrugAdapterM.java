/*
 * Shows a patient's medication list grouped by time, with a closing footer row. Each normal row
 * sets its time label and builds a nested vertical list whose own adapter shows that group's
 * entries. getData and setData keep a local list reference and the base adapter's list in step, so
 * both see the same items after setData.
 */
package ck.gz.shopnc.java.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.EMRDetailBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class DrugAdapterM extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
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
        // Both fields are assigned so that getData, which returns the local field, and the base
        // adapter's rendering, which uses mData, refer to the same list.
        this.data = data;
        this.mData = data;
    }

    public DrugAdapterM(List<MultiItemEntity> dataBeanList, Context context) {
        super(dataBeanList);
        data = dataBeanList;
        mContext = (Activity) context;

        addItemType(TYPE_NORMAL, R.layout.item_drug);
        addItemType(TYPE_FOOTER, R.layout.item_diease_footer);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_FOOTER:
                holder.setText(R.id.text1, "已显示全部用药情况");
                break;
            case TYPE_NORMAL:
                EMRDetailBean.DataBean.PatientMedicationListBean listBean = (EMRDetailBean.DataBean.PatientMedicationListBean) item;
                String text = listBean.getTimeName();
                // Appending an empty string turns the value into a String for setText, so a null
                // label would display as the word null.
                holder.setText(R.id.tv_drug, text + "");
                RecyclerView recycle_drug = holder.getView(R.id.recycle_drug);
                // A new layout manager and a new inner adapter are created on every bind, so a
                // recycled row drops its previous nested list and shows only the current group.
                recycle_drug.setLayoutManager(new LinearLayoutManager(mContext));
                List<MultiItemEntity> recycleSData = new ArrayList<>();
                List<EMRDetailBean.DataBean.PatientMedicationListBean.TimeDataBean> timeData = listBean.getTimeData();
                ItemDrugAdapterM adapterM = new ItemDrugAdapterM(recycleSData);
                recycle_drug.setAdapter(adapterM);
                // With no entries the inner adapter keeps its empty list. Otherwise the entries
                // are copied in and handed over with setNewData.
                if (timeData.size() != 0) {
                    recycleSData.addAll(timeData);
                    adapterM.setNewData(recycleSData);
                }
                break;
        }

    }
}
