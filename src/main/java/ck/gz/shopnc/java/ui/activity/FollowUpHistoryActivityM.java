/*
 * Lists the follow-up history of one member, identified by the EmrMembers_id extra. initView reads
 * that id and attaches an adapter over the shared datas list to the RecyclerView. Then initData
 * fetches the history with a GET request carrying the id. A reply whose state is 0 has its entries
 * appended to datas and handed back to the adapter. Any other state, or a request error, shows a
 * failure toast. The back arrow closes the screen.
 */
package ck.gz.shopnc.java.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.FollowUpHistoryAdapterM;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.FollowUpHistoryBean;
import ck.gz.shopnc.java.bean.HeaderFooterBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FollowUpHistoryActivityM extends BaseActivity {
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.recycleHistory)
    RecyclerView recycleHistory;
    private FollowUpHistoryAdapterM adapter;
    private String mRespone;
    private HeaderFooterBean footer;
    /**
     * Backing list for the adapter. initView creates it before the adapter is built, and
     * onResponse appends to it.
     */
    private List<MultiItemEntity> datas;
    private String emrMembers_id;

    @Override
    protected void initView() {
        tvTitle.setText("随访记录");
        //获取上个界面传递过来的id
        Intent intent = getIntent();
        // This may be null if the extra is missing. It is passed unchanged to the adapter and as
        // the EmrMembers_id query parameter.
        emrMembers_id = intent.getStringExtra("EmrMembers_id");
        /*
            所有的数据
         */
        datas = new ArrayList<>();
        recycleHistory.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(FollowUpHistoryActivityM.this);
        recycleHistory.setLayoutManager(layoutManager);
        adapter = new FollowUpHistoryAdapterM(datas, FollowUpHistoryActivityM.this, emrMembers_id);
        recycleHistory.setAdapter(adapter);
        // The request is sent only after the adapter exists, because onResponse writes into
        // adapter.
        initData();
    }

    private void initData() {
        OkHttpUtils
                .get()
                .url("https://www.clinic-app.example/medapp/FollowUpIndex/QueryEmrMemberFUHistory.do")
                .addParams("EmrMembers_id",emrMembers_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a request error the list stays as it was.
                        Toast.makeText(FollowUpHistoryActivityM.this,"查询失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //解析数据
                        Gson gson = new Gson();
                        // A body that Gson cannot parse throws from here.
                        FollowUpHistoryBean bean = gson.fromJson(response, FollowUpHistoryBean.class);
                        int state = bean.getState();
                        // State 0 is treated as success. Entries are appended rather than replaced
                        // on each successful reply. The addAll compiles because DataBean is a
                        // MultiItemEntity.
                        if (state == 0){
                            List<FollowUpHistoryBean.DataBean> dbean = bean.getData();
                            datas.addAll(dbean);
                            adapter.setNewData(datas);
                        }else {
                            Toast.makeText(FollowUpHistoryActivityM.this,"查询失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public int getView() {
        return R.layout.activity_follow_up_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ivTitleLeft)
    public void onViewClicked() {
        finishActivity();
    }
}
