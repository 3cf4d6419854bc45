/*
 * Binds a search result list that mixes doctor rows (PersonalBean), group chat rows (GroupBean)
 * and an empty-result row. The constructor maps each item's MultiItemEntity type to a layout.
 * Doctor and group rows share one layout, and each bean's isShow flag decides whether a section
 * title and divider appear above that row. Tapping a doctor or group row opens SingleChatActivity
 * with the room id as a string and the doctor's or room's name. The adapter keeps its own
 * reference to the list, and setData keeps that reference in step with the base class list.
 */
package ck.gz.shopnc.java.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.PersonalGroupBean;
import ck.gz.shopnc.java.ui.activity.SingleChatActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * @description: 详细搜索页的适配器.
 */
public class SearchDoctorAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * View type keys that each row's MultiItemEntity type must match. addItemType maps each key to
     * a layout, so the values only need to differ from each other within this adapter.
     */
    public static final int TYPE_NORMAL2 = 0x58;

    public static final int TYPE_FOOTER2 = 0x59;
    public static final int TYPE_EMPTY = 0x5a;


    /**
     * Cast from the constructor's Context, so the adapter must be created with an Activity or
     * construction throws ClassCastException. It is used for Glide and for starting the chat
     * screen.
     */
    private Activity mContext;
    /**
     * Same list that is passed to super. getData returns this reference rather than the base
     * class's list, so the two must be replaced together, as setData does.
     */
    private List<MultiItemEntity> data;

    public SearchDoctorAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.data = data;
        mContext = (Activity) context;
        // Doctor and group rows inflate the same layout, and convert fills it differently for each
        // type.
        addItemType(TYPE_NORMAL2, R.layout.item_search_doctor);//正常的列表布局
        addItemType(TYPE_FOOTER2, R.layout.item_search_doctor);
        addItemType(TYPE_EMPTY, R.layout.empty);

    }

    @NonNull
    @Override
    public List<MultiItemEntity> getData() {
        return data;
    }

    /**
     * Replaces the list returned by getData and the one the rows are bound from. Callers refresh
     * the list themselves after calling it.
     */
    public void setData(List<MultiItemEntity> data) {
        this.data = data;
        this.mData = data;
    }

    private boolean isShow = false;
    private boolean isShow1 = false;


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatch on the holder's view type. The cast in each case only works if the item's type
        // matches its bean class.
        switch (helper.getItemViewType()) {
            case TYPE_NORMAL2:
                final PersonalGroupBean.DataBean.PersonalBean bean = (PersonalGroupBean.DataBean.PersonalBean) item;
                // The title and divider are set in both branches because a recycled holder keeps
                // the visibility left by the row it showed before.
                boolean isShow = bean.isShow();
                if(isShow){
                    helper.setText(R.id.tv_title, R.string.doctor_list);
                    helper.setVisible(R.id.tv_title, true);
                    helper.setVisible(R.id.view, true);
                } else {
                    helper.setVisible(R.id.tv_title, false);
                    helper.setVisible(R.id.view, false);
                }
                // These values are captured as finals by the click listener, which is replaced on
                // every bind, so a tap always sends the row currently shown.
                final int room_id = bean.getRoom_id();
                String user_avatar = bean.getUser_avatar();
                ImageView iv_picture = helper.getView(R.id.iv_picture);
                Glide.with(mContext).load(user_avatar).placeholder(R.drawable.head_doc_def).into(iv_picture);

                final String user_name = bean.getUser_name();
                helper.setText(R.id.tv_name, user_name);
                helper.setOnClickListener(R.id.ll_item_search, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SingleChatActivity.class);
                        // The room id is passed as a string extra; for example, room 42 becomes
                        // "42".
                        intent.putExtra("RoomId", String.valueOf(room_id));
                        intent.putExtra("RoomName", user_name);
                        mContext.startActivity(intent);
                    }
                });
                break;

            case TYPE_FOOTER2:
                final PersonalGroupBean.DataBean.GroupBean bean1 = (PersonalGroupBean.DataBean.GroupBean) item;
                boolean isShow1 = bean1.isShow();
                if(isShow1){
                    helper.setText(R.id.tv_title, R.string.Group);
                    helper.setVisible(R.id.tv_title, true);
                    helper.setVisible(R.id.view, true);
                } else {
                    helper.setVisible(R.id.tv_title, false);
                    helper.setVisible(R.id.view, false);
                }
                final int room_id1 = bean1.getRoom_id();
                final String room_name = bean1.getRoom_name();
                // Group rows carry no avatar URL here, so a fixed drawable is set instead of a
                // Glide load.
                helper.setImageResource(R.id.iv_picture, R.drawable.head_doc_def);

                helper.setText(R.id.tv_name, room_name);
                helper.setOnClickListener(R.id.ll_item_search, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SingleChatActivity.class);
                        intent.putExtra("RoomId", String.valueOf(room_id1));
                        intent.putExtra("RoomName", room_name);
                        mContext.startActivity(intent);
                    }
                });

                break;

            case TYPE_EMPTY:
                // The empty row fills the iv_picture and content views of the empty layout with a
                // blank picture and a not-found message.
                helper.setImageResource(R.id.iv_picture, R.drawable.pic_blank);
                helper.setText(R.id.content, "查无此用户或群聊");
                break;
        }
    }



}
