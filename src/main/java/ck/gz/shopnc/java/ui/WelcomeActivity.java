/*
 * Shows a four-page swipeable intro. Its last page reveals a tappable text that opens
 * LoginOrRegistActivity. getView supplies the layout and also checks a stored "isFirstOpen" flag,
 * opening the login screen at once when the flag is 1. initView fills the pager with the views
 * from getPagers and toggles the entry text as pages are selected.
 */
package ck.gz.shopnc.java.ui;

import am.widget.tagtabstrip.TagTabStrip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.MyViewPagerAdapter;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.ui.activity.login.LoginOrRegistActivity;
import ck.gz.shopnc.java.utlis.SPUtils;

import java.util.ArrayList;

/**
 * Desc: welcome vp
 **/
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager vpContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The entry text starts hidden. It shows only when the page at index 3 is selected, and
        // any other page hides it again.
        vpContent = (ViewPager) findViewById(R.id.welcome_vp_fragments);
        // getPagers must return four views, or page index 3, the only one that shows the entry
        // text, never exists.
        vpContent.setAdapter(new MyViewPagerAdapter(getPagers()));
        final TextView textView = (TextView) findViewById(R.id.welcome_textview);
        textView.setVisibility(View.GONE);
        // The text view is the only view given this activity as its click listener, so onClick
        // always means "enter from the last page".
        textView.setOnClickListener(this);
        TagTabStrip tts_tags = (TagTabStrip) findViewById(R.id.welcome_tts_tags);
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 3:
                        textView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        textView.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getView() {
        // isFirstOpen 为1时直接进入登录注册页
        if (SPUtils.getInt("isFirstOpen", 99) == 1) {
            toLogOrRegist();
        }
        return R.layout.activity_welcome;
    }

    /**
     * Pages 0 to 2 set a caption and a picture. Page 3 only changes the text sizes and the
     * picture, keeping the caption from the layout.
     */
    private ArrayList<View> getPagers() {
        ArrayList<View> views = new ArrayList<>();
        // The list order follows i, so page index equals i. The default branch is never reached
        // because i only runs from 0 to 3.
        for (int i = 0; i < 4; i++) {
            View childView = View.inflate(WelcomeActivity.this, R.layout.fragment_welcome, null);
            TextView tv_welcome = (TextView) childView.findViewById(R.id.tv_text_welcome);
            TextView tv_welcome1 = (TextView) childView.findViewById(R.id.tv_text1_welcome);
            ImageView iv_picture = (ImageView) childView.findViewById(R.id.iv_picture);
            switch (i) {
                case 0:
                    tv_welcome1.setText(R.string.can_not_read_the_report_trouble);
                    iv_picture.setImageResource(R.drawable.pic1);
                    views.add(childView);
                    break;
                case 1:
                    tv_welcome1.setText(R.string.Waiting_for_inspection);
                    iv_picture.setImageResource(R.drawable.pic2);
                    views.add(childView);
                    break;
                case 2:
                    tv_welcome1.setText(R.string.No_experts_to_diagnose_your_troubles);
                    iv_picture.setImageResource(R.drawable.pic3);
                    views.add(childView);
                    break;
                case 3:
                    // setTextSize(float) takes sp units, so the last page enlarges both captions.
                    tv_welcome.setTextSize(24);
                    tv_welcome1.setTextSize(16);
                    iv_picture.setImageResource(R.drawable.pic4);
                    views.add(childView);
                    break;
                default:
                    break;
            }
        }
        return views;
    }

    @Override
    public void onClick(View v) {

        toLogOrRegist();

    }

    /**
     * The intent carries no flags and the welcome activity is not finished, so it stays on the
     * back stack below the login screen.
     */
    private void toLogOrRegist() {
        Intent intent = new Intent();
        intent.setClass(this, LoginOrRegistActivity.class);
        startActivity(intent);
    }
}
