/*
 * Lists DoctorFriendListBean1 entries fetched from the server through a BillingAdapter built with
 * the value 1, where SubscribeCheckFragment uses 2. initView sets up the RecyclerView, opens the
 * loading dialog and starts initDatas at once, which sends the login key as user_token. An empty
 * reply shows a single placeholder item of type 98; otherwise every entry is tagged 99 and shown.
 * The ButterKnife binding is made in onCreateView and released in onDestroyView.
 */
package ck.gz.shopnc.java.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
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
import ck.gz.shopnc.java.adapter.BillingAdapter;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.bean.DoctorFriendListBean1;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeBillingFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.recycleBillingMain)
    RecyclerView recycleBillingMain;
    /**
     * initView replaces this initial list with a new one before building the adapter, so the
     * adapter and the callbacks share the second list.
     */
    private List<MultiItemEntity> datas = new ArrayList<>();

    private BillingAdapter adapter;

    @Override
    protected void initView() {
        recycleBillingMain.setItemAnimator(new DefaultItemAnimator());
        recycleBillingMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        showLoadingDialog();
        datas = new ArrayList<>();
        adapter = new BillingAdapter(getActivity(), datas, 1);
        recycleBillingMain.setAdapter(adapter);
        initDatas();
    }

    private void initDatas() {
        String url = "https://www.medplatform.example/platform/DoctorOperationPatientApp/SelectFriend.do";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("user_token", App.getInstance().getLoginKey())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Closes the dialog and shows a fixed failure toast, leaving the list as
                        // it was.
                        Log.d("ContentValues", "onError: " + call.toString());
                        dismissLoadingDialog();
                        Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is parsed twice: first with org.json to check the data array,
                        // then with Gson into DoctorFriendListBean1. A reply without a data key,
                        // or text that is not JSON, throws JSONException before the list is
                        // touched and ends in the failure toast.
                        try {
                            dismissLoadingDialog();
                            JSONObject object = new JSONObject(response);
                            JSONArray data = object.getJSONArray("data");
                            // Cleared before refilling so that a repeated call does not append to
                            // the earlier result.
                            if (datas.size() > 0) {
                                datas.clear();
                            }
                            // An empty array gives one type-98 item instead of an empty list.
                            if (data.length() == 0) {
                                DoctorFriendListBean1.DataBean bean = new DoctorFriendListBean1.DataBean(98);
                                datas.add(bean);
                                adapter.setNewData(datas);
                            } else {
                                Gson gson = new Gson();
                                DoctorFriendListBean1 mainBean = gson.fromJson(response, DoctorFriendListBean1.class);
                                List<DoctorFriendListBean1.DataBean> list = mainBean.getData();
                                if (list.size() == 0) {
                                    DoctorFriendListBean1.DataBean bean = new DoctorFriendListBean1.DataBean(98);
                                    datas.add(bean);
                                } else {
                                    for (DoctorFriendListBean1.DataBean bean : list) {
                                        // Type 99 separates real entries from the type-98
                                        // placeholder built above.
                                        bean.setType(99);
                                        datas.add(bean);
                                    }
                                }
                                adapter.setNewData(datas);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds recycleBillingMain against the first inflated root; after onDestroyView unbinds,
        // that field is null.
        unbinder = ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
