/*
 * Binds diary entries to a multi-type RecyclerView list. Each entry gets a row layout by how many
 * pictures it has, and an empty list gets a placeholder layout. MultiItemEntity gives each item
 * its view type, and convert switches on that type. The four picture types cast the item to
 * DiaryBean.DataBean, show a day label, text and time, load up to three images with Glide, and
 * wire a share button that opens ShareActivity. The data field and the base class's mData are set
 * to the same list by the constructor and setData, so getData returns what the base adapter
 * renders.
 */
package ck.gz.shopnc.java.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.bean.DiaryBean;
import ck.gz.shopnc.java.ui.activity.mine.ShareActivity;
import ck.gz.shopnc.java.utlis.DateUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @TODO:日记列表适配器
 */
public class DiaryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    //不显示图片
    public static final int TYPE_NORMAL0 = 90;
    //一个图片
    public static final int TYPE_NORMAL1 = 91;
    //两个图片
    public static final int TYPE_NORMAL2 = 92;
    //三个图片
    public static final int TYPE_NORMAL3 = 93;
    //空列表
    public static final int TYPE_EMPTY = 94;
    /**
     * Cast from the constructor's Context, so the adapter must be built with an Activity or the
     * cast throws ClassCastException. It is used both for Glide requests and for starting
     * ShareActivity.
     */
    private Activity mContext;
    /**
     * Same list object the base class holds in mData. Both references are assigned together so
     * getData and the rendered rows agree.
     */
    private List<MultiItemEntity> data;
    @Override
    @NonNull
    public List<MultiItemEntity> getData() {
        return data;
    }

    /**
     * Swaps both references but does not call notifyDataSetChanged, so the caller must refresh the
     * list itself after replacing the data.
     */
    public void setData(List<MultiItemEntity> data) {
        this.data = data;
        this.mData = data;
    }

    /**
     * Compares the current four-digit year with the year of a Unix time in seconds, both in the
     * default time zone. Multiplying by 1000L does the math in long, since for example
     * 1,700,000,000 × 1000 would overflow an int.
     */
    private boolean isThisYear(int seconds) {
        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        return year.format(new Date()).equals(year.format(new Date(seconds * 1000L)));
    }

    /**
     * Registers one layout per view type. Types 90 and 91 share item_mydiary1, and convert hides
     * that layout's image view for type 90.
     */
    public DiaryAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.data = data;
        this.mContext = (Activity) context;
        addItemType(TYPE_NORMAL0, R.layout.item_mydiary1);
        addItemType(TYPE_NORMAL1, R.layout.item_mydiary1);
        addItemType(TYPE_NORMAL2, R.layout.item_mydiary2);
        addItemType(TYPE_NORMAL3, R.layout.item_mydiary3);
        addItemType(TYPE_EMPTY, R.layout.empty);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // The holder's view type comes from the item's type. Any type not listed here binds
        // nothing.
        switch (helper.getItemViewType()) {
            case TYPE_NORMAL0:
                final DiaryBean.DataBean bean0 = (DiaryBean.DataBean) item;
                {
                    // pd_time holds a Unix time in seconds as a string. Integer.parseInt below
                    // throws NumberFormatException if it is null, empty or not a plain integer,
                    // which aborts binding this row.
                    String time = bean0.getPd_time();
                    String nowYD = DateUtils.getTodayDateTimes();
                    String beanHM = DateUtils.timeMinute(time);
                    // Uses the device's default time zone and locale. The pattern has no year, so
                    // the year is checked separately before a row counts as today.
                    SimpleDateFormat sdr = new SimpleDateFormat("MM月dd");
                    int i = Integer.parseInt(time);
                    String beanYD = sdr.format(new Date(i * 1000L));
                    final String content = bean0.getPd_text();
                    final String image1url = bean0.getPd_image1();
                    // The today label is shown only when the month-day strings match and the years
                    // match. For example, a post from the same month and day a year earlier shows
                    // its MM月dd date instead. The first test can only succeed if
                    // DateUtils.getTodayDateTimes yields the same month-day form.
                    if (nowYD.equals(beanYD) && isThisYear(i)) {
                        helper.setText(R.id.data, "今日");
                    } else {
                        helper.setText(R.id.data, beanYD);
                    }
                    // setText returns the holder, so the text and time calls chain.
                    helper.setText(R.id.text, content).setText(R.id.time, beanHM);
                    // The listener is replaced on every bind, so a recycled row always shares the
                    // bean captured for its current position.
                    helper.setOnClickListener(R.id.share, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(mContext, ShareActivity.class);
                            intent.putExtra("id",bean0.getPd_id());
                            intent.putExtra("content",content);

                            // ShareActivity receives the string "0" instead of an empty or null
                            // URL when the entry has no first image.
                            if(TextUtils.isEmpty(image1url)){
                                intent.putExtra("imageUrl","0");
                            }else {
                                intent.putExtra("imageUrl",image1url);
                            }
                            mContext.startActivity(intent);
                        }
                    });
                    // Type 90 reuses the one-picture layout, so its image view is hidden here to
                    // leave no empty picture slot.
                    ImageView imageView=helper.getView(R.id.image);
                    imageView.setVisibility(View.GONE);
                }
                break;
            case TYPE_NORMAL1:
                final DiaryBean.DataBean bean1 = (DiaryBean.DataBean) item;
                {
                    String time = bean1.getPd_time();
                    String nowYD = DateUtils.getTodayDateTimes();
                    String beanHM = DateUtils.timeMinute(time);
                    SimpleDateFormat sdr = new SimpleDateFormat("MM月dd");
                    int i = Integer.parseInt(time);
                    String beanYD = sdr.format(new Date(i * 1000L));
                    Log.d("TAG70", "time=" + time);
                    Log.d("TAG70", "nowYD=" + nowYD);
                    Log.d("TAG70", "beanHM=" + beanHM);
                    Log.d("TAG70", "beanYD=" + beanYD);
                    final String content = bean1.getPd_text();
                    final String image1url = bean1.getPd_image1();
                    if (nowYD.equals(beanYD) && isThisYear(i)) {
                        helper.setText(R.id.data, "今日");
                    } else {
                        helper.setText(R.id.data, beanYD);
                    }
                    helper.setText(R.id.text, content).setText(R.id.time, beanHM);
                    helper.setOnClickListener(R.id.share, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(mContext, ShareActivity.class);
                            intent.putExtra("id",bean1.getPd_id());
                            intent.putExtra("content",content);
                            if(TextUtils.isEmpty(image1url)){
                                intent.putExtra("imageUrl","0");
                            }else {
                                intent.putExtra("imageUrl",image1url);
                            }
                            mContext.startActivity(intent);
                        }
                    });
                    ImageView imageView = helper.getView(R.id.image);
                    // While loading, Glide shows the picture drawable. It rounds all corners with
                    // radius 10 and margin 0, and falls back to the default avatar drawable if the
                    // load fails.
                    Glide.with(mContext).load(image1url).placeholder(R.drawable.picture).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).error(R.drawable.defaluttouxiang_icon).crossFade().into(imageView);
                }
                break;
            case TYPE_NORMAL2:
                final DiaryBean.DataBean bean2 = (DiaryBean.DataBean) item;
                // These locals sit at switch scope with no enclosing block, so they stay in scope
                // for later cases. That is why the three-picture case uses suffixed names such as
                // time3.
                String time = bean2.getPd_time();
                String nowYD = DateUtils.getTodayDateTimes();
                String beanHM = DateUtils.timeMinute(time);
                SimpleDateFormat sdr = new SimpleDateFormat("MM月dd");
                int i = Integer.parseInt(time);
                String beanYD = sdr.format(new Date(i * 1000L));
                Log.d("TAG70", "time=" + time);
                Log.d("TAG70", "nowYD=" + nowYD);
                Log.d("TAG70", "beanHM=" + beanHM);
                Log.d("TAG70", "beanYD=" + beanYD);
                final String content = bean2.getPd_text();
                final String image1url = bean2.getPd_image1();
                final String image2url = bean2.getPd_image2();
                // helper.getView returns what findViewById finds, which can be null if the layout
                // lacks the id, so each load is guarded.
                ImageView imageView0 = helper.getView(R.id.image0);
                if (imageView0 != null) {
                    Glide.with(mContext).load(image1url).placeholder(R.drawable.picture).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).error(R.drawable.defaluttouxiang_icon).crossFade().into(imageView0);
                }
                ImageView imageView1 = helper.getView(R.id.image1);
                if (imageView0 != null) {
                    Glide.with(mContext).load(image2url).placeholder(R.drawable.picture).error(R.drawable.defaluttouxiang_icon).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).crossFade().into(imageView1);
                }
                if (nowYD.equals(beanYD) && isThisYear(i)) {
                    helper.setText(R.id.data, "今日");
                } else {
                    helper.setText(R.id.data, beanYD);
                }
                helper.setText(R.id.text, content).setText(R.id.time, beanHM);
                helper.setOnClickListener(R.id.share, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(mContext, ShareActivity.class);
                        intent.putExtra("id",bean2.getPd_id());
                        intent.putExtra("content",content);

                        // Sharing passes only the first image, even when two or three are shown.
                        if(!TextUtils.isEmpty(image1url)){
                            intent.putExtra("imageUrl",image1url);
                        }else {
                            intent.putExtra("imageUrl","0");
                        }
                        mContext.startActivity(intent);
                    }
                });
                break;
            case TYPE_NORMAL3:
                final DiaryBean.DataBean bean3 = (DiaryBean.DataBean) item;
                String time3 = bean3.getPd_time();
                String nowYD3 = DateUtils.getTodayDateTimes();
                String beanHM3 = DateUtils.timeMinute(time3);
                SimpleDateFormat sdr3 = new SimpleDateFormat("MM月dd");
                int i3 = Integer.parseInt(time3);
                String beanYD3 = sdr3.format(new Date(i3 * 1000L));
                Log.d("TAG70", "time=" + time3);
                Log.d("TAG70", "nowYD=" + nowYD3);
                Log.d("TAG70", "beanHM=" + beanHM3);
                Log.d("TAG70", "beanYD=" + beanYD3);
                final String content3 = bean3.getPd_text();
                final String image1url3 = bean3.getPd_image1();
                final String image2url3 = bean3.getPd_image2();
                final String image3url3 = bean3.getPd_image3();
                // The three views image0, image1 and image2 receive pd_image1, pd_image2 and
                // pd_image3 in that order.
                ImageView imageView3 = helper.getView(R.id.image0);
                if (imageView3 != null) {
                    Glide.with(mContext).load(image1url3).placeholder(R.drawable.picture).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).error(R.drawable.defaluttouxiang_icon).crossFade().into(imageView3);
                }
                ImageView imageView31 = helper.getView(R.id.image1);
                if (imageView31 != null) {
                    Glide.with(mContext).load(image2url3).placeholder(R.drawable.picture).error(R.drawable.defaluttouxiang_icon).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).crossFade().into(imageView31);
                }
                ImageView imageView32 = helper.getView(R.id.image2);
                if (imageView32 != null) {
                    Glide.with(mContext).load(image3url3).placeholder(R.drawable.picture).error(R.drawable.defaluttouxiang_icon).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).crossFade().into(imageView32);
                }
                if (nowYD3.equals(beanYD3) && isThisYear(i3)) {
                    helper.setText(R.id.data, "今日");
                } else {
                    helper.setText(R.id.data, beanYD3);
                }
                helper.setText(R.id.text, content3).setText(R.id.time, beanHM3);
                helper.setOnClickListener(R.id.share, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(mContext, ShareActivity.class);
                        intent.putExtra("id",bean3.getPd_id());
                        intent.putExtra("content",content3);
                        if(!TextUtils.isEmpty(image1url3)){
                            intent.putExtra("imageUrl",image1url3);
                        }else {
                            intent.putExtra("imageUrl","0");
                        }
                        mContext.startActivity(intent);
                    }
                });
                break;
            // The placeholder row hides its retry view and shows a no-diary message.
            case TYPE_EMPTY:
                helper.setVisible(R.id.tv_again_search, false);
                helper.setText(R.id.content, "你还没写过日记");
                break;
        }
    }
}
