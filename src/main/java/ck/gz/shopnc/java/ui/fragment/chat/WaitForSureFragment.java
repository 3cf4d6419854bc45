/*
 * Shows a paged list of records that a GET request returns for the login key with state 1, using
 * pull-to-refresh and load-more. Refresh, load-more and EventBus edit events all call initData
 * after adjusting the shared page counter: refresh and events set it to 1, load-more adds one.
 * Each request saves its own page number, and a reply whose number no longer matches page is
 * thrown away. Errors and non-success replies lower page again, so the next load-more repeats the
 * page that failed. Rows build up in datas, and setNewData hands that list back to the adapter
 * after every change.
 */
package ck.gz.shopnc.java.ui.fragment.chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.SubscribeRecordAdapter2;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.bean.SubscribedRecordBean;
import ck.gz.shopnc.java.eventbus.EditSubscribeEvent;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitForSureFragment extends BaseFragment {


    /**
     * Filled by ButterKnife in onCreateView and set back to null by unbind, so a late callback may
     * find it null.
     */
    @BindView(R.id.recycle_wait_for_sure)
    RecyclerView recycleWaitForSure;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    Unbinder unbinder;
    /**
     * Server records tagged 90, or one placeholder tagged 91 when page 1 is empty; the adapter was
     * constructed on this list.
     */
    private List<MultiItemEntity> datas;
    private SubscribeRecordAdapter2 adapter;
    /**
     * One-based page number for the next request; each decrement checks page > 1, so it never goes
     * below 1.
     */
    private int page = 1;

    @Override
    public void fShow() {

    }

    @Override
    protected void initView() {

        // The adapter and datas are created before initData runs, so the reply always has a list
        // to fill.
        recycleWaitForSure.setLayoutManager(new LinearLayoutManager(getActivity()));
        datas = new ArrayList<>();
        adapter = new SubscribeRecordAdapter2(datas);
        recycleWaitForSure.setAdapter(adapter);
        initData();
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Starts over at page 1; onResponse then clears the old rows rather than
                // appending.
                page = 1;
                initData();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Increased before the request so the new number is sent; a failure reduces it
                // again.
                page++;
                initData();
            }
        });
        // EventBus throws if this subscriber is registered twice, so the check protects a repeated
        // initView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //注册eventBus,获取发送的消息
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditSubscribeEvent msg) {
        String tag = "onEventMainThread收到了消息：" + msg.getMsg();
        page = 1;
        initData();
        showLoadingDialog();

    }

    private void initData() {
        String url = "https://www.clinic-booking.example/app/ReservationPatientApp/ReservationRecord.do";
        String loginKey = App.getInstance().getLoginKey();
        // Captures the requested page so that onResponse can tell whether a newer refresh or
        // load-more has replaced this request.
        final int requestPage = page;
        OkHttpUtils
                .get()
                .addParams("user_token", loginKey)
                .addParams("state", "1")
                .addParams("pageCurrent", String.valueOf(page))
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // After unbind this field is null, so the layout is used only if it is
                        // still bound.
                        if (smartRefresh != null) {
                            smartRefresh.finishLoadmore();
                            smartRefresh.finishRefresh();
                        }
                        // Undoes load-more: a failed page 4 sets page back to 3, and the next pull
                        // requests 4 again.
                        if (page > 1) {
                            page--;
                        }
                        Log.d("TAG:home", String.valueOf(e.getMessage()));
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Stopping the indicators before the staleness check ends the spinner
                            // even for discarded replies; an unbound layout throws here into the
                            // catch block.
                            smartRefresh.finishLoadmore();
                            smartRefresh.finishRefresh();
                            // Example: page 3 is requested, a refresh sets page to 1, and the page
                            // 3 reply sees 3 != 1 and is dropped.
                            if (requestPage != page) {
                                return;
                            }
                            dismissLoadingDialog();
                            Log.d("TAG:home", response);
                            Gson gson = new Gson();
                            // A malformed body or a missing data list throws, and the catch block
                            // handles it.
                            SubscribedRecordBean sBean = gson.fromJson(response, SubscribedRecordBean.class);
                            int state = sBean.getState();
                            // Only state 0 is success; any other state shows the server's message.
                            if (state == 0) {
                                List<SubscribedRecordBean.DataBean> kksBeanList = sBean.getData();
                                // An empty first page is shown as a single placeholder row, and
                                // the load-more setting is left as it was.
                                if (kksBeanList.size() == 0 && page == 1) {//如果第一页没有数据，则展示没有数据的样式
                                    datas.clear();
                                    SubscribedRecordBean.DataBean data = new SubscribedRecordBean.DataBean();
                                    data.setType(91);
                                    datas.add(data);
                                    adapter.setNewData(datas);
                                } else {
                                    // The page size is taken to be 10: 9 rows disable load-more,
                                    // 10 rows keep it enabled.
                                    if (kksBeanList.size() < 10) {//当数据小于10，即请求到最后一页了，关闭上拉加载功能
                                        smartRefresh.setEnableLoadmore(false);
                                    } else {
                                        smartRefresh.setEnableLoadmore(true);
                                    }
                                    // An empty later page adds nothing and keeps its raised page
                                    // number; load-more was already turned off above.
                                    if (kksBeanList.size() > 0) {//如果加载到了数据，则将之前缓存的数据清除，再更新数据
                                        // The first page replaces existing rows, while later pages
                                        // are appended.
                                        if (page == 1) {
                                            datas.clear();
                                        }
                                        for (SubscribedRecordBean.DataBean dataBean : kksBeanList) {
                                            dataBean.setType(90);
                                            datas.add(dataBean);//将有数据的目录存入缓存数据集合中，然后在更新界面
                                        }
                                        adapter.setNewData(datas);
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), sBean.getMessage(), Toast.LENGTH_SHORT).show();
                                if (page > 1) {
                                    page--;
                                }
                                dismissLoadingDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse or view errors lower page just as a failed request does.
                            if (page > 1) {
                                page--;
                            }

                            dismissLoadingDialog();

                        }
                    }
                });
    }

    @Override
    public void fHide() {

    }

    @Override
    protected int getLayoutId() {
        // The ids recycle_wait_for_sure and smartRefresh must exist in this layout.
        return R.layout.fragment_wait_for_sure;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view the base class created; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null; a second unbind throws.
        unbinder.unbind();
    }
}
