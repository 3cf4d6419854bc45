package ck.gz.shopnc.java.ui.fragment.contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.FriendListAdapter;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.bean.DoctorFriendListBean;
import ck.gz.shopnc.java.bean.event.HomeEvent;
import ck.gz.shopnc.java.bean.event.NotificationEvent;
import ck.gz.shopnc.java.eventbus.AddDoctorEvent;
import ck.gz.shopnc.java.interfacee.OnItemClickLitener;
import ck.gz.shopnc.java.ui.activity.chat.DoctorMainActivity;
import ck.gz.shopnc.java.ui.activity.contact.SearchDoctorActivity;
import ck.gz.shopnc.java.ui.activity.message.NotificationCenterActivity;
import ck.gz.shopnc.java.utlis.CommonUtil;
import ck.gz.shopnc.java.view.DrawCenterView;
import ck.gz.shopnc.java.view.RecyclerViewEmptySupport;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//通讯录fragment

public class ContactFragment extends BaseFragment {
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvSearchContact)
    DrawCenterView tvSearchContact;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.rvContact)
    RecyclerViewEmptySupport rvContact;
    @BindView(R.id.smartlayout)
    SmartRefreshLayout smartlayout;
    @BindView(R.id.immsgcenter)
    FrameLayout immsgcenter;
   /**
    * tvMsgnum and ivRednum are not bound by ButterKnife; initView looks them up by hand. This
    * layout uses iv_rednum1 for the red dot.
    */
   TextView tvMsgnum;
   ImageView ivRednum;
    private FriendListAdapter adapter;
    /**
     * Passed to the scanner activity and matched again in onActivityResult.
     */
    private int REQUEST_CODE = 1;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced.
     */
    private List<DoctorFriendListBean.DataBean> data = new ArrayList<>();
    Unbinder unbinder;
    Unbinder unbinder1;
    private View noDataView;
    private TextView tv_data;
    private ImageView iv_data;
    private TextView tv_reload_the;




    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    protected void initView() {
        tvMsgnum = (TextView) view.findViewById(R.id.tv_msgnum);
        ivRednum = (ImageView) view.findViewById(R.id.iv_rednum1);
        // Dismissed in onResponse once the friend list request answers.
        showLoadingDialog();
        // Null arguments throw here, and a missing "code" key reads as 0, which hides the badge.
        int code = getArguments().getInt("code");
        // The badge update goes through the handler, so it runs on a later main-loop pass after
        // initView returns.
        showMsgnum(code);
        tvTitle.setText(R.string.mydoctor);
        rvContact.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        rvContact.setLayoutManager(layout);
        // The adapter gets the data reference itself, so a later notifyDataSetChanged shows
        // whatever data holds then.
        adapter = new FriendListAdapter(getActivity(), data);
        rvContact.setAdapter(adapter);

        // attachToRoot is false, so the empty-state view is inflated but not added to the
        // RecyclerView here.
        noDataView = getActivity().getLayoutInflater().inflate(R.layout.public_no_data_layout, rvContact, false);
        tv_data = noDataView.findViewById(R.id.tvNodatas);
        iv_data = noDataView.findViewById(R.id.ivNodatas);
        tv_reload_the =  noDataView.findViewById(R.id.tv_Reload_the);

        initData();
        //点击事件
        adapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes data directly, so it is only valid while data matches what
                // the adapter last displayed.
                DoctorFriendListBean.DataBean dataBean = data.get(position);
                dataBean.getRoom_id();
                dataBean.getUser_name();
                int doctorid = dataBean.getUser_id();
                //跳转医生主页，参数为 doctor_id
                Intent intent = new Intent(getActivity(), DoctorMainActivity.class);
                // The doctor page expects the id as a string extra, so the int user_id is
                // converted.
                intent.putExtra("doctor_id",String.valueOf(doctorid));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        //下拉刷新
        smartlayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Pull-to-refresh reloads the whole list; onResponse stops the refresh animation.
                initData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }
        });
        //event bus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView, so events stop only when the fragment
        // itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    //注解处理自定义的接口事件传递
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddDoctorEvent event) {
        String msg = "onEventMainThread收到了消息：" + event.getMsg();
        //重新加载数据
        initData();
        // The dialog closes in onResponse, so it stays up until the reload answers.
        showLoadingDialog();
    }

    //在主线程中接收消息 能更新UI处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(NotificationEvent messageEvent) {
        // A count above 0 shows both the number and the red dot, e.g. 3 shows "3". Zero or a
        // negative count hides both.
        int num = messageEvent.getMsg();

        if (num > 0) {
            tvMsgnum.setVisibility(View.VISIBLE);
            ivRednum.setVisibility(View.VISIBLE);
            tvMsgnum.setText(num + "");

        } else if (num > 9) {
            ivRednum.setVisibility(View.VISIBLE);

        } else {
            tvMsgnum.setVisibility(View.GONE);
            ivRednum.setVisibility(View.GONE);
            tvMsgnum.setText(num + "");
        }
    }

    //接收好友列表
    private void initData() {

        String url = "https://www.clinic.example/app/DoctorOperationPatientApp/SelectFriend.do";
        // The login key is sent as the user_token query parameter.
        String login_key = App.getInstance().getLoginKey();
        OkHttpUtils.get().url(url)
                .addParams("user_token", login_key)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            // Refresh, load-more and the dialog are stopped before parsing, so
                            // they end even when the JSON is malformed.
                            smartlayout.finishRefresh();
                            smartlayout.finishLoadmore();
                            dismissLoadingDialog();
                            // The list is emptied before the state is read.
                            if (data.size() > 0) {
                                data.clear();
                            }
                            jsonObject = new JSONObject(response);
                            int state = jsonObject.getInt("state");
                            String message = jsonObject.getString("message");
                            // State 0 means success. Any other state shows the server's own
                            // message.
                            if (state == 0) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                // An empty friend array only prompts the user to add friends and
                                // skips the Gson parse.
                                if (array.length() == 0) {
                                    Toast.makeText(getActivity(),"请先添加好友",Toast.LENGTH_SHORT).show();
                                } else {
                                    // The same response is parsed again with Gson into the bean;
                                    // only its data list is used.
                                    DoctorFriendListBean doctorFriendListBean = new Gson().fromJson(response, DoctorFriendListBean.class);
                                    List<DoctorFriendListBean.DataBean> friendsList = doctorFriendListBean.getData();
                                    if (data.size() > 0) {
                                        data.clear();
                                    }
                                    data.addAll(friendsList);
                                    adapter.notifyDataSetChanged();

                                }
                            } else {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void HomeInfoData(HomeEvent homeEvent) {

    }

    @Override
    public void fShow() {

    }

    @Override
    public void fHide() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        unbinder1 = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder1 is set in onCreateView. Unbinding clears the bound view fields and click
        // listeners.
        unbinder1.unbind();
    }


    @OnClick({R.id.ivTitleLeft, R.id.ivRight})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                //跳转到通知中心
                NotificationEvent messageEvent = new NotificationEvent(0);
                EventBus.getDefault().post(messageEvent);
                intent.setClass(getActivity(), NotificationCenterActivity.class);
                startActivity(intent);

                break;
            case R.id.ivRight:
                //扫一扫
                if (!CommonUtil.isCameraCanUse()) {
                    Toast.makeText(getActivity(), "请打开此应用的摄像头权限！", Toast.LENGTH_SHORT).show();
                } else {
                    intent.setClass(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Result types 1 and 2 both show the same long toast; any other type does nothing.
            if (bundle.getInt("result_type") == 1) {
                Toast.makeText(getActivity(),"请用微信扫一扫扫描该二维码",Toast.LENGTH_LONG).show();

            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(getActivity(),"请用微信扫一扫扫描该二维码",Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * The handler is bound to the looper of the thread that constructs the fragment. It applies
     * the count from showMsgnum.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This is the same badge rule as onMoonEvent, but the text is left unchanged when the
            // badge is hidden.
            int num = msg.arg1;
            if (num > 0) {
                tvMsgnum.setVisibility(View.VISIBLE);
                ivRednum.setVisibility(View.VISIBLE);
                tvMsgnum.setText(num + "");
            } else if (num > 9) {
                ivRednum.setVisibility(View.VISIBLE);

            } else {
               tvMsgnum.setVisibility(View.GONE);
               ivRednum.setVisibility(View.GONE);
            }
        }
    };

    @OnClick(R.id.tvSearchContact)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), SearchDoctorActivity.class));
    }


    public void showMsgnum(int code) {
        Message msg = new Message();
        // arg1 carries the unread count to handleMessage.
        msg.arg1 = code;
        handler.sendMessage(msg);
    }
}
