/*
 * Lists the user's bills in a RecyclerView. initView shows the loading dialog, attaches
 * BillAdapterM to the shared datas list and calls initData, which fetches the bills for the App
 * member id from the QueryBill service. When the body contains "state":0, it is parsed with Gson
 * and its entries are appended to datas and handed to the adapter. The loading dialog is dismissed
 * on every outcome.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.BillAdapterM;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.BillBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BillActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recycleBill)
    RecyclerView recycleBill;
    private BillAdapterM adapter;
    /**
     * Shared with the adapter, which is built over this list and handed it again later through
     * setNewData.
     */
    private List<MultiItemEntity> datas;

    @Override
    protected void initView() {
        showLoadingDialog();
        tvTitle.setText("付款结果");
        recycleBill.setItemAnimator(new DefaultItemAnimator());
        recycleBill.setLayoutManager(new LinearLayoutManager(BillActivity.this));
        datas = new ArrayList<>();
        adapter = new BillAdapterM(datas, BillActivity.this);
        recycleBill.setAdapter(adapter);
        initData();
    }

    @Override
    public int getView() {
        return R.layout.activity_bill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initData() {
        // Clearing first means a repeated call replaces entries instead of duplicating them. The
        // adapter is not notified of the clear itself.
        datas.clear();
        String user_id = App.getInstance().getMemberID();
        String url = "http://clinic.example/service/WalletModular/QueryBill.do";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("user_id",user_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        Toast.makeText(BillActivity.this, "user_id", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG129","response="+response);
                        dismissLoadingDialog();
                        // Success is an exact substring match on "state":0; any other body shows
                        // the failure toast without being parsed.
                        if (response.contains("\"state\":0")){
                            BillBean bean = new Gson().fromJson(response, BillBean.class);
                            List<BillBean.DataBean>  data = bean.getData();
                            // addAll into a List<MultiItemEntity> compiles only because
                            // BillBean.DataBean is a MultiItemEntity, so each entry can supply its
                            // own item type to the adapter. An empty list leaves the RecyclerView
                            // empty with no message.
                            if (data.size()>0){
                                datas.addAll(data);
                                adapter.setNewData(datas);
                            }
                        }else {
                            Toast.makeText(BillActivity.this, "获取个人账单失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }

    @OnClick(R.id.ivTitleLeft)
    public void onViewClicked() {
        finishActivity();
    }
}
