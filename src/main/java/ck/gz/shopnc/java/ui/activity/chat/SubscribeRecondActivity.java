/*
 * Shows the signed-in user's appointment records in a list. initView sets up the
 * RecyclerViewEmptySupport with a linear layout, an adapter backed by the shared datas list and
 * the empty placeholder, then calls initData. initData sends a GET with the login key as
 * user_token. When the response's state is 0, its callback clears datas, refills it from the
 * Gson-parsed body and notifies the adapter; any other state leaves the list as it was. The
 * adapter and the callback share the same datas instance, so it must be changed in place, not
 * replaced.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.SubscribeRecordAdapter;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.SubscribeRecordBean;
import ck.gz.shopnc.java.view.RecyclerViewEmptySupport;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 预约记录
 * */
public class SubscribeRecondActivity extends BaseActivity {



    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recycleRecord)
    RecyclerViewEmptySupport recycleRecord;
    /**
     * Backing list passed to the adapter by reference; the response callback clears and refills
     * this same instance, and the adapter sees the change after notifyDataSetChanged.
     */
    private List<SubscribeRecordBean.DataBean> datas;
    private SubscribeRecordAdapter adapter;

    @Override
    protected void initView() {
        tvTitle.setText(R.string.subscribeRecond);
        // Both request callbacks in initData dismiss this dialog, whether the request fails or
        // returns.
        showLoadingDialog();
        recycleRecord.setLayoutManager(new LinearLayoutManager(this));
        recycleRecord.setItemAnimator(new DefaultItemAnimator());
        datas = new ArrayList<>();
        adapter = new SubscribeRecordAdapter(this, datas);
        recycleRecord.setAdapter(adapter);
        // The empty view's picture and text are set just below, before the request starts, so the
        // placeholder reads correctly if no records come back.
        recycleRecord.setEmptyView(empty);

        ((ImageView) findViewById(R.id.iv_picture)).setImageResource(R.drawable.pic_blank);
        ((TextView) findViewById(R.id.content)).setText("暂无预约记录");
        ((TextView) findViewById(R.id.tv_again_search)).setVisibility(View.GONE);
        initData(empty);
    }


    private void initData(View empty) {
        String url = "http://www.clinic.example/app/ReservationPatientApp/ReservationRecord.do";
        String loginKey = App.getInstance().getLoginKey();


        OkHttpUtils.get().addParams("user_token", loginKey).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("TAG:home", String.valueOf(e.getMessage()));
                dismissLoadingDialog();
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    dismissLoadingDialog();
                    Log.d("TAG:home",response);
                    JSONObject object = new JSONObject(response);
                    // getInt throws JSONException when state is missing or not a number, and the
                    // catch below logs it; only state 0 touches the list.
                    int state = object.getInt("state");
                    if(state == 0){
                        JSONArray data = object.getJSONArray("data");
                        // Clearing first makes a repeated load replace the records instead of
                        // appending to them.
                        if(datas.size()>0){
                            datas.clear();
                        }
                        if(data.length() == 0){
                            //当前没有预约记录
                            adapter.deleteData();
                            adapter.notifyDataSetChanged();
                        }else{
                            //存在预约记录，将预约记录解析出来显示到列表中
                            Gson gson = new Gson();
                            // The whole response is parsed a second time, now into the bean,
                            // because the JSONObject pass above only read state and the array
                            // length.
                            SubscribeRecordBean bean = gson.fromJson(response,SubscribeRecordBean.class);
                            List<SubscribeRecordBean.DataBean> subscribeRecordList =
                                    bean.getData();
                            datas.addAll(subscribeRecordList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    @Override
    public int getView() {
        return R.layout.activity_subscribe_recond;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this instance through
        // SubscribeRecondActivity_ViewBinding.
        ButterKnife.bind(this);
    }
    @OnClick(R.id.ivTitleLeft)
    public void onViewClicked() {
        finish();
    }
}
