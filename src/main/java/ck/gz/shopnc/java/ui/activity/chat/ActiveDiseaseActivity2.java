/*
 * Shows a two-tab active-illness screen, with description and medication pages, and forwards data
 * from the launching Intent into both pages. initView sets the title, builds a fixed, centred tab
 * strip and ties it to the ViewPager. It then reads the string extra "mRespone", logs it and puts
 * it into one Bundle that both fragments receive as arguments before they go into
 * MyTabViewPagerAdapter. The back arrow closes the screen.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ImageView;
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

public class ActiveDiseaseActivity2 extends BaseActivity
{

    @BindView(R.id.tabActiveDisease)
    TabLayout tabActiveDisease;
    @BindView(R.id.vpActiveDisease)
    ViewPager vpActiveDisease;
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    /**
     * Raw string from the launching Intent, kept only so it can be copied into the fragments'
     * arguments.
     */
    private String mRespone;

    @Override
    public int getView()
    {
        return R.layout.activity_active_disease;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initView()
    {
        tvTitle.setText("活动性疾病");
        tabActiveDisease.setTabMode(TabLayout.MODE_FIXED);
        tabActiveDisease.setTabGravity(TabLayout.GRAVITY_CENTER);
        TabLayout.Tab tab = tabActiveDisease.newTab();
        tab.setText(R.string.describe);
        TabLayout.Tab tab2 = tabActiveDisease.newTab();
        tab2.setText(R.string.theDrug);
        tabActiveDisease.addTab(tab);
        tabActiveDisease.addTab(tab2);
        // Ties tab taps and page swipes together; the pager gets its adapter only at the end of
        // this method.
        tabActiveDisease.setupWithViewPager(vpActiveDisease);
        // Titles and fragments are parallel lists: index 0 is the description page and index 1 the
        // medication page in both, so they must grow together and in the same order.
        List<String> mTitles = new ArrayList<>();
        mTitles.add("病情描述");
        mTitles.add("用药情况");
        List<Fragment> fragments = new ArrayList<>();

        // If the launching Intent has no "mRespone" extra this is null, and both fragments then
        // find a null string under that key.
        mRespone = getIntent().getStringExtra("mRespone");
        Log.d("TAG1710", "mRespone="+mRespone);
        // One Bundle object becomes the arguments of both fragments, so both read the same
        // "mRespone" value. Arguments are set here, before the fragments are handed to the pager
        // and attached.
        Bundle bundle=new Bundle();
        bundle.putString("mRespone",mRespone);
        ActiveDescribeFragment activeDescribeFragment = new ActiveDescribeFragment();
        activeDescribeFragment.setArguments(bundle);
        fragments.add(activeDescribeFragment);
        ActiveTheDrugFragment activeTheDrugFragment = new ActiveTheDrugFragment();
        activeTheDrugFragment.setArguments(bundle);
        fragments.add(activeTheDrugFragment);
        MyTabViewPagerAdapter titleAdapter = new MyTabViewPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        vpActiveDisease.setAdapter(titleAdapter);
    }
    @OnClick({R.id.ivTitleLeft})
    public void onViewClicked()
    {
        finishActivity();
    }


}
