/*
 * Shows follow-up detail rows, each holding a vertical nested list that
 * FollowUpDetailIndicatorsAdapter fills. Only view type 99 gets a layout here,
 * item_followup_details, and convert binds every row the same way whatever its type.
 */
package ck.gz.shopnc.java.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.adapter.FollowUpDetailIndicatorsAdapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 随访详细的适配器<p>
 */
public class FollowUpDetailsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>{

    public static final int TYPE_NONE = 99;
    private final List<MultiItemEntity> list;


    public FollowUpDetailsAdapter(List<MultiItemEntity> data) {
        super(data);
        this.list = data;
        addItemType(TYPE_NONE, R.layout.item_followup_details);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Each bind attaches a new vertical layout manager and a new
        // FollowUpDetailIndicatorsAdapter over a list created in this method, replacing what a
        // recycled view held.
        RecyclerView item_recycle_details = holder.getView(R.id.item_recycle_details);

        //设置布局管理器
        item_recycle_details.setLayoutManager(new LinearLayoutManager(mContext));
        List<MultiItemEntity> data = new ArrayList<>();

        FollowUpDetailIndicatorsAdapter detailIndicatorsAdapter = new FollowUpDetailIndicatorsAdapter(data);
        item_recycle_details.setAdapter(detailIndicatorsAdapter);

    }
}
