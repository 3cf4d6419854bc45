/*
 * Binds each indicator row of a follow-up table: tapping the row name opens a chart page, and the
 * row's values fill a horizontal list through FollowUpAbleHeaderAdater. The header view passed in
 * by FollowUpRecordAdapterM holds a MyHScrollView. Every bound row registers a listener on it, so
 * scrolling the header smooth-scrolls the row's own scroll view to the same offset and the columns
 * stay lined up. The id string is the member id that goes into each chart page address.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.FollowUpDataList;
import ck.gz.shopnc.java.myPopupWindow.FollowUpChartPopupWindow;
import ck.gz.shopnc.java.ui.activity.SecondaryIndexActivity;
import ck.gz.shopnc.java.view.MyHScrollView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class FollowUpAbleContentAdater extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Rows whose item type is 91 are inflated from item1, and only they reach the binding case
     * below.
     */
    public static final int TYPE_CONTENT = 91;
    /**
     * Header row of the enclosing table; its horizontalScrollView1 drives the scroll position of
     * every content row bound here.
     */
    private final View MHead;
    private final String id;
    private FollowUpChartPopupWindow popupWindow;

    public FollowUpAbleContentAdater(List<MultiItemEntity> data, View mHead, String id) {
        super(data);
        addItemType(FollowUpAbleContentAdater.TYPE_CONTENT, R.layout.item1);
        this.MHead = mHead;
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case FollowUpAbleContentAdater.TYPE_CONTENT:
                //通过item对象中的item_type得到是哪一类型
                //1、判断类型
                final FollowUpDataList.DataBeanX.DataBean bean = (FollowUpDataList.DataBeanX.DataBean) item;
                String i_name = bean.getI_name();
                TextView textView1 = helper.getView(R.id.textView1);
                helper.setText(R.id.textView1, i_name);
                // The page address joins this adapter's member id and the row's I_ID, and the row
                // name becomes the title extra of SecondaryIndexActivity.
                textView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "http://www.clinic.example/app/AppChat/graph/19_Eos.html?EmrMembers_id=" + id + "&fid_id=" + bean.getI_ID();
                        Intent intent = new Intent(mContext, SecondaryIndexActivity.class);
                        intent.putExtra("url",url);
                        intent.putExtra("title",bean.getI_name());
                        mContext.startActivity(intent);
                    }
                });


                RecyclerView recycle_able_header = helper.getView(R.id.recycle_able_header);
                // Each bind gives the nested list a fresh horizontal layout manager and a fresh
                // adapter over a copy of the row's values, so a recycled view never shows the
                // previous row's cells.
                recycle_able_header.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recycle_able_header.setEnabled(true);
                //指标动态模块文字
                List<FollowUpDataList.DataBeanX.DataBean.IDataListBean> times = bean.getI_dataList();
                ArrayList<MultiItemEntity> timeList = new ArrayList<>();
                timeList.addAll(times);
                FollowUpAbleHeaderAdater headerAdater = new FollowUpAbleHeaderAdater(timeList);
                recycle_able_header.setAdapter(headerAdater);
                MyHScrollView headSrcrollView = helper.getView(R.id.horizontalScrollView1);
                MyHScrollView mHead1 = MHead.findViewById(R.id.horizontalScrollView1);
                // The tag marks a scroll view that already follows the header, so a recycled row
                // view does not gain one more listener on every rebind.
                if (headSrcrollView.getTag(R.id.horizontalScrollView1) == null) {
                    mHead1.AddOnScrollChangedListener(new OnScrollChangedListenerImp(headSrcrollView));
                    headSrcrollView.setTag(R.id.horizontalScrollView1, Boolean.TRUE);
                }
            default:
        }

    }

    /**
     * Moves one content row's scroll view to the header's new offset; for l=120, t=0 the row
     * smooth-scrolls to x=120, matching the header column by column.
     */
    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        //Construct
        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }
}
