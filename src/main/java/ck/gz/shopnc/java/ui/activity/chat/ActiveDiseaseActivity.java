/*
 * Shows a two-page screen for an active illness: a fixed, centred tab strip above a ViewPager
 * whose pages are a description fragment and a medication fragment. initView builds both tabs,
 * ties the strip to the pager, and then hands the fragment list and a matching title list to
 * MyTabViewPagerAdapter. The back arrow in the title bar closes the screen.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.MyTabViewPagerAdapter;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.ui.fragment.chat.ActiveDescribeFragment;
import ck.gz.shopnc.java.ui.fragment.chat.ActiveTheDrugFragment;

import java.util.ArrayList;
import java.util.List;

public class ActiveDiseaseActivity extends BaseActivity
{

    @BindView(R.id.tabActiveDisease)
    TabLayout tabActiveDisease;
    @BindView(R.id.vpActiveDisease)
    ViewPager vp;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    public int getView()
    {
        // Layout id this activity reports to BaseActivity through the override; it must contain
        // every view bound below and the ivTitleLeft arrow.
        return R.layout.activity_active_disease;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler; until this runs those fields
        // are null.
        ButterKnife.bind(this);

    }

    @Override
    protected void initView()
    {
        tabActiveDisease.setTabMode(TabLayout.MODE_FIXED);
        tabActiveDisease.setTabGravity(TabLayout.GRAVITY_CENTER);
        TabLayout.Tab tab = tabActiveDisease.newTab();
        tab.setText(R.string.describe);
        TabLayout.Tab tab2 = tabActiveDisease.newTab();
        tab2.setText(R.string.theDrug);
        tabActiveDisease.addTab(tab);
        tabActiveDisease.addTab(tab2);
        // Links swipes and tab taps in both directions; the adapter is only attached at the end of
        // this method.
        tabActiveDisease.setupWithViewPager(vp);
        // Titles and fragments travel as two parallel lists, so index 0 is the description page
        // and index 1 the medication page in both; a new page must be added to both lists in the
        // same order.
        List<String> mTitles = new ArrayList<>();
        mTitles.add("病情描述");
        mTitles.add("用药情况");
        List<Fragment> fragments = new ArrayList<>();
        ActiveDescribeFragment activeDescribeFragment = new ActiveDescribeFragment();
        fragments.add(activeDescribeFragment);
        ActiveTheDrugFragment activeTheDrugFragment = new ActiveTheDrugFragment();
        fragments.add(activeTheDrugFragment);
        MyTabViewPagerAdapter titleAdapter = new MyTabViewPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        vp.setAdapter(titleAdapter);
    }

    @OnClick({R.id.ivTitleLeft})
    public void onViewClicked()
    {
        finishActivity();
    }
}
