/*
 * Loads the record list for the member ID held by App into a RecyclerView. For level "1" members
 * it also fetches a service price that enables the iv_show shortcut. onCreate starts initData,
 * whose callback rebuilds the shared datas list and hands it to EmrAdapterM. initView creates that
 * list and adapter and registers with EventBus, so every PersonAvatar2 event reruns initData.
 * getPrice stores the price in money and passes it to the adapter, and the iv_show click forwards
 * money to a web page.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.EmrAdapterM;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.EmrBean;
import ck.gz.shopnc.java.bean.HeaderFooterBean;
import ck.gz.shopnc.java.bean.event.PersonAvatar2;
import ck.gz.shopnc.java.ui.activity.WebViewActivity;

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
import org.json.JSONException;
import org.json.JSONObject;

public class EMRActivity extends BaseActivity{

    @BindView(R.id.iv_show)
    ImageView iv_show;
    @BindView(R.id.recycleTabView)
    RecyclerView recycleTabView;
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;

    /**
     * Backing list shared with the adapter: initData clears and refills this same instance on each
     * response, then passes it to setNewData.
     */
    private List<MultiItemEntity> datas;
    private EmrAdapterM adapter;
    /**
     * Raw body of the last response that carried at least one record; it is written only in that
     * branch of initData.
     */
    private String mResponse;
    private List<ImageView> list_delete;
    private List<ImageView>list_bloms;
    /**
     * Price text from getPrice; it stays null unless the level is "1" and the price request
     * returns state 0, and while it is empty the iv_show click does nothing.
     */
    private String money;
    @Override
    protected void initView() {
        showLoadingDialog();
        getIntent().getIntExtra("banner", 0);
        tvTitle.setText(R.string.EMS);
        tvRight.setText(R.string.add_member);
        recycleTabView.setLayoutManager(new LinearLayoutManager(this));
        recycleTabView.setItemAnimator(new DefaultItemAnimator());
        datas = new ArrayList<>();
        adapter = new EmrAdapterM(datas,this);
        recycleTabView.setAdapter(adapter);
        // Only level "1" members request the price, so for everyone else money is never set.
        if (App.getInstance().getLevel().equals("1")){
            getPrice();
        }
        EventBus.getDefault().register(this);
    }
    /**
     * Asks the service-information endpoint for one named value and reads that same key back out
     * of the data object.
     */
    private void getPrice(){
        StringBuffer buffer = new StringBuffer();
        final String str1 = "ElectronicMedicalRecord_Money";
        // nameList is a JSON array written by hand: with str1 above, the buffer reads
        // ["ElectronicMedicalRecord_Money"], and substring(0, length) copies all of it.
        buffer.append("[").append("\"").append(str1).append("\"").append("]");
        String nameArray=buffer.substring(0,buffer.length());
        OkHttpUtils.get().url("http://www.clinic.example/app/ServiceModular/listQueryServiceInformation.do")
                .addParams("nameList",nameArray)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(EMRActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String response, int id) {
                // A body that is not valid JSON, or lacks state or the key, is only logged: money
                // stays unset and no toast appears, unlike the onError and nonzero-state paths.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int state = jsonObject.getInt("state");
                    if (state == 0){
                        JSONObject data = jsonObject.getJSONObject("data");
                        money = data.getString("ElectronicMedicalRecord_Money");
                        adapter.setMoney(money);
                    }else {
                        Toast.makeText(EMRActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public int getView() {
        return R.layout.activity_emr;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops this finished activity from receiving further PersonAvatar2 events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread (PersonAvatar2 event) {
        initData();
    }

    @OnClick({R.id.ivTitleLeft,R.id.tvRight,R.id.iv_show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.iv_show:
                // Without a fetched price the click is ignored, so members who are not level "1"
                // cannot open this page from here.
                if (!TextUtils.isEmpty(money)){
                    Intent intent = new Intent(EMRActivity.this, WebViewActivity.class);
                    intent.putExtra("title","电子病历维护");
                    intent.putExtra("url","http://www.clinic.example/app/AppHtml/PatientApp/4.html");
                    intent.putExtra("priceType1",money);
                    intent.putExtra("type",8);
                    startActivity(intent);
                }
                break;
            case R.id.tvRight:
                    // The right title text, labelled with add_member, opens PatientInfoActivity
                    // with type 0; this list reloads afterwards only if a PersonAvatar2 event
                    // arrives.
                    Intent intent = new Intent(EMRActivity.this, PatientInfoActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The record request starts here, before ButterKnife.bind; its callback touches datas,
        // adapter and the loading dialog, not the bound view fields.
        initData();
        ButterKnife.bind(this);
    }

    /**
     * Fetches the records for the member ID held by App and rebuilds the list: an optional leading
     * item, then either the records plus a closing item or a single empty-state item.
     */
    private void initData(){
        String user_id = App.getInstance().getMemberID();
        OkHttpUtils.get().url("https://www.clinic.example/app/EmrMembersRecord/findEmrMembersById.do")
                .addParams("patient_id",user_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the list is left exactly as it was.
                dismissLoadingDialog();
                Toast.makeText(EMRActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG156","response="+response);
                dismissLoadingDialog();
                // Clearing first keeps a refresh from appending a second copy of the previous
                // list.
                if(datas.size()>0){
                    datas.clear();
                }
                String level = App.getInstance().getLevel();
                // Level 1 members get a HeaderFooterBean of type 98 at the top, whichever branch
                // follows.
                if (Integer.parseInt(level) == 1){
                    HeaderFooterBean headerFooterBean = new HeaderFooterBean(98);
                    datas.add(headerFooterBean);
                }
                // Success is a substring test on the raw text, so only the compact form "state":0
                // counts; any other body takes the else branch.
                if (response.contains("\"state\":0")){
                    EmrBean emrBean = new Gson().fromJson(response, EmrBean.class);
                    List<EmrBean.DataBean> list = emrBean.getData();
                    // An empty data array is handled like a failed lookup: a type 100 item follows
                    // any leading item, so a level 1 member with no records sees [98, 100].
                    if(list.size()==0){
                        HeaderFooterBean headerFooterBean = new HeaderFooterBean(100);
                        datas.add(headerFooterBean);
                        adapter.setNewData(datas);
                    }else {
                        // Records are appended in server order, then a type 97 item closes the
                        // list; a level 1 member with two records gets [98, record, record, 97].
                        for(int i = 0;i<list.size();i++){
                            datas.add(list.get(i));

                        }
                        HeaderFooterBean headerBean = new HeaderFooterBean(97);
                        datas.add(headerBean);
                        adapter.setNewData(datas);
                        mResponse = response;
                    }
                } else {
                    dismissLoadingDialog();
                    // Every non-success body also ends with the type 100 item, giving [100] for
                    // other levels and [98, 100] for level 1.
                    HeaderFooterBean headerFooterBean = new HeaderFooterBean(100);
                    datas.add(headerFooterBean);
                    adapter.setNewData(datas);
                }

            }
        });
    }

}
