/*
 * Hosts the doctor-appointment screen: a title bar with a link to the appointment records, and two
 * tabs, each backed by its own fragment in a ViewPager. initView makes the right-hand title text
 * visible, adds the two tabs, and ties the TabLayout to the pager. It then builds
 * MyTabViewPagerAdapter from fragment and title lists kept in the same order, so index 0 pairs
 * SubscribeBillingFragment with 预约开单 and index 1 pairs SubscribeCheckFragment with 预约检查.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.MyTabViewPagerAdapter;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.ui.fragment.chat.SubscribeBillingFragment;
import ck.gz.shopnc.java.ui.fragment.chat.SubscribeCheckFragment;

import java.util.ArrayList;
import java.util.List;

public class SubscribeDoctorActivity extends BaseActivity {


    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tabSubscibeDoctor)
    TabLayout tabSubscibeDoctor;
    @BindView(R.id.vpSubscribeDoctor)
    ViewPager vpSubscribeDoctor;
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;

    @Override
    public int getView() {
        return R.layout.activity_subscribe_doctor;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        tvTitle.setText("预约医生");
        tvRight.setText("预约记录");
        tvRight.setVisibility(View.VISIBLE);
        TabLayout.Tab subscribeBilling = tabSubscibeDoctor.newTab().setText(R.string.subscribeBilling);
        TabLayout.Tab subscribeCheck = tabSubscibeDoctor.newTab().setText(R.string.subscribeCheck);
        tabSubscibeDoctor.addTab(subscribeBilling);//添加tab选项卡
        tabSubscibeDoctor.addTab(subscribeCheck);
        tabSubscibeDoctor.setupWithViewPager(vpSubscribeDoctor);
        List<String> titles = new ArrayList<>();
        titles.add("预约开单");
        titles.add("预约检查");

        // Must stay in the same order as titles, since the adapter receives both lists together.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SubscribeBillingFragment());
        fragments.add(new SubscribeCheckFragment());
        MyTabViewPagerAdapter adapter = new MyTabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpSubscribeDoctor.setAdapter(adapter);
        adapter.setIndicator(this, tabSubscibeDoctor, 70, 70);

    }


    @OnClick({R.id.ivTitleLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finish();
                break;
            // The right-hand title text opens SubscribeRecordActivity, while back simply finishes.
            case R.id.tvRight:
                Intent intent = new Intent(this, SubscribeRecordActivity.class);
                startActivity(intent);
                break;
        }
    }
}
