/*
 * Hosts four tabs whose fragments are created on first selection and then only hidden or shown,
 * found again by the tags "tab0" to "tab3". While alive it listens for the FORCE_OFFLINE
 * broadcast, which logs out and returns to LoginActivity, and on EventBus for notification counts
 * and the REOPENAPP event. initView connects to the chat service only when App has no
 * SendMessageUtils yet.
 */
package ck.gz.shopnc.java.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindViews;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.bean.event.NotificationEvent;
import ck.gz.shopnc.java.entity.MessageEvent;
import ck.gz.shopnc.java.ui.activity.login.LoginActivity;
import ck.gz.shopnc.java.ui.fragment.chat.HomeFragment;
import ck.gz.shopnc.java.ui.fragment.contact.ContactFragment;
import ck.gz.shopnc.java.ui.fragment.message.MessageFragment;
import ck.gz.shopnc.java.ui.fragment.mine.MineFragment2;
import ck.gz.shopnc.java.utlis.EDJHelper;
import ck.gz.shopnc.java.utlis.SendMessageUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：会话、资讯、医生、我的 四个标签
 */
public class MainActivity extends BaseActivity {

    /**
     * Action matched by the IntentFilter of offlineReceiver; a sender must broadcast this exact
     * string to force the logout.
     */
    public static final String FORCE_OFFLINE = "com.feiben.rememberpasswordtest.FORCE_OFFLINE";

    @BindViews({R.id.tvChatMain, R.id.tvMessageMain, R.id.tvContactMain, R.id.tvMineMain})
    List<TextView> tabs;

    //最近一次推送的通知数，新建的标签页以它作为 "code"
    private int msgNum;

    /**
     * Runs on the main thread, in this order: clear the saved login, close the chat connection,
     * tell the user, open the login screen, then finish this screen.
     */
    private final BroadcastReceiver offlineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //账号在别处登录：清除登录信息，回到登录页
            EDJHelper.logoutSuccess();
            SendMessageUtils.getSendMessageUtils().closeConnect();
            Toast.makeText(MainActivity.this, "您的账号已在其他设备登录，请重新登录", Toast.LENGTH_LONG).show();
            Intent login = new Intent(MainActivity.this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity of the task, so the login screen is
            // left as the only one and Back cannot return to the tabs.
            login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(login);
            finishActivity();
        }
    };

    @Override
    public int getView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        //登录页已连接过聊天服务时不再连接（冷启动带已保存的登录信息时在这里连接）
        if (App.getInstance().getSendMessageUtils() == null) {
            App.getInstance().conectToService();
        }
        // Both registrations here are undone in onDestroy.
        EventBus.getDefault().register(this);
        registerReceiver(offlineReceiver, new IntentFilter(FORCE_OFFLINE));
        selectTab(0);
    }

    @OnClick({R.id.tvChatMain, R.id.tvMessageMain, R.id.tvContactMain, R.id.tvMineMain})
    public void onViewClicked(View view) {
        // The list order of tabs matches the click ids, so the view's index is the tab number,
        // e.g. tvContactMain gives 2.
        selectTab(tabs.indexOf(view));
    }

    /**
     * One transaction for all four tabs: the chosen one is added or shown, every other visible one
     * is hidden, and each label is coloured. E.g. with tab 0 showing and tab 2 never opened,
     * selectTab(2) hides tab 0 and calls its fHide, adds a new tab 2, turns label 2 blue and the
     * rest black.
     */
    private void selectTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            BaseFragment fragment = (BaseFragment) manager.findFragmentByTag("tab" + i);
            if (i == index) {
                if (fragment == null) {
                    // A newly added fragment does not get fShow; only a hidden one that is shown
                    // again does.
                    transaction.add(R.id.flMain, newTab(i), "tab" + i);
                } else if (fragment.isHidden()) {
                    transaction.show(fragment);
                    fragment.fShow();
                }
            } else if (fragment != null && !fragment.isHidden()) {
                transaction.hide(fragment);
                fragment.fHide();
            }
            tabs.get(i).setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorblue : R.color.colorblack));
        }
        // Nothing changes on screen until this single commit.
        transaction.commit();
    }

    private BaseFragment newTab(int index) {
        BaseFragment fragment;
        // Tab 0 returns early, so the home tab gets no "code" argument.
        if (index == 0) {
            return new HomeFragment();
        } else if (index == 1) {
            fragment = new MessageFragment();
        } else if (index == 2) {
            fragment = new ContactFragment();
        } else {
            fragment = new MineFragment2();
        }
        // The count is copied when the tab is created; later notification events do not reach tabs
        // already made.
        Bundle bundle = new Bundle();
        bundle.putInt("code", msgNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(NotificationEvent event) {
        // Only stored; tabs already shown are not updated.
        msgNum = event.getMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        //退出登录
        if (event.getEventType() == MessageEvent.REOPENAPP) {
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(offlineReceiver);
    }
}
