/*
 * Lists disease-history entries taken from a JSON string passed in the mRespone extra. Gson parses
 * the JSON into EMRDetailBean. Each DiseaseHistoryListBean becomes a row in a MultiItemEntity list
 * shared with InactiveDiseaseAdapterM. A single HeaderFooterBean is always appended as the last
 * row. The back icon closes the screen.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.InactiveDiseaseAdapterM;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.EMRDetailBean;
import ck.gz.shopnc.java.bean.HeaderFooterBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class InactiveDiseaseActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recycleInactiveDisease)
    RecyclerView recycleInactiveDisease;
    private InactiveDiseaseAdapterM adapter;
    /**
     * The same list object is given to the adapter in initView and refilled by initData.
     */
    private List<MultiItemEntity> datas;
    private HeaderFooterBean footer;
    private String mRespone;

    @Override
    protected void initView() {
        tvTitle.setText(R.string.inactive_disease);
        datas = new ArrayList<>();
        recycleInactiveDisease.setItemAnimator(new DefaultItemAnimator());
        recycleInactiveDisease.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InactiveDiseaseAdapterM(datas, this);
        // The footer is created once and reused: initData clears datas and re-adds this same
        // object at the end.
        footer = new HeaderFooterBean(98);
        datas.add(footer);
        recycleInactiveDisease.setAdapter(adapter);
    }

    @Override
    public int getView() {
        return R.layout.activity_inactive_disease;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The extra must be stored before initData runs, because initData parses this field.
        mRespone = getIntent().getStringExtra("mRespone");
        initData();
    }

    /**
     * Relies on datas, adapter and footer already existing from initView. If the extra lacks
     * data.diseaseHistoryList, only the footer is shown.
     */
    private void initData() {
        // Clearing first drops the footer that initView added, so the footer appears exactly once
        // after the rebuild.
        datas.clear();
        Log.d("TAG1710", "mRespone=" + mRespone);
        // Gson returns null for null or empty input, and the checks below turn that into an empty
        // list. Malformed JSON makes fromJson throw, and nothing here catches it.
        EMRDetailBean bean = new Gson().fromJson(mRespone, EMRDetailBean.class);
        List<EMRDetailBean.DataBean.DiseaseHistoryListBean> diseaseHistoryList = null;
        if (bean != null && bean.getData() != null) {
            diseaseHistoryList = bean.getData().getDiseaseHistoryList();
        }
        if (diseaseHistoryList == null) {
            diseaseHistoryList = new ArrayList<>();
        }
        Log.d("TAG1710", "diseaseHistoryList.size()=" + diseaseHistoryList.size());
        for (int i = 0; i < diseaseHistoryList.size(); i++) {
            EMRDetailBean.DataBean.DiseaseHistoryListBean ibean = diseaseHistoryList.get(i);
            datas.add(ibean);
        }
        datas.add(footer);
        // Hands the rebuilt list to the adapter. For example, two history entries give three rows:
        // the two entries, then the footer.
        adapter.setNewData(datas);
    }

    @OnClick(R.id.ivTitleLeft)
    public void onViewClicked() {
        finishActivity();
    }
}
