/*
 * Binds the rows of one member's follow-up record screen. Image rows show up to three rounded
 * thumbnails and open CheckImageActivity. Table rows build a grid with a fixed header: the header
 * holds a horizontal RecyclerView of times inside a MyHScrollView, and the content list below gets
 * a FollowUpAbleContentAdater that makes every indicator row follow that header's scroll. Touches
 * on the header and on the content list go to the header's scroll view, and each header scroll
 * updates tv_data_able with the first dash-separated part of the time at the visible right edge,
 * using position state kept in adapter fields.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.FollowDetailBean;
import ck.gz.shopnc.java.bean.FollowUpDataList;
import ck.gz.shopnc.java.ui.activity.CheckImageActivity;
import ck.gz.shopnc.java.view.InterceptScrollContainer;
import ck.gz.shopnc.java.view.MyHScrollView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Function: ${随访记录的适配器}<p>
 */
public class FollowUpRecordAdapterM extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>{

    /**
     * Image-row type, inflated from follow_up_record_header.
     */
    public static final int TYPE_HEADER = 96;
    public static final int TYPE_NONE = 97;
    /**
     * Table-row type, inflated from recycle_view.
     */
    public static final int TYPE_ABLE = 98;
    private final List<MultiItemEntity> list;
    /**
     * Header view of the table row bound most recently; each later table-row bind replaces it.
     */
    private View mHead;
    /**
     * Running right edge, in pixels, of the visible part of the time strip; it persists between
     * scroll callbacks and is shared by every table row of this adapter.
     */
    private float total_width;
    /**
     * Number of whole time cells that fit in total_width, recomputed on each scroll callback.
     */
    private int i;
    /**
     * True until the first scroll callback of any row has run; that call seeds total_width from
     * the scroll view's width, and the flag is never set back.
     */
    private boolean flag = true;
    /**
     * Member id, sent to CheckImageActivity and to each content adapter for its chart pages.
     */
    private final String mId;
    /**
     * Member name, sent to CheckImageActivity with the id.
     */
    private final String mName;

    public FollowUpRecordAdapterM(List<MultiItemEntity> data,String id,String name) {
        super(data);
        this.list = data;
        this.mId=id;
        this.mName=name;
        addItemType(TYPE_HEADER, R.layout.follow_up_record_header);
        addItemType(TYPE_ABLE, R.layout.recycle_view);
    }

