/*
 * Lists the user's doctor friends so the user can pick who receives a piece of shared content.
 * initView reads the share payload from the launching intent: content, imageUrl, id and pathList.
 * It passes that payload, together with the shared datas list, to a ShareAdapter, then calls
 * initData. initData fetches the friend list using the login key. A successful response appends
 * each friend entry to datas and hands the list back to the adapter, so the adapter renders the
 * rows and carries the payload.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.ShareAdapter;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.DoctorFriendListBean;
import ck.gz.shopnc.java.view.RecyclerViewEmptySupport;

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

public class ShareActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recycle_share)
    RecyclerViewEmptySupport recycleShare;
    private static final String TAG = "ShareActivity";
    private ShareAdapter adapter;
    /**
     * Backing list for the adapter; it starts empty in initView and is filled only by the network
     * callback.
     */
    List<MultiItemEntity> datas;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView() {
        Intent intent = getIntent();
        datas = new ArrayList<>();
        String content = intent.getStringExtra("content");
        String imageUrl = intent.getStringExtra("imageUrl");
        // A missing extra yields -1, which becomes the string "-1" passed to the adapter.
        int id = intent.getIntExtra("id",-1);
        ArrayList<String> pathList = intent.getStringArrayListExtra("pathList");
        String id1 = String.valueOf(id);
        tvTitle.setText(R.string.choose_doctor);
        recycleShare.setItemAnimator(new DefaultItemAnimator());
        recycleShare.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before initData runs, because the response callback calls
        // adapter.setNewData.
        adapter = new ShareAdapter(datas,this,content,id1,imageUrl,pathList);
        recycleShare.setAdapter(adapter);

        initData();
    }

    private void initData() {
        String url = "http://www.app-server.example/app/DoctorOperationPatientApp/SelectFriend.do";
        OkHttpUtils.get().url(url).addParams("user_token", App.getInstance().getLoginKey()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d(TAG, "onError: "+call.toString());
                        Toast.makeText(ShareActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            // The "data" array is parsed first only to test whether it is empty.
                            // If the array is empty, the list stays empty. A missing or non-array
                            // "data" throws JSONException, which is caught below, so nothing is
                            // shown.
                            JSONArray data = new JSONObject(s).getJSONArray("data");
                            if (data.length()!=0){
                                // The same response string is parsed a second time with Gson into
                                // the typed bean used for the rows.
                                DoctorFriendListBean doctorFriendListBean = new Gson().fromJson(s, DoctorFriendListBean.class);
                                List<DoctorFriendListBean.DataBean> friendsList = doctorFriendListBean.getData();
                                int state = doctorFriendListBean.getState();
                                // Only state 0 fills the list; any other state is ignored without
                                // feedback.
                                if (state==0){
                                    // Entries are appended to datas, not swapped in, so anything
                                    // already in the list is kept.
                                    for (int j =0;j<friendsList.size(); j++){
                                        datas.add(friendsList.get(j));
                                    }
                                    adapter.setNewData(datas);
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
        return R.layout.activity_share;
    }

    /**
     * The title-bar back icon closes this screen.
     */
    @OnClick(R.id.ivTitleLeft)
    public void onViewClicked() {
        finishActivity();
    }
}
