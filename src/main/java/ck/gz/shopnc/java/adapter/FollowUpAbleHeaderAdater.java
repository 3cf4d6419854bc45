/*
 * Fills the cells of a horizontal strip in a follow-up table: time cells show the full time
 * string, and value cells show their data coloured by a judgement flag. FollowUpRecordAdapterM
 * uses it for the row of times, and FollowUpAbleContentAdater uses it for each indicator's values.
 */
package ck.gz.shopnc.java.adapter;

import android.graphics.Color;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.FollowUpDataList;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FollowUpAbleHeaderAdater extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_HEADER = 90;
    public static final int TYPE_CONTENT1 = 92;

    public FollowUpAbleHeaderAdater(List<MultiItemEntity> data) {
        super(data);
        // Type 90 uses layout text and type 92 uses layout text1; both cases write into
        // R.id.textview, so both layouts need a view with that id.
        addItemType(FollowUpAbleHeaderAdater.TYPE_HEADER, R.layout.text);
        addItemType(FollowUpAbleHeaderAdater.TYPE_CONTENT1, R.layout.text1);

    }
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_HEADER:
                final FollowUpDataList.DataBeanX.TimeBean bean= (FollowUpDataList.DataBeanX.TimeBean) item;
                String ir_time = bean.getIr_time();
                // Reading split[2] needs at least two dashes in the time, as in a value shaped
                // a-b-c; with fewer, ArrayIndexOutOfBoundsException is thrown before the text is
                // set.
                String[] split = ir_time.split("-");
                String s = split[1] + "-" + split[2];
                helper.setText(R.id.textview,ir_time);
                break;
            case TYPE_CONTENT1:
                final FollowUpDataList.DataBeanX.DataBean.IDataListBean bean1= (FollowUpDataList.DataBeanX.DataBean.IDataListBean) item;
                String data = bean1.getData();
                int judg = bean1.getJudg();
                // A judg of 0 gives black, 1 red and 2 green; any other value leaves whatever
                // colour the recycled view last had.
                if (judg==0){
                    helper.setTextColor(R.id.textview,Color.BLACK);
                }else if (judg==1){
                    helper.setTextColor(R.id.textview,Color.RED);
                }else if (judg==2) {
                    helper.setTextColor(R.id.textview,Color.GREEN);
                }

                helper.setText(R.id.textview,data);
                break;

        }
    }
}
