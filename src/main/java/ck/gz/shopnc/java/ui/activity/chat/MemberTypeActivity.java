/*
 * Hosts four membership-tier pages (RegularFragment, SeniorFragment, VIPFragment,
 * GoldCardVIPFragment) in a ViewPager kept in step with a RadioGroup. Checking a radio button
 * moves the pager to that button's child index. Selecting a page checks the radio button at the
 * page's position. The RadioGroup's first four children must therefore be RadioButtons in the same
 * order as the fragments. The index extra picks the starting tab, and ivErrorMemberType closes the
 * screen.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.BaseFragmentPagerAdatper;
import ck.gz.shopnc.java.base.BaseFragmentActivity;
import ck.gz.shopnc.java.ui.fragment.chat.memberType.GoldCardVIPFragment;
import ck.gz.shopnc.java.ui.fragment.chat.memberType.RegularFragment;
import ck.gz.shopnc.java.ui.fragment.chat.memberType.SeniorFragment;
import ck.gz.shopnc.java.ui.fragment.chat.memberType.VIPFragment;

import java.util.ArrayList;
import java.util.List;

public class MemberTypeActivity extends BaseFragmentActivity {


    @BindView(R.id.vpMemberType)
    ViewPager vpMemberType;
    @BindView(R.id.rgMemberType)
    RadioGroup rgMemberType;
    @BindView(R.id.rb1MenberType)
    RadioButton rb1MenberType;
    @BindView(R.id.rb2MenberType)
    RadioButton rb2MenberType;
    @BindView(R.id.rb3MenberType)
    RadioButton rb3MenberType;
    @BindView(R.id.rb4MenberType)
    RadioButton rb4MenberType;

    /**
     * The order of additions in initView fixes page positions 0 to 3, which the radio buttons map
     * to by child index.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void initView() {
        Intent intent = getIntent();
        // index is 0 when the extra is absent.
        int index = intent.getIntExtra("index", 0);
        intent.getBooleanExtra("isTrue", false);
        fragments.add(new RegularFragment());
        fragments.add(new SeniorFragment());
        fragments.add(new VIPFragment());
        fragments.add(new GoldCardVIPFragment());
        BaseFragmentPagerAdatper adatper = new BaseFragmentPagerAdatper(getSupportFragmentManager(), fragments);
        vpMemberType.setAdapter(adatper);
        vpMemberType.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton) (rgMemberType.getChildAt(position))).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        rgMemberType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The checked id becomes a position through the button's index among the group's
                // children. This index is the page shown.
                RadioButton viewById = group.findViewById(checkedId);
                int i = group.indexOfChild(viewById);
                vpMemberType.setCurrentItem(i);
            }
        });
        // Values 2 to 5 check the first to fourth button. For example, 5 checks rb4MenberType, and
        // the listener moves to page 3, GoldCardVIPFragment. A value of 1, or any value above 5,
        // checks nothing. Zero or a negative value checks the first button, which fires the
        // listener and shows page 0.
        if (index > 0) {
            switch (index) {
                case 2:
                    rgMemberType.check(R.id.rb1MenberType);
                    break;
                case 3:
                    rgMemberType.check(R.id.rb2MenberType);
                    break;
                case 4:
                    rgMemberType.check(R.id.rb3MenberType);
                    break;
                case 5:
                    rgMemberType.check(R.id.rb4MenberType);
                    break;
            }
        } else {
            rb1MenberType.setChecked(true);
        }
    }

    @Override
    public int getView() {
        return R.layout.activity_member_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    /**
     * Closing is the only action bound here; tab changes go through the listeners set in initView.
     */
    @OnClick(R.id.ivErrorMemberType)
    public void onViewClicked() {
        finishActivity();
    }
}
