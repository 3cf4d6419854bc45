/*
 * Shows the user's "mine" page with live profile data and an unread-notification badge.
 * onCreateView binds the views, feeds the "code" argument to the badge, fetches the profile over
 * HTTP and registers with EventBus; onDestroyView reverses the binding and the registration. Three
 * paths set the badge: the initial argument through the Handler, NotificationEvent posts, and the
 * message-center tap, which posts a zero count. The profile is fetched again when a PersonAvatar
 * event or a MessageEvent of type 10005 arrives, and the response fills the name, phone, balance
 * and avatar views.
 */
package ck.gz.shopnc.java.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.bean.PersonalDataById;
import ck.gz.shopnc.java.bean.event.NotificationEvent;
import ck.gz.shopnc.java.bean.event.PersonAvatar;
import ck.gz.shopnc.java.entity.MessageEvent;
import ck.gz.shopnc.java.ui.activity.chat.EMRActivity;
import ck.gz.shopnc.java.ui.activity.message.NotificationCenterActivity;
import ck.gz.shopnc.java.ui.activity.mine.BalanceActivity;
import ck.gz.shopnc.java.ui.activity.mine.BillActivity;
import ck.gz.shopnc.java.ui.activity.mine.IndentActivity;
import ck.gz.shopnc.java.ui.activity.mine.MyDiaryActivity;
import ck.gz.shopnc.java.ui.activity.mine.MyMaterialActivity2;
import ck.gz.shopnc.java.ui.activity.mine.SettingActivity;
import ck.gz.shopnc.java.utlis.SPUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment2 extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvCommon;

    @BindView(R.id.tvUsernameMine)
    TextView tvUsername;
    @BindView(R.id.tvPhoneMine)
    TextView tvPhoneNum;
    @BindView(R.id.tvBalanceMine)
    TextView tvBalance;

    @BindView(R.id.llUserMine)
    LinearLayout llUserMine;
    @BindView(R.id.llNoticeMine)
    LinearLayout llNoticeMine;
    @BindView(R.id.llIntergralMine)
    LinearLayout llIntergralMine;
    @BindView(R.id.llRecommentMine)
    LinearLayout llRecommentMine;
    @BindView(R.id.llCommentMine)
    LinearLayout llCommentMine;
    @BindView(R.id.llEMSMine)
    LinearLayout llEMSMine;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.ivLoginMine)
    ImageView ivLogin;
    @BindView(R.id.circleMine)
    ImageView ivAvatar;
    /**
     * These two badge views are not bound by ButterKnife; onCreateView looks them up by hand, so
     * they stay null until it runs.
     */
    TextView tvMsgnum;
    ImageView ivRednum;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.immsgcenter)
    FrameLayout immsgcenter;
    // Shows the unread notification count passed in msg.arg1
    private final Handler handler = new Handler(){
        // Example: arg1 = 3 makes both badge views visible with the text "3", while arg1 = 0 or
        // below hides both.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int arg1 = msg.arg1;
            if (arg1 > 0) {
                tvMsgnum.setVisibility(View.VISIBLE);
                ivRednum.setVisibility(View.VISIBLE);
                tvMsgnum.setText("" + arg1);
            } else if(arg1 > 9) {
                ivRednum.setVisibility(View.VISIBLE);
            }else {
                tvMsgnum.setVisibility(View.GONE);
                ivRednum.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void initView() {
        tvCommon.setText(R.string.my);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

        // These lookups come before showMsgnum, so the Handler finds the badge views set when it
        // handles the queued count.
        ivRednum = (ImageView) view.findViewById(R.id.iv_rednum);
        tvMsgnum = (TextView) view.findViewById(R.id.tv_msgnum);

        // The badge count is read from the fragment arguments under "code"; a missing key reads as
        // 0, which hides the badge.
        int number = getArguments().getInt("code");
        showMsgnum(number);
        initData();
        // Registration comes after binding and the badge lookups, so event handlers reach views
        // that are already set.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // This pairs with the register call in onCreateView; without it, a later event would reach
        // view fields that unbind has cleared.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void fShow() {

    }

    @Override
    public void fHide() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(NotificationEvent event) {
        int msg = event.getMsg();
        if (msg > 0) {
            tvMsgnum.setVisibility(View.VISIBLE);
            ivRednum.setVisibility(View.VISIBLE);
            tvMsgnum.setText("" + msg);
        } else if(msg > 9) {
            ivRednum.setVisibility(View.VISIBLE);
        }else {
            tvMsgnum.setVisibility(View.GONE);
            ivRednum.setVisibility(View.GONE);
            tvMsgnum.setText("" + msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PersonAvatar event) {
        showLoadingDialog();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        // Only event type 10005 triggers a reload; other MessageEvent types are ignored.
        if(event.getEventType() == 10005) {
            initData();
        }
    }

    @OnClick({R.id.llNoticeMine, R.id.llIntergralMine, R.id.llRecommentMine, R.id.llCommentMine, R.id.llEMSMine, R.id.llSetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llIntergralMine:
                Intent intent1 = new Intent(getActivity(), BalanceActivity.class);
                // Passes the balance text shown on screen, not a fetched value, so before
                // initData's response arrives the extra carries whatever the layout shows.
                intent1.putExtra("balance", tvBalance.getText().toString());
                startActivity(intent1);
                break;
            case R.id.llNoticeMine:
                startActivity(new Intent(getActivity(), IndentActivity.class));
                break;
            case R.id.llRecommentMine:
                startActivity(new Intent(getActivity(), MyDiaryActivity.class));
                break;
            case R.id.llCommentMine:
                startActivity(new Intent(getActivity(), BillActivity.class));
                break;
            case R.id.llEMSMine:

                // banner is fixed at 1, so EMRActivity receives the extra "banner" with value 1.
                int banner = 1;
                if(banner == 1) {
                    intent1 = new Intent(getActivity(), EMRActivity.class);
                    intent1.putExtra("banner", 1);
                }else{
                    intent1 = new Intent(getActivity(), EMRActivity.class);
                    intent1.putExtra("banner", 2);
                };
                startActivity(intent1);
                break;
            case R.id.llSetting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    /**
     * Bound by a raw resource id; a tap on that view opens MyMaterialActivity2.
     */
    @OnClick(2131231047)
    public void onViewClicked1() {
        startActivity(new Intent(getActivity(), MyMaterialActivity2.class));
    }

    private void initData() {
        // Fetches the profile for the member ID held by App, sent as patient_id; the callbacks run
        // later and dismiss the loading dialog on both success and failure.
        String user_id = App.getInstance().getMemberID();
        OkHttpUtils.get()
                .url("https://www.medapp.example/medapp/PersonalDataContorller/findPersonalDataById.do")
                .addParams("patient_id", user_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        // The failure toast is skipped once the fragment is no longer attached to
                        // an activity.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG174", "response=" + response);
                        dismissLoadingDialog();
                        // The reply is parsed only when its raw text contains "state":0; any other
                        // reply is dropped silently and the views keep their old values.
                        if(response.contains("\"state\":0")) {
                            PersonalDataById bean = new Gson().fromJson(response, PersonalDataById.class);
                            bean.getData().getPatient_name();
                            String patient_remainingSum = String.valueOf(bean.getData().getUser_money());
                            String phone = bean.getData().getUser_phone();
                            // The phone is stored in App and under the preference key "num" before
                            // the view check, so it is saved even after the page's views are gone.
                            App.getInstance().setNum(phone);
                            SPUtils.commitString("num", phone);
                            // ButterKnife clears the bound fields on unbind, so a null tvUsername
                            // means the view was destroyed and every view update below is skipped.
                            if (tvUsername == null) {
                                return;
                            }
                            String user_avatar = bean.getData().getUser_avatar();
                            // The displayed name comes from App rather than from the response, and
                            // the text is left unchanged when App holds none.
                            String userName = App.getInstance().getUserName();
                            if(userName != null) {
                                tvUsername.setText(userName);
                            }
                            tvPhoneNum.setText(phone);
                            tvBalance.setText(patient_remainingSum);

                            // An empty or null avatar URL falls back to the default head drawable.
                            // Otherwise Glide loads the image with that drawable as its
                            // placeholder, rounding all four corners with radius 10 and margin 0.
                            if (TextUtils.isEmpty(user_avatar)) {
                                ivAvatar.setImageResource(R.drawable.head_pat_def);
                            } else {
                                Glide.with(getActivity())
                                        .load(user_avatar)
                                        .placeholder(R.drawable.head_pat_def)
                                        .bitmapTransform(new RoundedCornersTransformation(getActivity(), 10, 0, RoundedCornersTransformation.CornerType.ALL))
                                        .crossFade()
                                        .into(ivAvatar);
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.immsgcenter)
    public void onViewClicked() {
        // The zero count reaches onMoonEvent(NotificationEvent) in this fragment and hides the
        // badge. The click runs on the main thread and the subscriber uses MAIN mode, so that
        // handler runs during post, before the message center opens.
        NotificationEvent event = new NotificationEvent(0);
        EventBus.getDefault().post(event);
        Intent intent = new Intent(getActivity(), NotificationCenterActivity.class);
        startActivity(intent);
    }

    /**
     * Wraps the count in a Message, so the badge update waits until the Handler processes it
     * instead of running inside this call.
     */
    public void showMsgnum(int number) {
        Message message = new Message();
        message.arg1 = number;
        handler.sendMessage(message);
    }
}
