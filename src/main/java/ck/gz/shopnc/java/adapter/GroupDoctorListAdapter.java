/*
 * Lists a group's doctors as avatar-and-name rows backed by a mutable list of entities; tapping a
 * row's ll_emr view opens DoctorMainActivity for that doctor. addAll either replaces or extends
 * the list and then redraws every row.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.bean.DoctorFriendListBean;
import ck.gz.shopnc.java.ui.activity.chat.DoctorMainActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Only TYPE_ONE rows are registered. convert reads every such item as a friend-list bean, which the
 * group's DoctorListBean extends, so addAll's friend rows and the group's rows both bind.
 */
public class GroupDoctorListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private final LayoutInflater inflater;
    private Context mcontext;
    private HashMap<String, Boolean> states = new HashMap<>();
    private List<MultiItemEntity> mdatas;
    private int clickPosition = -1;
    public static final int TYPE_ONE = 99;

    public GroupDoctorListAdapter(List<MultiItemEntity> datas, Context context) {
        super(datas);
        mdatas = datas;
        inflater = LayoutInflater.from(context);
        mcontext = context;
        addItemType(TYPE_ONE, R.layout.item_friend_list);
    }

    @Override
    public MultiItemEntity getItem(int position) {
        // Reads from the list passed to the constructor, the same one addAll mutates, so lookups
        // follow addAll's changes.
        return mdatas.get(position);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_ONE:
                final DoctorFriendListBean.DataBean doctorListBean = (DoctorFriendListBean.DataBean) item;
                String user_name = doctorListBean.getUser_name();
                String user_avatar = doctorListBean.getUser_avatar();
                int user_id1 = doctorListBean.getUser_id();
                // The id travels as a string extra, e.g. 7 is sent as "7".
                final String doctor_id = String.valueOf(user_id1);
                helper.setText(R.id.tv_name, user_name);
                ImageView iv_picture = helper.getView(R.id.iv_picture);
                Glide.with(mcontext).load(user_avatar).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.picture).into(iv_picture);

                // The listener is set again on each bind, so a recycled row opens the doctor it
                // currently shows.
                helper.setOnClickListener(R.id.ll_emr, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DoctorMainActivity.class);
                        intent.putExtra("doctor_id", doctor_id);
                        mContext.startActivity(intent);

                    }
                });
                break;
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever rows are inserted or removed before an item;
        // they do not follow the item.
        return position;
    }

    public void addAll(List<DoctorFriendListBean.DataBean> data, boolean isRefreshed) {
        // With isRefreshed the old rows are dropped first, so the call replaces the list;
        // otherwise the data is appended. Either way every row is redrawn.
        if (isRefreshed) {
            mdatas.clear();
        }
        mdatas.addAll(data);
        notifyDataSetChanged();
    }

}
