/*
 * Shows the user's orders in a pull-to-refresh list, fetched with only the login token as a
 * request parameter. initView sets up the list and its empty view, then calls loadData. Pull-down,
 * the adapter's refresh callback and any MessageEvent of type 10005 all call loadData again. Each
 * successful response refills the shared datas list in place and tells the adapter to redraw.
 * ButterKnife binds the views in onCreateView and nulls them in onDestroyView, so the HTTP
 * callbacks check smartRefresh for null before touching views.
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
 * Description: 全部订单
 */

public class AllFragment extends BaseFragment {
    private static final String TAG = "AllFragment";

    @BindView(R.id.recycleIndent)
    RecyclerViewEmptySupport recycleIndent;

    /**
     * Backing list for the adapter. loadData clears and refills this same instance, so the
     * adapter's reference to it stays valid across reloads.
     */
    private IndentAdapter1 adapter;
    private List<MultiItemEntity> datas;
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
     * Set in onCreateView and used in onDestroyView. Unbinding nulls the view fields, and the HTTP
     * callbacks use that null to tell that the view is gone.
     */
    Unbinder unbinder;


    @Override
    protected void initView() {
        // Either HTTP callback of the first loadData dismisses this dialog.
        showLoadingDialog();
        recycleIndent.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleIndent.setItemAnimator(new DefaultItemAnimator());
        datas = new ArrayList<>();
        adapter = new IndentAdapter1(datas);
        recycleIndent.setAdapter(adapter);
        recycleIndent.setEmptyView(emptyView);
        // The empty view gets this fragment's message and no retry button.
        tvAgainSearch.setVisibility(View.GONE);
        content.setText("你还没有添加过订单");
        //设置 是否开启上拉加载功能
        smartRefresh.setEnableLoadmore(false);
        //下拉刷新时重新加载
        smartRefresh.setOnRefreshListener(refreshlayout -> loadData());
        // Initial fetch. Pull-to-refresh calls loadData without showing the loading dialog; only
        // this path and the adapter callback show it.
        loadData();
        // When the adapter asks for a refresh, the list is fetched again behind a loading dialog.
        adapter.setOnRefreshListener(new IndentAdapter1.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showLoadingDialog();
                loadData();
            }
        });
        //注册Event
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws if the same subscriber registers twice, hence the isRegistered
            // check.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread, so loadData and its UI updates start there. Event types other than
     * 10005 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        if (event.getEventType() == 10005) {
            loadData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription lasts until onDestroy, beyond onDestroyView. A reload can therefore
        // finish after the views are unbound, which the callbacks' null checks cover.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sends an asynchronous GET and handles the result in the StringCallback. Failure stops the
     * refresh animation and shows a toast. Success parses the JSON with Gson and rebuilds datas.
     */
    private void loadData() {
        OkHttpUtils.get().url("https://api.shop.example/app/PurchaseModule/SelectOrderForm.do")
                .addParams("user_token", App.getInstance().getLoginKey())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "onError: " + call.toString());
                // finishRefresh and finishLoadmore stop the pull-to-refresh indicators. They are
                // skipped once the view has been unbound.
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
                // If the view was torn down, the response is dropped after the dialog is
                // dismissed.
                if (smartRefresh == null) {
                    return;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // An empty body leaves the current list as it was.
                if (!response.isEmpty()) {
                    IndentBean bean = new Gson().fromJson(response, IndentBean.class);
                    // Only state 0 rebuilds the list. Any other state shows the server's message
                    // as a toast.
                    int state = bean.getState();
                    if (state == 0) {
                        if (datas.size() > 0) {
                            datas.clear();
                        }
                        List<IndentBean.DataBean> data = bean.getData();
                        int size = data.size();
                        // Example: an empty data array gives datas one blank DataBean of type 91,
                        // while three orders give three items of type 90. The adapter receives a
                        // type for each item.
                        if (size == 0) {
                            IndentBean.DataBean dataBean = new IndentBean.DataBean();
                            dataBean.setType(91);
                            datas.add(dataBean);
                        } else {
                            for (IndentBean.DataBean dataBean : data) {
                                dataBean.setType(90);
                                datas.add(dataBean);
                            }
                        }
                        // The same list instance is passed back, then the adapter is notified that
                        // its contents changed.
                        adapter.setNewData(datas);
                        adapter.notifyDataSetChanged();
                    } else {
                        String message = bean.getMessage();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    /**
     * BaseFragment visibility hooks; this fragment does nothing on them.
     */
    @Override
    public void fShow() {

    }

    @Override
    public void fHide() {

    }

    @Override
    protected int getLayoutId() {
        // The same layout is used by every order-list fragment here, so the view ids bound below
        // must exist in it.
        return R.layout.vp_public_indent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class inflates the view. It must come before initView
        // uses the fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; later callbacks see smartRefresh as null.
        unbinder.unbind();
    }
}
