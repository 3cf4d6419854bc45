/*
 * Lists hospital search results as rows showing the hospital name, plus footer rows that show an
 * end-of-list text in the platform's simple_list_item_1 layout. Tapping a hospital posts a
 * MessageEvent with code 10002 on the default EventBus, carrying the constructor's position value
 * and the hospital name, and then finishes the hosting Activity.
 */
package ck.gz.shopnc.java.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.SearchHospitalBean;
import ck.gz.shopnc.java.entity.MessageEvent;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 详细搜索页的适配器.
 */
public class SearchHospitalAdapterM extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public static final int TYPE_NORMAL = 0x63;

    public static final int TYPE_FOOTER = 0x64;


    private Activity mContext;
    private List<MultiItemEntity> data;
    /**
     * Fixed at construction and copied unchanged into every posted event, whichever row is tapped.
     * It is not the tapped row's position.
     */
    private final int adapterPosition;

    @NonNull
    @Override
    public List<MultiItemEntity> getData() {
        return data;
    }

    public void setData(List<MultiItemEntity> data) {
        this.data = data;
        this.mData = data;
    }

    public SearchHospitalAdapterM(List<MultiItemEntity> data, Context context, int i) {
        super(data);
        this.data = data;
        mContext = (Activity) context;
        adapterPosition = i;
        addItemType(TYPE_NORMAL, R.layout.item_hospital);//正常的列表布局
        // Because the footer uses the platform layout, convert reaches its text view through
        // android.R.id.text1.
        addItemType(TYPE_FOOTER, android.R.layout.simple_list_item_1);

    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_NORMAL:
                final SearchHospitalBean.DataBean bean = (SearchHospitalBean.DataBean) item;
                // This is the app's own text1 id inside item_hospital, not the platform id used by
                // the footer case.
                helper.setText(R.id.text1, bean.getHospital_name());
                final String hospitalName = bean.getHospital_name();
                helper.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageEvent event = new MessageEvent(10002);
                        event.setPos(adapterPosition);
                        event.setHospitalName(hospitalName);
                        // The event is posted before finish, so subscribers are called while this
                        // Activity is still open.
                        EventBus.getDefault().post(event);
                        mContext.finish();
                    }
                });
                break;

            case TYPE_FOOTER:
                helper.setText(android.R.id.text1, "已经到底了");
                break;
        }
    }



}
