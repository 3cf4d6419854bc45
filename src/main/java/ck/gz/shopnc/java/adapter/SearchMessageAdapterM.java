/*
 * Shows message search results as titled rows, or a single empty row with a no-data text and a
 * blank picture. Tapping a result parses the row's pedn_id string to an int and opens
 * MessageContentActivity with it.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.SearchMessageList;
import ck.gz.shopnc.java.ui.activity.message.MessageContentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SearchMessageAdapterM extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Items must report one of these two types; TYPE_EMPTY is registered with the shared empty
     * layout.
     */
    public static final int TYPE_NORMAL = 0x65;
    public static final int TYPE_EMPTY = 0x64;

    private List<MultiItemEntity> data;
    Context context;

    /**
     * Returns the list given to the constructor. This class has no setter, so the reference never
     * changes.
     */
    @NonNull
    @Override
    public List<MultiItemEntity> getData() {
        return data;
    }


    public SearchMessageAdapterM(List<MultiItemEntity> data, Context context) {
        super(data);
        this.data = data;
        this.context = context;
        addItemType(TYPE_NORMAL, R.layout.item_message);//正常的列表布局
        addItemType(TYPE_EMPTY, R.layout.empty);//空的列表布局

    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_NORMAL:
                final SearchMessageList.DataBean bean = (SearchMessageList.DataBean) item;
                helper.setText(R.id.tvContentMessage, bean.getPedn_title());
                helper.setOnClickListener(R.id.ll_search, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pedn_id = bean.getPedn_id();
                        // Integer.parseInt throws NumberFormatException when pedn_id is null or
                        // not a decimal integer; for example, "17" gives 17.
                        int status_id = Integer.parseInt(pedn_id);
                        Intent intent = new Intent(mContext, MessageContentActivity.class);
                        // Sent as an int extra, so the receiver must read it with getIntExtra.
                        intent.putExtra("pedn_id", status_id);
                        mContext.startActivity(intent);
                    }
                });
                break;

            case TYPE_EMPTY:
                helper.setText(R.id.content, "没有数据");
                helper.setImageResource(R.id.iv_picture, R.drawable.pic_blank);
                break;
        }
    }

}
