/*
 * Hosts a group chat room as two tabs, a doctor list and the chat itself. initView takes the room
 * id and name from the intent and records them in App as the last room. It titles the screen with
 * the name and links a SlidingTabLayout to a NoTouchViewPager whose adapter creates one fragment
 * per tab. The pager opens on the chat tab, and each page change hides the soft keyboard.
 * getRoomId and setRoomId expose the room id held by the activity.
 */
package ck.gz.shopnc.java.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.ui.fragment.DoctorListFragment;
import ck.gz.shopnc.java.ui.fragment.GroupChatFragment;
import ck.gz.shopnc.java.view.NoTouchViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.flyco.tablayout.SlidingTabLayout;

public class GroupChatActivity extends BaseActivity {
    private Context mContext = this;
    /**
     * The tab titles set the page count, and their order matches getItem: 0 is the doctor list and
     * 1 is the chat.
     */
    private final String[] mTitles = {"医生列表","聊天"};
    private MyPagerAdapter mAdapter;
    private String roomId;
    @BindView(R.id.tab3) SlidingTabLayout tab3;
    @BindView(R.id.toptabsviewPager) NoTouchViewPager toptabsviewPager;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private String nameName;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        roomId = intent.getStringExtra("RoomId");
        nameName = intent.getStringExtra("RoomName");
        // Both values are stored even when null, replacing whatever room was recorded before.
        App.getInstance().setLastRoomId(roomId);
        App.getInstance().setLastRoomName(nameName);
        //设置标题
        if (nameName != null) {
            tvTitle.setText(nameName);
        }
        tab3.setIndicatorColor(ContextCompat.getColor(this, R.color.colorblue));
        tab3.setTextSelectColor(ContextCompat.getColor(this, R.color.color_border));
        tab3.setTextUnselectColor(ContextCompat.getColor(this, R.color.colorblack));
        tab3.setTabWidth(120);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        toptabsviewPager.setAdapter(mAdapter);
        // With only two pages, a limit of 1 keeps both fragments alive whichever page is showing.
        toptabsviewPager.setOffscreenPageLimit(1);
        tab3.setViewPager(toptabsviewPager);
        //设置viewpager中的初始展示为1，默认是从0开始
        toptabsviewPager.setCurrentItem(1);
        // setOnPageChangeListener replaces any listener set earlier instead of adding another one.
        toptabsviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            //随时注意切换页面时隐藏软键盘
            @Override
            public void onPageSelected(int position) {
                hideIputKeyboard(GroupChatActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * The context must be an Activity, or the cast throws ClassCastException. runOnUiThread runs
     * the work at once when the caller is already on the UI thread. Nothing happens when no view
     * has focus, since the window token comes from the focused view.
     */
    public void hideIputKeyboard(Context context){
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager mInputKeyBoard = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
                if (activity.getCurrentFocus() != null) {
                    mInputKeyBoard.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 暂停Glide的加载请求
        if (!Util.isOnMainThread() || isFinishing()) {
            return;
        }
        Glide.with(this).pauseRequests();
    }

    @Override
    public int getView() {
        return R.layout.activity_group_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ivTitleLeft)
    public void onViewClicked() {
        finishActivity();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null, and getCount keeps the pager within that
            // range.
            BaseFragment baseFragment = null;
            switch (position) {
                case 0:
                    baseFragment = new DoctorListFragment();
                    break;
                case 1:
                    baseFragment = new GroupChatFragment();
                    break;
            }
            return baseFragment;
        }
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
