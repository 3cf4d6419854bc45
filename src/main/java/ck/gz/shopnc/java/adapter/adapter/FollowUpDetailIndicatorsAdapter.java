/*
 * Multi-type RecyclerView adapter over a list of MultiItemEntity items, with one item type
 * registered against a built-in Android row layout.
 */
package ck.gz.shopnc.java.adapter.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FollowUpDetailIndicatorsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>{

    /**
     * The same list object that is handed to super, not a copy.
     */
    private final List<MultiItemEntity> list;

    public static  final int TYPE_INDICATORS = 98;

    public FollowUpDetailIndicatorsAdapter( List<MultiItemEntity> data) {
        super(data);
        this.list = data;
        // Items whose getItemType returns 98 inflate Android's simple_list_item_1 row.
        addItemType(TYPE_INDICATORS,android.R.layout.simple_list_item_1);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
     switch (item.getItemType()){

     }

    }



}
