/*
 * Lets the user search entries by title as they type and shows the results in a list. Each
 * non-empty edit sends a GET request carrying the member ID and the typed text, and the JSON reply
 * is parsed into SearchMessageList and put into a RecyclerView. The list datas is shared by the
 * activity and its adapter, and both are created in initView, which must run before any reply
 * arrives. A counter, searchSeq, tags each request so that only the reply to the latest edit
 * changes the list; clearing the field also bumps it, so replies that arrive late are dropped.
 */
package ck.gz.shopnc.java.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.SearchMessageAdapterM;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.SearchMessageList;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchMessageActivity extends BaseActivity {

    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.recycle_search_message)
    RecyclerView recyclerView;
    private SearchMessageAdapterM adapter;

    /**
     * Backing list given to the adapter in initView and refilled in place by each reply. It holds
     * MultiItemEntity so that result rows (type 101) and the empty placeholder (type 100) can
     * share one list.
     */
    private List<MultiItemEntity> datas;
    private static final String TAG = "SearchMessageActivity";
    /**
     * Raised once per request and once when the field is cleared. For example, typing "a" then "b"
     * sends requests 1 and 2, and a late reply to request 1 no longer matches and is ignored.
     */
    private int searchSeq;


    @Override
    public int getView() {
        return R.layout.activity_search_message;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void searchMessage(String s) {
        // Captures this request's number so the callback can check later whether a newer edit has
        // replaced it.
        final int seq = ++searchSeq;
        OkHttpUtils.get().url("http://api.example/app/InformationPlatformPatientApp/findPatientAppConsultEntityById.do")
                .addParams("patient_id",App.getInstance().getMemberID())
                .addParams("pedn_title",s)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "onError: "+call.toString());
                        Toast.makeText(SearchMessageActivity.this, "获取资讯列表失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply to an older edit would overwrite newer results, so it is
                        // discarded.
                        if (seq != searchSeq) {
                            return;
                        }
                        // An empty body leaves whatever the list currently shows unchanged.
                        if (!response.isEmpty()) {

                            // The previous results are removed first so that the new ones replace
                            // them instead of being appended.
                            if (datas.size()>0){

                                datas.clear();
                            }

                            SearchMessageList searchMessageList = new Gson().fromJson(response, SearchMessageList.class);
                            int state=searchMessageList.getState();

                            new ArrayList<>();
                            // A state of 0 is treated as a hit list. Every bean is tagged 101 so
                            // the multi-type adapter picks the result row layout for it.
                            if (state==0){

                                searchMessageList.setType(101);

                                List<SearchMessageList.DataBean> dataBeans = searchMessageList.getData();

                                for (SearchMessageList.DataBean dataBean:dataBeans ){

                                    dataBean.setType(101);

                                    datas.add(dataBean);
                                }
                                // Passes the same datas instance back to the adapter, so the
                                // adapter and the activity keep sharing one list.
                                adapter.setNewData(datas);
                            }else {
                                // placeholder item (type 100) shown when the search returns nothing
                                SearchMessageList.DataBean nodata=new SearchMessageList.DataBean(100);
                                datas.add(nodata);


                                adapter.setNewData(datas);

                            }

                        }
                    }
                });

    }



    @Override
    protected void initView() {
        datas=new ArrayList<>();
        adapter=new SearchMessageAdapterM(datas,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(SearchMessageActivity.this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        et_search.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every non-empty change, including each keystroke, starts a new request.
                if (!TextUtils.isEmpty(s.toString())){

                    searchMessage(s.toString());

                }else {
                    // Bumping the counter stops any pending reply from refilling the list after
                    // the user has cleared the field.
                    searchSeq++;
                    recyclerView.getLayoutManager().removeAllViews();
                    datas.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The back view closes this screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finishActivity();
    }
}
