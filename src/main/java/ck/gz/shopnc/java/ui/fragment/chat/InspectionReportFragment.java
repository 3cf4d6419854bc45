/*
 * Lists the uploaded files of one kind for the member given by the "id" argument. initView sets up
 * the list and adapter, registers with EventBus and loads; initDatas asks INSPECTREPORT_URL with
 * EmrMembers_id and getType, and on state 0 replaces the rows. An ImageData event with
 * UPLOADREPORT loads again. Subclasses change only getType.
 */
package ck.gz.shopnc.java.ui.fragment.chat;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.InspectionReportAdapterM;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.bean.InspectionReportBean;
import ck.gz.shopnc.java.bean.event.ImageData;
import ck.gz.shopnc.java.common.Constant;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 影像资料页的"检查报告"标签：按 "id" 参数（电子病历成员）列出上传的检查报告，上传成功（ImageData 81）后刷新
 */
public class InspectionReportFragment extends BaseFragment {

    @BindView(R.id.recycleBillingMain)
    RecyclerView recycleBillingMain;

    /**
     * The same list object is handed to the adapter, then cleared and refilled in place on each
     * load.
     */
    private List<MultiItemEntity> datas;
    private InspectionReportAdapterM adapter;
    String id;

    /**
     * 上传时的 type：检查报告 "1"，病历 "3"
     */
    protected String getType() {
        return "1";
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Without arguments, id stays null.
            id = bundle.getString("id");
        }
        recycleBillingMain.setItemAnimator(new DefaultItemAnimator());
        recycleBillingMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Dismissed in both callbacks of initDatas; reloads started by an event do not show the
        // dialog again.
        showLoadingDialog();
        datas = new ArrayList<>();
        adapter = new InspectionReportAdapterM(datas, getActivity());
        recycleBillingMain.setAdapter(adapter);
        // The guard keeps a second initView from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initDatas();
    }

    private void initDatas() {
        OkHttpUtils
                .get()
                .url(Constant.INSPECTREPORT_URL)
                .addParams("EmrMembers_id", id)
                .addParams("type", getType())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        // The dialog is dismissed first; the toast is skipped when the reply
                        // arrives after the fragment has left its activity.
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        // Same check as in onError: a late reply does not touch the list.
                        if (getActivity() == null) {
                            return;
                        }
                        InspectionReportBean bean = new Gson().fromJson(response, InspectionReportBean.class);
                        // State 0 means success; any other state shows the server's message and
                        // leaves the list as it was.
                        if (bean.getState() == 0) {
                            // Clearing first keeps repeated loads from adding the same rows twice.
                            datas.clear();
                            datas.addAll(bean.getData());
                            adapter.setNewData(datas);
                        } else {
                            Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageData event) {
        // Other ImageData messages are ignored. MedicalRecordsFragment inherits this check, so it
        // reloads on the same upload event.
        if (event.getMsg() == ImageData.UPLOADREPORT) {
            initDatas();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void fShow() {
    }

    @Override
    public void fHide() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_billing;
    }
}
