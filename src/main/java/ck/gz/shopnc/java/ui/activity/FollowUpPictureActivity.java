/*
 * Sets up a follow-up details screen with a white-tinted back arrow and a vertical RecyclerView.
 * The list is filled by a FollowUpDetailsAdapter over a list that starts empty. The back arrow
 * closes the screen.
 */
package ck.gz.shopnc.java.ui.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.FollowUpDetailsAdapter;
import ck.gz.shopnc.java.base.BaseActivity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class FollowUpPictureActivity extends BaseActivity {
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTotalLengthFollowUp)
    TextView tvTotalLengthFollowUp;
    @BindView(R.id.tvCountFollowUp)
    TextView tvCountFollowUp;
    @BindView(R.id.tvIntervalFollowUp)
    TextView tvIntervalFollowUp;
    @BindView(R.id.recycle_followUp_details)
    RecyclerView recycleFollowUpDetails;
    private String title;
    /**
     * The list is handed to the adapter when the adapter is created.
     */
    private ArrayList<MultiItemEntity> list;
    private FollowUpDetailsAdapter detailsAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {

        //设置返回键颜色
        ivTitleLeft.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        //显示样式
        recycleFollowUpDetails.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        detailsAdapter = new FollowUpDetailsAdapter(list);
        recycleFollowUpDetails.setAdapter(detailsAdapter);

        initData();
    }

    private void initData() {
    }



    @Override
    public int getView() {
        return R.layout.activity_follow_up_picture;
    }


    @OnClick(R.id.ivTitleLeft)
    public void onViewClicked() {
        finishActivity();
    }
}
