/*
 * Lists the hospitals a user works at as hospital rows followed by a footer row, with the layout
 * chosen by each item's type. The row at adapter position 0 is fixed: its right arrow is hidden
 * and taps on it do nothing. Taps on any later row open the hospital search screen. A tap on the
 * footer only writes a log line.
 */
package ck.gz.shopnc.java.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.entity.WorkingHospitalBeanNormal;
import ck.gz.shopnc.java.ui.activity.mine.SearchHospitalActivityM;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class WorkingHospitalAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int NORMAL = 1;
    public static final int TYPE_FOOTER = 2;

    /**
     * Held as an Activity because the constructor casts the Context; it is used to start the
     * search screen.
     */
    private Activity mContext;


    public WorkingHospitalAdapter(List<MultiItemEntity> data, Context context) {

        super(data);
        mContext = (Activity) context;
        addItemType(NORMAL, R.layout.item_workinghospital_normal);
        addItemType(TYPE_FOOTER, R.layout.item_workinghospital_footer);

    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {


        switch (holder.getItemViewType()) {
            case TYPE_HEADER:

                break;

            case NORMAL:
                // NORMAL items must be WorkingHospitalBeanNormal instances, or this cast throws
                // ClassCastException.
                WorkingHospitalBeanNormal bean = (WorkingHospitalBeanNormal) item;


                // setText returns the holder, so the name and the hospital id are set in one
                // chain.
                holder.setText(R.id.activity_workinghospital_name, bean.getName()).setText(R.id.activity_workinghospital, bean.getHospitalId());

                // Visibility is set in both branches because rows are recycled; without the else
                // branch, a view first bound at position 0 would keep its icon hidden at a later
                // position.
                if (holder.getAdapterPosition() == 0) {

                    holder.setVisible(R.id.iconright, false);                  //第一项不显示右侧图标，也不可点击
                } else {
                    holder.setVisible(R.id.iconright, true);
                }

                holder.setOnClickListener(R.id.rootItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is checked again at click time, because the row may have
                        // moved since it was bound.
                        if (holder.getAdapterPosition() != 0) {
                            mContext.startActivity(new Intent(mContext, SearchHospitalActivityM.class));

                        }
                    }
                });


                break;

            case TYPE_FOOTER:
                // The footer's click handler only logs; it starts no screen and changes no data.
                holder.setOnClickListener(R.id.activity_workinghospital_footer, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("TAG54", "WOKING TYPE_FOOTER onClick");


                    }
                });

                break;


        }


    }
}
