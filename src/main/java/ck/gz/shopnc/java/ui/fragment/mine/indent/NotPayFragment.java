/*
 * Shows the user's orders filtered by payment_state 1 in a pull-to-refresh list. initView sets up
 * the list, empty view and listeners, then fetches. Pull-down, the adapter's refresh callback and
 * MessageEvent type 10005 all call loadData. A successful response refills the shared datas list
 * in place. ButterKnife binds the views in onCreateView and nulls them in onDestroyView, and each
 * HTTP callback returns early once smartRefresh is null.
 */
package ck.gz.shopnc.java.ui.fragment.mine.indent;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.IndentAdapter1;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.bean.IndentBean;
import ck.gz.shopnc.java.entity.MessageEvent;
import ck.gz.shopnc.java.view.RecyclerViewEmptySupport;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 待付款订单
 */

public class NotPayFragment extends BaseFragment {
    private static final String TAG = "NotPayFragment";
    private IndentAdapter1 adapter;
    /**
     * Backing list for the adapter, cleared and refilled in place by loadData so the adapter's
     * reference stays valid.
     */
    private List<MultiItemEntity> datas;
    @BindView(R.id.recycleIndent)
    RecyclerViewEmptySupport recycleIndent;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.tv_again_search)
    TextView tvAgainSearch;
    @BindView(R.id.empty)
    View emptyView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Set in onCreateView and used in onDestroyView. The nulls that unbinding leaves are what the
     * callbacks test.
     */
    Unbinder unbinder;


    @Override
    protected void initView() {
        recycleIndent.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleIndent.setItemAnimator(new DefaultItemAnimator());
        datas = new ArrayList<>();
        adapter = new IndentAdapter1(datas);
        recycleIndent.setAdapter(adapter);
        recycleIndent.setEmptyView(emptyView);
        content.setText("没有待付款的订单");
        tvAgainSearch.setVisibility(View.GONE);
        // When the adapter asks for a refresh, the list is fetched again behind a loading dialog.
        adapter.setOnRefreshListener(new IndentAdapter1.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showLoadingDialog();
                loadData();
            }
        });
        //设置 是否开启上拉加载功能
        smartRefresh.setEnableLoadmore(false);
        //下拉刷新时重新加载
        smartRefresh.setOnRefreshListener(refreshlayout -> loadData());
        // The initial fetch shows no loading dialog.
        loadData();
        //注册Event
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws if the same subscriber registers twice, hence the isRegistered
            // check.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription lasts until onDestroy, beyond onDestroyView. A reload can therefore
        // complete on an unbound view, which the early returns cover.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        if (event.getEventType() == 10005) {
            loadData();
        }
    }

    /**
     * Sends an asynchronous GET with payment_state 1 and the login token. The result is handled in
     * the StringCallback, where success is parsed with Gson and rebuilds datas.
     */
    private void loadData() {
        OkHttpUtils.get().url("https://api.shop.example/app/PurchaseModule/SelectOrderForm.do")
                .addParams("payment_state", "1")
                .addParams("user_token", App.getInstance().getLoginKey())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "onError: " + call.toString());
                // The dialog is dismissed before the null check, so it closes even when the view
                // is gone. Toast and indicator calls are then skipped in that case.
                dismissLoadingDialog();
                if (smartRefresh == null) {
                    return;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                // A torn-down view drops the response after the dialog is dismissed.
                if (smartRefresh == null) {
                    return;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // An empty body leaves the list unchanged.
                if (!response.isEmpty()) {
                    // This clear notifies the adapter at once. With a non-zero state the list
                    // stays empty and no message is shown.
                    if (datas.size() > 0) {
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    }
                    IndentBean bean = new Gson().fromJson(response, IndentBean.class);
                    int state = bean.getState();
                    if (state == 0) {
                        // After the clear above this is already empty, so this branch does
                        // nothing.
                        if (datas.size() > 0) {
                            datas.clear();
                        }
                        List<IndentBean.DataBean> data = bean.getData();
                        int size = data.size();
                        // Example: an empty data array gives one blank DataBean of type 91, while
                        // four orders give four items of type 90.
                        if (size == 0) {
                            IndentBean.DataBean dataBean = new IndentBean.DataBean();
                            dataBean.setType(91);
                            datas.add(dataBean);
                        } else {
                            for (IndentBean.DataBean dataBean : data) {
                                dataBean.setType(90);
                                // Each order gets payment_state 1, the same value as the request
                                // filter, whatever the server returned.
                                dataBean.setPayment_state(1);
                                datas.add(dataBean);
                            }
                        }
                        // The same list instance is handed back to the adapter, followed by a full
                        // redraw.
                        adapter.setNewData(datas);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    /**
     * BaseFragment visibility hooks; nothing happens here.
     */
    @Override
    public void fShow() {

    }

    @Override
    public void fHide() {

    }

    @Override
    protected int getLayoutId() {
        // Shared layout; it must hold every id bound in this fragment.
        return R.layout.vp_public_indent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bound after the base class inflates the view and before initView reads the fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the pending callbacks detect through smartRefresh.
        unbinder.unbind();
    }
}
