/*
 * Lists selectable entries, each with a check box that reflects its bean's selected flag. Tapping
 * a row flips that flag, reports the change to the registered listener with the row's position,
 * and rebinds the row so the box shows the new state. The bean holds the selection state; the
 * check box only mirrors it.
 */
package ck.gz.shopnc.java.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.DredgeGoldenCardBean;
import ck.gz.shopnc.java.view.InterceptScrollContainer;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DredgeGoldenCardAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_NONE = 90;
    private OnCancleSelectListener onCancleSelectListener;

    public DredgeGoldenCardAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_NONE, R.layout.item_dredge_goldcard);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()){
            case TYPE_NONE:
                final DredgeGoldenCardBean bean = (DredgeGoldenCardBean) item;

                final CheckBox rbDredgeMember = holder.getView(R.id.rbDredgeMember);
                ImageView ivAvatar = holder.getView(R.id.iv_avatar);
                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvHospital = holder.getView(R.id.tv_hospital);

                // The box is set in both directions on every bind because holders are reused, so a
                // previous row's checked state would otherwise carry over.
                if(bean.isSelect()){
                    rbDredgeMember.setChecked(true);
                }else{
                    rbDredgeMember.setChecked(false);
                }
                InterceptScrollContainer ll_dredge_member = holder.getView(R.id.ll_dredge_member);

                ll_dredge_member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens rather than captured at bind
                        // time, so it stays correct after rows above have moved.
                        int adapterPosition = holder.getAdapterPosition();
                        // The decision uses the box's current state, which matches the bean as of
                        // the last bind: checked means deselect and unchecked means select.
                        // setOnCancleSelectListener must have been called before the first tap.
                        if (rbDredgeMember.isChecked()){
                            bean.setSelect(false);
                            onCancleSelectListener.cancle(adapterPosition);
                        }else{
                            bean.setSelect(true);
                            onCancleSelectListener.select(adapterPosition);
                        }
                        notifyItemChanged(adapterPosition);
                    }
                });
                break;
        }

    }

    public void setOnCancleSelectListener(OnCancleSelectListener onCancleSelectListener) {
        this.onCancleSelectListener = onCancleSelectListener;
    }

    public interface OnCancleSelectListener{
        void cancle(int position);
        void select(int position);
    }
}
