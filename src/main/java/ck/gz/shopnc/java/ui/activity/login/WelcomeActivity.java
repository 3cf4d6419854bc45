/*
 * Shows a four-page swipeable introduction and routes to the login-or-register screen. getView
 * checks the stored isFirstOpen flag; when it is 1, getView starts LoginOrRegistActivity and
 * finishes before returning the layout. Otherwise initView wires the pager, its tab strip and a
 * text button that appears only on the last page. Tapping that button takes the same route to the
 * login-or-register screen.
 */
package ck.gz.shopnc.java.ui.activity.login;

import am.widget.tagtabstrip.TagTabStrip;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.MyViewPagerAdapter;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.utlis.SPUtils;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void initView() {
        final ViewPager vpContent = (ViewPager) findViewById(R.id.welcome_vp_fragments);
        final TextView textView = (TextView) findViewById(R.id.welcome_textview);
        textView.setOnClickListener(this);
        TagTabStrip ttsTags = (TagTabStrip) findViewById(R.id.welcome_tts_tags);
        // The button starts hidden because the pager opens on page 0. onPageSelected shows it only
        // at position 3, the last of the four pages built by getPagers.
        textView.setVisibility(View.GONE);
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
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
        // The adapter receives the four inflated page views, and the tab strip is then bound to
        // the same pager so its tabs track page changes.
        vpContent.setAdapter(new MyViewPagerAdapter(getPagers()));
        ttsTags.bindViewPager(vpContent);
    }

    @Override
    public int getView() {
        // The flag defaults to 0 when the key is absent, so a fresh install shows the
        // introduction, while a stored 1 skips straight to login. The layout id is returned in
        // both cases.
        if(SPUtils.getInt("isFirstOpen",0) == 1){
            toLogOrRegist();
        }
        return R.layout.activity_welcome;
    }

    /**
     * Inflates fragment_welcome once for each of four pages. Pages 0 to 2 differ only in subtitle
     * text and picture; page 3 also enlarges the title to 24 and the subtitle to 16 and sets its
     * own text. The list order is the pager's page order, so index 3 here is the page that reveals
     * the button.
     */
    private ArrayList<View> getPagers() {
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            switch (i){
                case 0:
                    View pageView = View.inflate(WelcomeActivity.this, R.layout.fragment_welcome, null);
                    TextView title = (TextView) pageView.findViewById(R.id.tv_text_welcome);
                    TextView subtitle = (TextView) pageView.findViewById(R.id.tv_text1_welcome);
                    ImageView picture = (ImageView) pageView.findViewById(R.id.iv_picture);
                    subtitle.setText(R.string.can_not_read_the_report_trouble);
                    picture.setImageResource(R.drawable.pic1);
                    views.add(pageView);
                    break;
                case 1:
                    View pageView1 = View.inflate(WelcomeActivity.this, R.layout.fragment_welcome, null);
                    TextView title1 = (TextView) pageView1.findViewById(R.id.tv_text_welcome);
                    TextView subtitle1 = (TextView) pageView1.findViewById(R.id.tv_text1_welcome);
                    ImageView picture1 = (ImageView) pageView1.findViewById(R.id.iv_picture);
                    subtitle1.setText(R.string.Waiting_for_inspection);
                    picture1.setImageResource(R.drawable.pic2);
                    views.add(pageView1);
                    break;
                case 2:
                    View pageView2 = View.inflate(WelcomeActivity.this, R.layout.fragment_welcome, null);
                    TextView title2 = (TextView) pageView2.findViewById(R.id.tv_text_welcome);
                    TextView subtitle2 = (TextView) pageView2.findViewById(R.id.tv_text1_welcome);
                    ImageView picture2 = (ImageView) pageView2.findViewById(R.id.iv_picture);
                    subtitle2.setText(R.string.No_experts_to_diagnose_your_troubles);
                    picture2.setImageResource(R.drawable.pic3);
                    views.add(pageView2);
                    break;
                case 3:
                    View pageView3 = View.inflate(WelcomeActivity.this, R.layout.fragment_welcome, null);
                    TextView title3 = (TextView) pageView3.findViewById(R.id.tv_text_welcome);
                    TextView subtitle3 = (TextView) pageView3.findViewById(R.id.tv_text1_welcome);
                    ImageView picture3 = (ImageView) pageView3.findViewById(R.id.iv_picture);
                    title3.setTextSize(24);
                    subtitle3.setTextSize(16);
                    picture3.setImageResource(R.drawable.pic4);
                    title3.setText("好医多慢性肝病管理平台");
                    subtitle3.setText("专业、高效、个性化健康管理平台\n和您一起共同防治肝病！");
                    views.add(pageView3);
                    break;
            }

        }
        return views;
    }
    /**
     * Starts the login-or-register screen and then calls finishActivity. Both the stored-flag
     * check in getView and the button click use this path.
     */
    private void toLogOrRegist() {
        Intent intent = new Intent();
       intent.setClass(this, LoginOrRegistActivity.class);
        startActivity(intent);
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        toLogOrRegist();
    }
}
