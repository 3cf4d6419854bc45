/*
 * Lists the patient's notifications fetched from the server, with an empty-state view whose
 * picture and text switch between a no-notifications message and a failure message. initView sets
 * up the list, adapter and empty view, then calls loadDatas. loadDatas requests the notifications
 * with the login key and, in its callback, refills mdatas and notifies the adapter. A failed
 * request or a non-zero state in the reply both switch the empty view to the no-connection picture
 * and failure text.
 */
package ck.gz.shopnc.java.ui.activity.message;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.NotificationCenterAdapter;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.NotificationCenterBean;
import ck.gz.shopnc.java.interfacee.OnItemClickLitener;
import ck.gz.shopnc.java.view.RecyclerViewEmptySupport;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NotificationCenterActivity extends BaseActivity {

    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.recycleNotification)
    RecyclerViewEmptySupport recycleNotification;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.tv_again_search)
    TextView tvAgainSearch;
    @BindView(R.id.empty)
    View emptyView;
    private NotificationCenterAdapter adapter;
    /**
     * The adapter is built around this instance, so updates go through clear and addAll on it
     * followed by notifyDataSetChanged.
     */
    private List<NotificationCenterBean.DataBean> mdatas = new ArrayList<>();
    @Override
    protected void initView() {
        tvTitle.setText(R.string.notificationCenter);
        showLoadingDialog();
        recycleNotification.setLayoutManager(new LinearLayoutManager(NotificationCenterActivity.this));
        recycleNotification.setItemAnimator(new DefaultItemAnimator());
        // Replaced here before the adapter is created, so the adapter and the callbacks in
        // loadDatas share this new list.
        mdatas = new ArrayList<>();
        adapter = new NotificationCenterAdapter(NotificationCenterActivity.this, mdatas);
        recycleNotification.setAdapter(adapter);
        // Registered as the list's empty view; the next lines give it the default picture and text
        // for when there are no notifications.
        recycleNotification.setEmptyView(emptyView);
        ivPicture.setImageResource(R.drawable.pic_blank);
        content.setText(R.string.don_not_notification);
        tvAgainSearch.setVisibility(View.GONE);
        loadDatas();
        adapter.setOnItemClickListener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Sends the login key as user_token; both callbacks close the loading dialog opened in
     * initView.
     */
    private void loadDatas() {
        String loginKey = App.getInstance().getLoginKey();
        String url = "http://www.medapp.example/medapp/MessageNotification/QueryMessagePatient.do";
        OkHttpUtils.get().url(url).addParams("user_token", loginKey).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                Toast.makeText(NotificationCenterActivity.this, "查询数据失败", Toast.LENGTH_SHORT).show();
                ivPicture.setImageResource(R.drawable.pic_nowifi);
                adapter.deleteView();
                content.setText("查询数据失败");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                Gson gson = new Gson();
                // The reply is parsed into NotificationCenterBean; state 0 means success and any
                // other value is treated as a failure.
                NotificationCenterBean notificationCenterBean = gson.fromJson(response, NotificationCenterBean.class);
                int state = notificationCenterBean.getState();
                // Existing items are dropped whatever the state, so after a failure reply the list
                // ends empty.
                if (mdatas.size() > 0) {
                    mdatas.clear();
                }
                if (state == 0) {
                    List<NotificationCenterBean.DataBean> data = notificationCenterBean.getData();
                    // For example, a reply holding three entries fills three rows, while an empty
                    // data list leaves mdatas empty and calls deleteView instead.
                    if (data.size() > 0) {
                        mdatas.addAll(data);
                    } else {
                        adapter.deleteView();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(NotificationCenterActivity.this, "查询数据失败", Toast.LENGTH_SHORT).show();
                    ivPicture.setImageResource(R.drawable.pic_nowifi);
                    adapter.deleteView();
                    content.setText("查询数据失败");
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getView() {
        return R.layout.activity_notification_center;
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
}
