/*
 * Entry screen offering login or registration, or going straight to MainActivity when a login key
 * is saved. When it stays, it subscribes to EventBus so that a REOPENAPP event closes it, and
 * onRestart closes it once a login has been saved.
 */
package ck.gz.shopnc.java.ui.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.entity.MessageEvent;
import ck.gz.shopnc.java.ui.activity.MainActivity;
import ck.gz.shopnc.java.utlis.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录或注册；已保存登录信息时直接进入主页
 */
public class LoginOrRegistActivity extends BaseActivity {

    @Override
    public int getView() {
        return R.layout.activity_login_or_regist;
    }

    @Override
    protected void initView() {
        // On this path the activity finishes without ever registering with EventBus.
        if (isLogin()) {
            startActivity(new Intent(this, MainActivity.class));
            finishActivity();
        } else {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        //退出登录：欢迎页会重新打开本页，留在主页之下的这一页随之关闭
        if (event.getEventType() == MessageEvent.REOPENAPP) {
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check is needed because the saved-login path never registers, and unregistering an
        // object that is not registered is not allowed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //从主页返回到这里时已登录，不再停留
        if (isLogin()) {
            finishActivity();
        }
    }

    //只认保存下来的登录信息：注册时App里的令牌还不算登录
    private boolean isLogin() {
        // A missing or empty key both count as logged out.
        return !TextUtils.isEmpty(SPUtils.getString("LoginKey"));
    }

    @OnClick({R.id.login, R.id.regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.regist:
                startActivity(new Intent(this, RegistActivity.class));
                break;
        }
    }
}
