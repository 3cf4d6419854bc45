/*
 * Hosts three tabs of appointment records over a ViewPager. initView creates the tabs and links
 * the TabLayout to the pager. It then builds a MyTabViewPagerAdapter from matching lists of
 * fragments and labels and lets that adapter style the tab indicator. Tapping the back arrow
 * finishes the activity.
 */
package ck.gz.shopnc.java.ui.activity.chat;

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
import ck.gz.shopnc.java.ui.fragment.chat.SubscribeHospitalFragment;
import ck.gz.shopnc.java.ui.fragment.chat.SubscribeSuccessFragment;
import ck.gz.shopnc.java.ui.fragment.chat.WaitForSureFragment;

import java.util.ArrayList;
import java.util.List;

public class SubscribeRecordActivity extends BaseActivity {


    @BindView(R.id.tabSubscibeDoctor)
    TabLayout tabSubscibeDoctor;
    @BindView(R.id.vpSubscribeDoctor)
    ViewPager vpSubscribeDoctor;
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.subscribeRecond);
        tvRight.setVisibility(View.GONE);

        TabLayout.Tab Tab1 = tabSubscibeDoctor.newTab();
        Tab1.setText(R.string.wait_for_sure);
        TabLayout.Tab Tab2 = tabSubscibeDoctor.newTab();
        Tab2.setText(R.string.subscribe_success);

        TabLayout.Tab Tab3 = tabSubscibeDoctor.newTab();
        Tab3.setText(R.string.subscribe_hospital);
        tabSubscibeDoctor.addTab(Tab1);
        tabSubscibeDoctor.addTab(Tab2);
        tabSubscibeDoctor.addTab(Tab3);


        // Once linked, the TabLayout takes its tabs from the pager adapter's titles, so the labels
        // list below decides what the tabs finally show.
        tabSubscibeDoctor.setupWithViewPager(vpSubscribeDoctor);
        // Labels and fragments are paired by index: label 0 goes with WaitForSureFragment, 1 with
        // SubscribeSuccessFragment and 2 with SubscribeHospitalFragment, so both lists must keep
        // the same length and order.
        List<String> labels = new ArrayList<>();
        labels.add("待确认");
        labels.add("预约成功");
        labels.add("预约历史");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new WaitForSureFragment());
        fragments.add(new SubscribeSuccessFragment());
        fragments.add(new SubscribeHospitalFragment());

        MyTabViewPagerAdapter myTabViewPagerAdapter = new MyTabViewPagerAdapter(getSupportFragmentManager(), fragments, labels);
        vpSubscribeDoctor.setAdapter(myTabViewPagerAdapter);
        // The two 30 values are passed straight to the adapter's setIndicator, which decides what
        // they mean.
        myTabViewPagerAdapter.setIndicator(SubscribeRecordActivity.this, tabSubscibeDoctor, 30, 30);
    }

    @Override
    public int getView() {
        return R.layout.activity_subscribe_doctor;
    }


    @OnClick(R.id.ivTitleLeft)
    public void onViewClicked(View view) {
        // Only ivTitleLeft is routed to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finish();
                break;
        }
    }

}
