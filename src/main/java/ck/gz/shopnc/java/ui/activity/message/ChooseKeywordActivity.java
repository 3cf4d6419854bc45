/*
 * Shows a three-column grid of keyword labels inside a pull-to-refresh layout, with a back arrow
 * and a save text in the title bar. initView sets up the grid and adapter and then fills the datas
 * list through loadDatas. The same loadDatas runs again on pull-to-refresh and each time the
 * activity restarts. It edits the list instance that was handed to the adapter and then notifies
 * the adapter.
 */
package ck.gz.shopnc.java.ui.activity.message;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.ChooseKeywordAdapter;
import ck.gz.shopnc.java.base.BaseActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseKeywordActivity extends BaseActivity {

    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.recycleChooseKeyword)
    RecyclerView recycleChooseKeyword;
    @BindView(R.id.smallRefreshChooseKeyword)
    SmartRefreshLayout smallRefreshChooseKeyword;
    private ChooseKeywordAdapter adapter;
    /**
     * Passed to the adapter once in initView; loadDatas clears and refills this same instance
     * rather than assigning a new list.
     */
    private List<String> datas = new ArrayList<>();
    @Override
    protected void initView() {
        showLoadingDialog();
        tvRight.setText(R.string.Save);
        tvTitle.setText(R.string.ChooseKeyword);
        recycleChooseKeyword.setItemAnimator(new DefaultItemAnimator());
        recycleChooseKeyword.setLayoutManager(new GridLayoutManager(ChooseKeywordActivity.this, 3, GridLayoutManager.VERTICAL, false));


        adapter = new ChooseKeywordAdapter(ChooseKeywordActivity.this, datas);
        recycleChooseKeyword.setAdapter(adapter);
        // Only pull-down refresh is used here; load-more is switched off because there is nothing
        // to page through.
        smallRefreshChooseKeyword.setEnableLoadmore(false);
        loadDatas();
        smallRefreshChooseKeyword.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadDatas();
            }
        });
    }

    /**
     * Rebuilds the list with 26 copies of one fixed string, notifies the adapter, ends any running
     * refresh animation and closes the loading dialog. It runs synchronously, so the dialog opened
     * in initView closes within the same initView call.
     */
    private void loadDatas() {
        datas.clear();
        for (int i = 0; i < 26; i++) {
            datas.add("肺气肿");
        }
        adapter.notifyDataSetChanged();
        smallRefreshChooseKeyword.finishRefresh();
        dismissLoadingDialog();
    }


    /**
     * Reloads the list each time the activity comes back after being stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadDatas();
    }

    @Override
    public int getView() {
        return R.layout.activity_choose_keyword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Both title-bar views route here; the back arrow closes the screen.
     */
    @OnClick({R.id.ivTitleLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.tvRight:
                break;
        }
    }
}
