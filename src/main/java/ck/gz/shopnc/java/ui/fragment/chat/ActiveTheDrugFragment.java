/*
 * Lists the medications from a patient record passed in as JSON, ending with one footer row.
 * initView builds the list, the adapter and the footer. onCreateView reads the "mRespone" argument
 * and calls initData, which parses the JSON with Gson and rebuilds the shared list. initData
 * depends on those three objects existing already.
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
import ck.gz.shopnc.java.adapter.DrugAdapterM;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.bean.EMRDetailBean;
import ck.gz.shopnc.java.bean.HeaderFooterBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ActiveTheDrugFragment extends BaseFragment {
    @BindView(R.id.recycleActive)
    RecyclerView recycleActive;
    Unbinder unbinder;
    /**
     * Raw JSON taken from the arguments; it stays null when there is no bundle or no such key.
     */
    private String mRespone;
    /**
     * Shared with the adapter; initData clears and refills this same list.
     */
    private List<MultiItemEntity> datas;
    private DrugAdapterM adapter;
    /**
     * A single footer item, reused on every rebuild and always placed last.
     */
    private HeaderFooterBean footer;

    @Override
    protected void initView() {
        datas = new ArrayList<>();
        adapter = new DrugAdapterM(datas,getActivity());

        recycleActive.setItemAnimator(new DefaultItemAnimator());
        recycleActive.setLayoutManager(new LinearLayoutManager(getActivity()));
        footer =new HeaderFooterBean(98);
        // Makes the footer show before any data; initData clears it and appends it again.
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
        Bundle bundle = getArguments();
        if (null !=bundle){
            mRespone = bundle.getString("mRespone");
        }
        initData();
        return view;
    }

    private void initData() {
        // Clearing first removes the footer added in initView, so it appears only once.
        datas.clear();
        Log.d("TAG1710", "mRespone="+mRespone);
        //解析数据
        EMRDetailBean bean = new Gson().fromJson(mRespone, EMRDetailBean.class);
        // A null parse result, such as the one from a null mRespone, still shows the footer by
        // itself.
        if (bean == null) {
            datas.add(footer);
            adapter.setNewData(datas);
            return;
        }
        // Despite its name, this local holds PatientMedicationListBean entries.
        List<EMRDetailBean.DataBean.PatientMedicationListBean> patientillnessList = bean.getData().getPatientMedicationList();
        Log.d("TAG1710", "patientillnessList.size()="+patientillnessList.size());
        // Example: three medications give four rows, with the footer last.
        for (int i = 0; i < patientillnessList.size(); i++) {
            EMRDetailBean.DataBean.PatientMedicationListBean ibean = patientillnessList.get(i);
            datas.add(ibean);
        }
        datas.add(footer);
        adapter.setNewData(datas);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
