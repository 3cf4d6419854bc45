/*
 * Lists the logged-in patient's diary entries in a pull-to-refresh list and links to the
 * diary-writing screen. Creation binds views and starts one GET request, while initView builds the
 * adapter over the shared datas list, which the request's callback clears and refills. Each
 * returned entry gets a row type from which of its three image fields are filled. An empty or
 * unsuccessful reply becomes a single placeholder row of type 94. Pull-to-refresh and
 * PersonAvatar1 events rerun the same request, with the EventBus subscription held from initView
 * until onDestroy.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.DiaryAdapter;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.DiaryBean;
import ck.gz.shopnc.java.bean.event.PersonAvatar1;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function: 我的日记
 */
public class MyDiaryActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.recycleDiary)
    RecyclerView recycleDiary;
    @BindView(R.id.smartDiary)
    SmartRefreshLayout smartDiary;
    /**
     * Single backing list shared with the adapter: each response clears and refills it, then hands
     * it back through setNewData.
     */
    private List<MultiItemEntity> datas;
    private DiaryAdapter adapter;
    @Override
    protected void initView() {
        // The dialog shown here is dismissed in the request's callbacks.
        showLoadingDialog();
        tvTitle.setText(R.string.myDiary);
        tvRight.setText(R.string.writeDiary);
        recycleDiary.setItemAnimator(new DefaultItemAnimator());
        recycleDiary.setLayoutManager(new LinearLayoutManager(this));
        datas = new ArrayList<>();
        adapter = new DiaryAdapter(datas, this);
        recycleDiary.setAdapter(adapter);
        // Pulling down re-runs the same request; its response clears the list first, so a refresh
        // replaces the rows instead of appending to them.
        smartDiary.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                InitData();
            }
        });
        // Pairs with the unregister in onDestroy; while registered, each PersonAvatar1 event
        // reloads the diary list.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getView() {
        return R.layout.activity_my_diary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Starts the first load; the callback writes to datas and adapter, so both must exist by
        // the time a response arrives.
        InitData();
    }

    /**
     * The back icon closes the screen; the right-hand title text opens WriteDiaryActivity.
     */
    @OnClick({R.id.ivTitleLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.tvRight:
                startActivity(new Intent(this, WriteDiaryActivity.class));
                break;
        }
    }

    /**
     * Fetches the diaries for the current member ID and rebuilds the list in the callback. On
     * error the list is left as it was, and only the loading and refresh indicators are stopped.
     */
    private void InitData() {
        String user_id = App.getInstance().getMemberID();
        OkHttpUtils.get()
                .url("https://www.medapp.example/app/PersonalDataContorller/findPatientDiaryBeanById.do")
                .addParams("patient_id",user_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        // Both refresh and load-more are finished, so the indicator stops
                        // whichever gesture started the request.
                        smartDiary.finishRefresh();
                        smartDiary.finishLoadmore();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG130","response="+response);
                        dismissLoadingDialog();
                        smartDiary.finishRefresh();
                        smartDiary.finishLoadmore();
                        // Cleared when the response arrives, just before the rows are rebuilt and
                        // handed to the adapter, so repeated loads from refresh or events never
                        // duplicate rows.
                        datas.clear();
                        // Success is judged by a substring match on the raw text, not by parsing;
                        // any reply without it falls to the placeholder branch below.
                        if (response.contains("\"state\":0")) {
                            Gson gson = new Gson();
                            DiaryBean bean = gson.fromJson(response, DiaryBean.class);
                            List<DiaryBean.DataBean> list = bean.getData();
                            // An empty data array yields one bean of type 94, so the adapter has a
                            // row for the empty state.
                            if (list.size() == 0) {//无日记
                                DiaryBean.DataBean bean1 = new DiaryBean.DataBean();
                                bean1.setType(94);
                                datas.add(bean1);
                                adapter.setNewData(datas);
                            } else {
                                for (int i = 0; i < list.size(); i++) {
                                    DiaryBean.DataBean dbean = list.get(i);

                                    // Row type comes from which image fields are non-empty: only
                                    // image1 gives 91, image2 set with image3 empty gives 92
                                    // whatever image1 holds, all three give 93, and none gives 90.
                                    // For example, image1 "a", image2 "b", image3 "" fails the
                                    // first test and takes 92.
                                    if ((TextUtils.isEmpty(dbean.getPd_image2()) &TextUtils.isEmpty(dbean.getPd_image3()))&!TextUtils.isEmpty(dbean.getPd_image1())) {
                                        dbean.setType(91);
                                    } else if (!TextUtils.isEmpty(dbean.getPd_image2()) & TextUtils.isEmpty(dbean.getPd_image3())) {
                                        dbean.setType(92);
                                    } else if (!TextUtils.isEmpty(dbean.getPd_image1()) & !TextUtils.isEmpty(dbean.getPd_image2())
                                            & !TextUtils.isEmpty(dbean.getPd_image3())) {
                                        dbean.setType(93);
                                    } else if (TextUtils.isEmpty(dbean.getPd_image2()) &
                                            TextUtils.isEmpty(dbean.getPd_image3()) & TextUtils.isEmpty(dbean.getPd_image1())) {
                                        dbean.setType(90);
                                    }
                                    datas.add(dbean);
                                }
                                adapter.setNewData(datas);
                                smartDiary.finishRefresh();
                                Log.d("TAG130","response1="+response);
                            }
                        } else{//无日记
                            DiaryBean.DataBean bean1 = new DiaryBean.DataBean();
                            bean1.setType(94);
                            datas.add(bean1);
                            adapter.setNewData(datas);
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread so the reload starts from the UI thread; the event's contents
     * are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(PersonAvatar1 messageEvent) {
        InitData();
    }
}
