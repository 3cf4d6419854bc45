package ck.gz.shopnc.java.ui.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import ck.gz.shopnc.java.adapter.MessageAdapter;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.bean.MessageListBean;
import ck.gz.shopnc.java.bean.event.NotificationEvent;
import ck.gz.shopnc.java.interfacee.OnItemClickLitener;
import ck.gz.shopnc.java.ui.activity.SearchMessageActivity;
import ck.gz.shopnc.java.ui.activity.message.MessageContentActivity;
import ck.gz.shopnc.java.ui.activity.message.NotificationCenterActivity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//资讯fragment

public class MessageFragment extends BaseFragment {
    @BindView(R.id.tvSearchContact)
    TextView etSearchMessage;
    @BindView(R.id.recycleMessage)
    RecyclerView recycleMessage;
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.immsgcenter)
    FrameLayout immsgcenter;
    /**
     * These are found by hand in initView, not bound by ButterKnife. This layout uses iv_rednum
     * for the red dot.
     */
    TextView tvMsgnum;
   ImageView ivRednum;
    private MessageAdapter adapter;
    Unbinder unbinder;
    private static final String TAG = "MessageFragment";
    /**
     * This is created in initView before the adapter, which keeps the same reference; it is
     * refilled in place.
     */
    List<MessageListBean.DataBean> datas;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        //数字显示
        tvMsgnum = (TextView) view.findViewById(R.id.tv_msgnum);
        ivRednum = (ImageView) view.findViewById(R.id.iv_rednum);
        tvTitle.setText(R.string.NewsAndService);

        // Null arguments throw here. A missing "code" key reads as 0 and hides the badge.
        int code = getArguments().getInt("code");
        // The update goes through the handler, so the badge is set after initView returns.
        showMsgnum(code);
        recycleMessage.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearlayout = new LinearLayoutManager(getActivity());
        recycleMessage.setLayoutManager(linearlayout);
        datas = new ArrayList<>();
        adapter = new MessageAdapter(getActivity(), datas);

        recycleMessage.setAdapter(adapter);


        //点击事件
        adapter.setOnItemClickListener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MessageContentActivity.class);
                // The detail screen receives the tapped row's pedn_id under the "pedn_id" key.
                intent.putExtra("pedn_id", datas.get(position).getPedn_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // The request starts after the adapter is attached, so notifyDataSetChanged in the
        // callback reaches a live adapter.
        initData();
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView.
        EventBus.getDefault().unregister(this);

    }

    public void showMsgnum(int code) {
        Message msg = new Message();
        msg.arg1 = code;
        handler.sendMessage(msg);
    }

    //接收数据
    private void initData() {
        String url_news_list = "https://www.clinic.example/app/InformationPlatformPatientApp/AllInformation.do";
        String login_key = App.getInstance().getLoginKey();
        OkHttpUtils.get().url(url_news_list)
                .addParams("user_token", login_key)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the error is logged and a toast is shown; the list keeps its previous
                // rows.
                Log.d(TAG, "onError: " + call.toString());
                Toast.makeText(getActivity(), "获取资讯列表失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                //解析数据
                if (!response.isEmpty()) {
                    // Rows are cleared before the state is read.
                    if (datas.size() > 0) {
                        datas.clear();
                    }
                    MessageListBean bean = new Gson().fromJson(response, MessageListBean.class);
                    int state = bean.getState();
                    // State 0 means success. Other states show a generic failure toast.
                    if (state == 0) {
                        List<MessageListBean.DataBean> messageList = bean.getData();
                        datas.addAll(messageList);
                        adapter.notifyDataSetChanged();


                    } else {
                        //state 非 0 获取数据失败
                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void fShow() {

    }

    @Override
    public void fHide() {

    }

    @OnClick({R.id.tvSearchContact, R.id.ivTitleLeft})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tvSearchContact:
                intent.setClass(getActivity(), SearchMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.ivTitleLeft:
                //跳转到通知中心
                NotificationEvent messageEvent = new NotificationEvent(0);
                // A count of 0 clears the badge in every subscribed fragment before the
                // notification center opens.
                EventBus.getDefault().post(messageEvent);
                intent.setClass(getActivity(), NotificationCenterActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView; unbinding clears the bound fields and click listeners.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(NotificationEvent messageEvent) {
        int num = messageEvent.getMsg();
        // A count above 0 shows the number and the dot, e.g. 5 shows "5". Zero or a negative count
        // hides both.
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

    /**
     * The handler is bound to the looper of the thread that constructs the fragment and applies
     * the count from showMsgnum.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int num = msg.arg1;
            // Same rule as onMoonEvent, but the text is not reset when the badge is hidden.
            if (num > 0) {
                tvMsgnum.setVisibility(View.VISIBLE);
                ivRednum.setVisibility(View.VISIBLE);
                tvMsgnum.setText(num + "");
            }else if (num > 9) {
                ivRednum.setVisibility(View.VISIBLE);
            } else{
                tvMsgnum.setVisibility(View.GONE);
               ivRednum.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }


}