    /**
     * Marks convert as needing API level 23 (M) for lint checks.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        //根据不同的type显示不同的item布局
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                //通过item对象中的item_type得到是哪一类型
                //1、判断类型
                FollowDetailBean.DataBean.ImageologicalDiagnosisEmrEntityBean entityBean= (FollowDetailBean.DataBean.ImageologicalDiagnosisEmrEntityBean) item;
                List<String> imagesList = entityBean.getImagesList();
                String uploadTime = entityBean.getIr_uploadptime();
                // An empty or null upload time leaves tv_time showing what the recycled view last
                // held.
                if (!TextUtils.isEmpty(uploadTime)) {
                    holder.setText(R.id.tv_time,uploadTime);
                }
                ImageView ivOneFollowUp = holder.getView(R.id.ivOneFollowUp);
                ImageView ivTwoFollowUp = holder.getView(R.id.ivTwoFollowUp);
                ImageView ivThreeFollowUp = holder.getView(R.id.ivThreeFollowUp);
                // Clearing each view cancels any Glide load still pending for it, so an image
                // requested for an earlier row cannot arrive after this bind.
                Glide.clear(ivOneFollowUp);
                ivOneFollowUp.setImageResource(R.drawable.picture);
                Glide.clear(ivTwoFollowUp);
                ivTwoFollowUp.setImageResource(R.drawable.picture);
                Glide.clear(ivThreeFollowUp);
                ivThreeFollowUp.setImageResource(R.drawable.picture);
                // At most three thumbnails are loaded, one per fixed ImageView, and extra images
                // are not shown. The views are reset to the layout's picture first, so views
                // without an image show it. A null list throws NullPointerException.
                if (imagesList.size()> 0&& imagesList.size()<=3) {
                    for (int i = 0; i < imagesList.size(); i++) {
                        String s = imagesList.get(i);
                        if (i == 0) {
                            Glide.with(mContext).load(s).placeholder(R.drawable.picture).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).into(ivOneFollowUp);
                        } else if (i == 1) {
                            Glide.with(mContext).load(s).placeholder(R.drawable.picture).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).into(ivTwoFollowUp);
                        }else if (i == 2) {
                            Glide.with(mContext).load(s).placeholder(R.drawable.picture).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).into(ivThreeFollowUp);
                        }
                    }
                }else if(imagesList.size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        String s = imagesList.get(i);
                        if (i == 0) {
                            Glide.with(mContext).load(s).placeholder(R.drawable.picture).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).into(ivOneFollowUp);
                        } else if (i == 1) {
                            Glide.with(mContext).load(s).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.picture).into(ivTwoFollowUp);
                        } else if (i == 2) {
                            Glide.with(mContext).load(s).placeholder(R.drawable.picture).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).into(ivThreeFollowUp);
                        }

                    }

                }
                // The whole picture area opens CheckImageActivity with this adapter's member id
                // and name, not with this row's image list.
                holder.setOnClickListener(R.id.rl_picture, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CheckImageActivity.class);
                        intent.putExtra("id",mId);
                        intent.putExtra("name",mName);
                        mContext.startActivity(intent);
                    }
                });

                break;
            case TYPE_ABLE:
               // Table rows must be FollowUpDataList.DataBeanX; getTime feeds the header strip and
               // getData feeds the content rows.
               final FollowUpDataList.DataBeanX dataBean= (FollowUpDataList.DataBeanX) item;
                // mHead is overwritten on every TYPE_ABLE bind. The touch listeners and the content
                // adapter are handed this row's header here.
                mHead = holder.getView(R.id.head);
                //设置头部的触摸事件
                mHead.setFocusable(true);
                mHead.setClickable(true);
                mHead.setBackgroundColor(Color.parseColor("#F0F0F0"));
                mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener(mHead));
                RecyclerView recycle_able_header = mHead.findViewById(R.id.recycle_able_header);
                //Head座标头部的控件
                MyHScrollView horizontalScrollView1 = mHead.findViewById(R.id.horizontalScrollView1);
                InterceptScrollContainer container = mHead.findViewById(R.id.scroollContainter);
                // Kept final so the scroll callback can read the strip's width from it.
                final LinearLayoutManager layout = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
                recycle_able_header.setLayoutManager(layout);

                //指标动态模块文字
                final List<FollowUpDataList.DataBeanX.TimeBean> times = dataBean.getTime();
                ArrayList<MultiItemEntity> timeList = new ArrayList<>();
                timeList.addAll(times);
                FollowUpAbleHeaderAdater headerAdater = new FollowUpAbleHeaderAdater(timeList);
                recycle_able_header.setAdapter(headerAdater);
                // With no times the label stays unset and no scroll callback is added, since the
                // last-time lookup and times.get below need at least one entry.
                if (times.size()>0) {
                    FollowUpDataList.DataBeanX.TimeBean timeList1 = (FollowUpDataList.DataBeanX.TimeBean) timeList.get(times.size() - 1);
                    String ir_time = timeList1.getIr_time();
                    // Before any scroll the label shows the first dash part of the last time; a
                    // time a-b-c shows a.
                    String time = ir_time.split("-")[0];
                    holder.setText(R.id.tv_data_able,time);
                    horizontalScrollView1.AddOnScrollChangedListener(new MyHScrollView.OnScrollChangedListener() {
                        
                        @Override
                        public void onScrollChanged(int l, int t, int oldl, int oldt) {
                            //获取改变位移量
                            //可以滑动的最大的宽度
                            int length = layout.getWidth();
                            int measuredWidth = horizontalScrollView1.getMeasuredWidth();
                            int scrollX = 0;
                            //可视区域
                            if (l >= length - measuredWidth) {
                                scrollX = 0;
                            } else if (l <= 0) {
                                scrollX = 0;
                            } else {
                                scrollX = l - oldl;
                            }
                            // The first laid-out cell's width is used as the width of every cell
                            // in the division below.
                            View childAt = recycle_able_header.getLayoutManager().getChildAt(0);
                            int width = childAt.getMeasuredWidth();
                            // The first callback counts its step twice: with measuredWidth 300 and
                            // scrollX 40, total_width becomes 300+40 and then 380.
                            if (flag) {
                                total_width = measuredWidth + scrollX;
                            }
                            //移动后
                            total_width += scrollX;
                            // total_width never drops below the scroll view's own width, so at
                            // least the cells it shows unscrolled are counted.
                            if (total_width < measuredWidth) {
                                total_width = measuredWidth;
                            }
                            //求出当前显示的item个数,每次滑动都会被更新
                            i = (int) (total_width / width);
                            // When more cells fit than exist, i is capped at the number of times
                            // and total_width jumps to the full strip width.
                            if (i > times.size()) {
                                i = times.size();
                                total_width=length;
                            }
                            //根据结果得到指标动态的头部
                            FollowUpDataList.DataBeanX.TimeBean bean = times.get(times.size() - i);
                            String s = bean.getIr_time().split("-")[0];
                            holder.setText(R.id.tv_data_able, s);
                            flag = false;
                        }
                    });
                }
                //设置滑动模块都会跟着头部滑动而不会影响头部
                //能控制各自的滚动条
                //指标动态模块
                RecyclerView recycle_content = holder.getView(R.id.recycle_able_content);
                // The content list also passes its touches to this row's header, so dragging the
                // rows scrolls the header and, through the listeners FollowUpAbleContentAdater
                // adds, every content row with it.
                recycle_content.setOnTouchListener(new ListViewAndHeadViewTouchLinstener(mHead));
                //创建布局管理器
                LinearLayoutManager linearLayout = new LinearLayoutManager(mContext);
                recycle_content.setLayoutManager(linearLayout);
                List<FollowUpDataList.DataBeanX.DataBean> datas = dataBean.getData();
                ArrayList<MultiItemEntity> dataList = new ArrayList<>();
                dataList.addAll(datas);
                // Every content row gets this same header view, whose scroll view it follows, plus
                // the member id for its chart pages.
                FollowUpAbleContentAdater contentAdater = new FollowUpAbleContentAdater(dataList,mHead,mId);
                recycle_content.setAdapter(contentAdater);
                break;

        }

    }
    /**
     * Holds the header view a touch should drive; each table-row bind creates one instance for the
     * header and one for the content list.
     */
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        private final View head;

        ListViewAndHeadViewTouchLinstener(View head) {
            this.head = head;
        }

        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            // Touches go to the scroll view of the header of the row that made this listener.
            HorizontalScrollView headSrcrollView = (HorizontalScrollView) head
                    .findViewById(R.id.horizontalScrollView1);
            headSrcrollView.onTouchEvent(arg1);
            // Returning false leaves the event unconsumed, so the touched view still handles it
            // itself after the header has seen it.
            return false;
        }

    }
}
