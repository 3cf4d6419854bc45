/*
 * Lists the active illnesses from a patient record passed in as JSON, followed by one footer row.
 * onCreateView reads the JSON from the "mRespone" argument and calls initData. initData parses it
 * with Gson and rebuilds the adapter's list. initView must already have created that list, the
 * adapter and the footer, because initData uses them without checks.
 */
package ck.gz.shopnc.java.ui.fragment.chat;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.ActiveDiseaseAdapterM;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.bean.EMRDetailBean;
import ck.gz.shopnc.java.bean.HeaderFooterBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ActiveDescribeFragment extends BaseFragment {
    @BindView(R.id.recycleActive)
    RecyclerView recycleActive;
    Unbinder unbinder;
    private List mdatas;
    /**
     * Raw JSON taken from the arguments; it stays null when there is no bundle or no such key.
     */
    private String mRespone;
    /**
     * Shared with the adapter; initData clears and refills this same list.
     */
    private List<MultiItemEntity> datas;
    private ActiveDiseaseAdapterM adapter;
    /**
     * A single footer item, reused on every rebuild and always appended last.
     */
    private HeaderFooterBean footer;

    @Override
    protected void initView() {
        datas = new ArrayList<>();
        adapter = new ActiveDiseaseAdapterM(datas,getActivity());

        recycleActive.setItemAnimator(new DefaultItemAnimator());
        recycleActive.setLayoutManager(new LinearLayoutManager(getActivity()));
        footer =new HeaderFooterBean(98);
        // Makes the footer show before any data; initData clears it and adds it back at the end.
        datas.add(footer);
        recycleActive.setAdapter(adapter);
    }

    @Override
    public void fShow() {

    }

    @Override
    public void fHide() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_active;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // With no bundle, mRespone stays null, Gson yields a null bean, and only the footer
        // appears.
        Bundle bundle = getArguments();
        if (null !=bundle){
            mRespone = bundle.getString("mRespone");
        }
        initData();
        return view;
    }

    private void initData() {
        // Clearing first removes the footer added in initView, so it is not shown twice.
        datas.clear();
        Log.d("TAG1710", "mRespone="+mRespone);
        //解析数据
        EMRDetailBean bean = new Gson().fromJson(mRespone, EMRDetailBean.class);
        // If mRespone lacks data.patientillnessList, only the footer is shown.
        List<EMRDetailBean.DataBean.PatientillnessListBean> patientillnessList = null;
        if (bean != null && bean.getData() != null) {
            patientillnessList = bean.getData().getPatientillnessList();
        }
        if (patientillnessList == null) {
            patientillnessList = new ArrayList<>();
        }
        Log.d("TAG1710", "patientillnessList.size()="+patientillnessList.size());
        // Example: two illnesses give datas = [illness0, illness1, footer], which is three rows.
        for (int i = 0; i < patientillnessList.size(); i++) {
            EMRDetailBean.DataBean.PatientillnessListBean ibean = patientillnessList.get(i);
            datas.add(ibean);
        }
        datas.add(footer);
        // Hands the same list back so the adapter redraws it.
        adapter.setNewData(datas);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
