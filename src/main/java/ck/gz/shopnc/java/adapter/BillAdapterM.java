/*
 * Fills bill rows through BaseMultiItemQuickAdapter. The constructor maps view type 99 to
 * item_bill, and convert casts each item of that type to BillBean.DataBean and writes its remark,
 * time and money into the title, date and amount views.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.BillBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BillAdapterM extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>{
    public static final int TYPE_NORMAL = 99;
    public BillAdapterM(List<MultiItemEntity> data, Context context) {
        super(data);
        addItemType(TYPE_NORMAL, R.layout.item_bill/*item布局*/);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Only view type 99 is handled, so an item that reports any other type gets no text set
        // here.
        switch (holder.getItemViewType()) {
            case TYPE_NORMAL:
                BillBean.DataBean bean = (BillBean.DataBean) item;

                TextView tvTitleBill = (TextView) holder.getView(R.id.tvTitleBill);
                tvTitleBill.setText(bean.getRemarkStr());
                holder.setText(R.id.tvDateBill,bean.getTime());
                holder.setText(R.id.tvAmountBill,bean.getMoney());

                break;

        }
    }
}
