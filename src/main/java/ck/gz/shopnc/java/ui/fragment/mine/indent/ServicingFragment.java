/*
 * Shows the user's orders with payment state 2 in a pull-to-refresh list. initView sets up the
 * list with an empty view and wires three triggers to loadData: the pull gesture, the adapter's
 * own refresh callback, and an EventBus MessageEvent of type 10005. loadData fetches the orders
 * over HTTP with the login key from App and, when the reply's state is 0, refills the shared datas
 * list that the adapter displays. The view fields are bound in onCreateView and nulled in
 * onDestroyView, so the network callbacks check smartRefresh for null before touching any view.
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

public class ServicingFragment extends BaseFragment {
    private static final String TAG = "ServicingFragment";
    Unbinder unbinder;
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
     * Backing list given to the adapter; loadData clears and refills this same instance rather
     * than replacing it.
     */
    private List<MultiItemEntity> datas;
    private IndentAdapter1 adapter;

    @Override
    public void fShow() {

    }

    @Override
    public void fHide() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.vp_public_indent;
    }

    @Override
    protected void initView() {
        recycleIndent.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleIndent.setItemAnimator(new DefaultItemAnimator());
        datas = new ArrayList<>();
        adapter = new IndentAdapter1(datas);
        recycleIndent.setAdapter(adapter);
        recycleIndent.setEmptyView(emptyView);
        content.setText("没有服务中的订单");
        tvAgainSearch.setVisibility(View.GONE);
        loadData();
        adapter.setOnRefreshListener(new IndentAdapter1.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only this trigger shows the loading dialog; both of loadData's callbacks dismiss
                // it, on success and on error.
                showLoadingDialog();
                loadData();
            }
        });
        // Load-more is turned off because loadData fetches the whole list in one request with no
        // paging parameter.
        smartRefresh.setEnableLoadmore(false);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        // The check keeps a repeat initView from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView lets an event reach loadData after the
        // views are unbound; its callbacks handle that through the smartRefresh null check.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        // Only type 10005 reloads the list; every other MessageEvent is ignored.
        if (event.getEventType() == 10005) {
            loadData();
        }
    }

    private void loadData() {
        // payment_state 2 selects the orders for this list, and the same value is written back
        // onto each returned row.
        OkHttpUtils.get().url("https://www.shop.example/app/PurchaseModule/SelectOrderForm.do")
                .addParams("user_token", App.getInstance().getLoginKey())
                .addParams("payment_state", "2")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "onError: " + call.toString());
                // smartRefresh is null once onDestroyView has unbound the views, so this guard
                // keeps a late error from touching a released layout.
                if (smartRefresh != null) {
                    smartRefresh.finishRefresh();
                    smartRefresh.finishLoadmore();
                }
                dismissLoadingDialog();
                Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                // The dialog is dismissed before this check, so it closes even when the views are
                // already unbound and nothing else is updated.
                if (smartRefresh == null) return;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // An empty body returns early and leaves the previous rows on screen.
                if (response.isEmpty()) return;
                // The list is cleared before parsing, so a reply whose state is not 0 leaves the
                // list empty.
                if (datas.size() > 0) {
                    datas.clear();
                    adapter.notifyDataSetChanged();
                }
                IndentBean bean = new Gson().fromJson(response, IndentBean.class);
                int state = bean.getState();
                if (state == 0) {
                    if (datas.size() > 0) datas.clear();
                    List<IndentBean.DataBean> data = bean.getData();
                    int size = data.size();
                    // An empty result becomes one row of type 91; real orders each become a type
                    // 90 row. For example, 0 orders gives one type 91 row, and 3 orders give three
                    // type 90 rows.
                    if (size == 0) {
                        IndentBean.DataBean dataBean = new IndentBean.DataBean();
                        dataBean.setType(91);
                        datas.add(dataBean);
                    } else {
                        for (IndentBean.DataBean dataBean : data) {
                            dataBean.setType(90);
                            dataBean.setPayment_state(2);
                            datas.add(dataBean);
                        }
                    }

                    // datas is the same list the adapter was built with, so setNewData hands back
                    // that instance, now refilled.
                    adapter.setNewData(datas);
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from rootView through ServicingFragment_ViewBinding; the
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the fragment, its data list and its EventBus registration
        // stay in place.
        unbinder.unbind();
    }

}
