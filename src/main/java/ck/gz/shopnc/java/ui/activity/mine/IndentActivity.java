/*
 * Shows the member's orders across four tabbed pages: all, awaiting payment, in service and
 * closed. initView adds tabs, links the TabLayout to the ViewPager, then builds the adapter from
 * parallel title and fragment lists, so index i of each list forms one page. onCreate binds the
 * views, and the back arrow closes the screen.
 */
package ck.gz.shopnc.java.ui.activity.mine;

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
import ck.gz.shopnc.java.ui.fragment.mine.indent.AllFragment;
import ck.gz.shopnc.java.ui.fragment.mine.indent.ClosedFragment;
import ck.gz.shopnc.java.ui.fragment.mine.indent.NotPayFragment;
import ck.gz.shopnc.java.ui.fragment.mine.indent.ServicingFragment;

import java.util.ArrayList;
import java.util.List;

public class IndentActivity extends BaseActivity {


    @BindView(R.id.tabIndent)
    TabLayout tabIndent;
    @BindView(R.id.vpIndent)
    ViewPager vpIndent;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void initView() {
        tvTitle.setText(R.string.myIndent);
        /*设置添加Tab*/
        TabLayout.Tab tab1 = tabIndent.newTab();
        tab1.setText(R.string.all);
        TabLayout.Tab tab2 = tabIndent.newTab();
        tab2.setText(R.string.notPaying);
        TabLayout.Tab tab3 = tabIndent.newTab();
        tab1.setText(R.string.sevicing);
        TabLayout.Tab tab4 = tabIndent.newTab();
        tab2.setText(R.string.closed);
        tabIndent.addTab(tab1);
        tabIndent.addTab(tab2);
        tabIndent.addTab(tab3);
        tabIndent.addTab(tab4);
        // Links tab selection and pager scrolling in both directions, so swiping changes the
        // selected tab and tapping a tab changes the page.
        tabIndent.setupWithViewPager(vpIndent);


        // Page titles, in the same order as the fragments below; the two lists must stay the same
        // length and order.
        List<String> mListTitle = new ArrayList<>();
        mListTitle.add("全部");
        mListTitle.add("待付款");
        mListTitle.add("服务中 ");
        mListTitle.add("已关闭");


        // Each page gets its own fragment instance, created here once per initView call.
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add( new AllFragment());
        mFragmentList.add(new NotPayFragment());
        mFragmentList.add(new ServicingFragment());
        mFragmentList.add(new ClosedFragment());

        /*设置适配器*/
        MyTabViewPagerAdapter adapter = new MyTabViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mListTitle);
        // The adapter receives the support fragment manager, which holds the page fragments.
        vpIndent.setAdapter(adapter);
    }

    @Override
    public int getView() {
        return R.layout.activity_indent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * The title-bar back arrow simply closes this screen.
     */
    @OnClick(R.id.ivTitleLeft)
    public void onViewClicked() {
        finishActivity();
    }
}
