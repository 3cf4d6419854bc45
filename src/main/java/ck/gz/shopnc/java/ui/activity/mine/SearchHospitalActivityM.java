/*
 * Lets the user search a paged hospital list from the server, or type a hospital name by hand.
 * initView builds the adapter over the shared datas list and loads page 1. After that, each text
 * edit resets to page 1 and each load-more swipe bumps the page, and both paths call
 * searchHospital. searchHospital sends the keyword, login token, page and page size. A sequence
 * counter makes only the most recent request's reply change the list or the page number.
 * Confirming the hand-typed name posts a MessageEvent carrying the position received in the
 * launching intent, then closes the screen.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.SearchHospitalAdapterM;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.SearchHospitalBean;
import ck.gz.shopnc.java.entity.MessageEvent;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SearchHospitalActivityM extends BaseActivity {


    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.id_recyclerview)
    RecyclerView idRecyclerview;

    @BindView(R.id.smart_search_hospital)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.selfname)
    TextView selfname;
    @BindView(R.id.emptylistView)
    LinearLayout emptylistView;
    @BindView(R.id.back)
    TextView back;

    private SearchHospitalAdapterM adapter;
    /**
     * Backing list shared with the adapter; cleared when page 1 arrives and appended to for later
     * pages.
     */
    private List<MultiItemEntity> datas;
    /**
     * Position supplied by the launching screen under "adapterPosition" (0 if absent); handed to
     * the adapter and echoed back in the event posted from the dialog.
     */
    private int adapterPosition;
    /**
     * 1-based page sent as pageNumber; rolled back by one when a later page fails or returns a
     * non-success reply.
     */
    private int page=1;
    /**
     * Page size sent as dataNumber; a reply with fewer rows than this is treated as the last page.
     */
    private int dataNumber=16;
    private String keyword="";
    /**
     * Bumped once per request; callbacks compare it with the value they captured, so a reply from
     * a superseded request is ignored.
     */
    private int searchSeq=0;

    @Override
    protected void initView() {
        //创建默认的线性LayoutManager
        idRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        idRecyclerview.setItemAnimator(new DefaultItemAnimator());
        datas = new ArrayList<>();
        adapterPosition = getIntent().getIntExtra("adapterPosition",0);
        adapter = new SearchHospitalAdapterM(datas,this,adapterPosition);
        // First load runs with an empty keyword, so no hospital_name is sent.
        searchHospital();
        idRecyclerview.setAdapter(adapter);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("TAG129","s="+s);
                // Every edit restarts from page 1, and any request still in flight becomes stale
                // through searchSeq.
                keyword=s.toString();
                page = 1;
                searchHospital();
            }
        });
        // Pull-to-refresh is off; only load-more paging is used.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; the callbacks undo it if that page
                // fails.
                page++;
                searchHospital();
            }
        });
    }

    private void searchHospital(){
        Map<String, String> map = new HashMap<>();
        // An empty keyword leaves hospital_name out entirely rather than sending an empty value.
        if(!TextUtils.isEmpty(keyword))
        map.put("hospital_name",keyword);
        map.put("user_token", App.getInstance().getLoginKey());
        map.put("pageNumber",page+"");
        map.put("dataNumber",dataNumber+"");
        String url = "https://www.medapp.example/medapp/DoctorOperationPatientApp/SelectHospitalLibrary.do";
        // Example: typing "a" then "b" quickly gives seq 1 and seq 2; when reply 1 arrives
        // searchSeq is already 2, so it is dropped.
        final int seq = ++searchSeq;
        OkHttpUtils.get().url(url)
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The load-more spinner is stopped before the stale check, so even a dropped
                // callback ends it.
                smartRefreshLayout.finishLoadmore();
                if(seq != searchSeq) return;
                if(page>1) page--;
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG129","response="+response);
                SearchHospitalActivityM.this.dismissLoadingDialog();
                smartRefreshLayout.finishLoadmore();
                // Loading dialog and spinner are cleared for every reply; only the current request
                // goes past this check.
                if(seq != searchSeq) return;
                // Success is detected by a substring match on the raw JSON, not by parsing state.
                if(response.contains("\"state\":0")){
                    SearchHospitalBean bean = new Gson().fromJson(response,SearchHospitalBean.class);
                    List<SearchHospitalBean.DataBean> list = bean.getData();
                    if(page==1){
                        datas.clear();
                    }
                    // Only an empty first page shows the empty view; an empty later page takes the
                    // else branch and just adds the trailing entry.
                    if(list.size()==0 && page==1){
                        idRecyclerview.setVisibility(View.GONE);
                        emptylistView.setVisibility(View.VISIBLE);
                    }else {
                        idRecyclerview.setVisibility(View.VISIBLE);
                        emptylistView.setVisibility(View.GONE);
                        for(SearchHospitalBean.DataBean dataBean : list){
                            // Tags each hospital row as item type 99 for the multi-type adapter;
                            // the trailing entry below uses type 100.
                            dataBean.setType(99);
                            datas.add(dataBean);
                        }
                        // Example: with dataNumber 16, a reply of 10 rows disables load-more and
                        // appends one type-100 entry after the rows; a full 16 rows keeps
                        // load-more on.
                        if(list.size()<dataNumber){
                            smartRefreshLayout.setEnableLoadmore(false);
                            datas.add(new SearchHospitalBean.DataBean(100));
                        }else {
                            smartRefreshLayout.setEnableLoadmore(true);
                        }
                        adapter.setNewData(datas);
                    }
                }else if(page>1){
                    page--;
                }
            }
        });
    }



    @Override
    public int getView() {
        return R.layout.activity_search_hospital;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * For the selfname view, shows a dialog with a text field. Confirm posts event 10002 with
     * adapterPosition and the typed text, which may be empty, then finishes. Cancel only
     * dismisses.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selfname:
                final EditText editText = new EditText(this);
                editText.setHint(R.string.HistoryName);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setPositiveButton(R.string.confirm , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String hospitalName = editText.getText().toString();
                        MessageEvent messageEvent = new MessageEvent(10002);
                        messageEvent.setPos(adapterPosition);
                        messageEvent.setHospitalName(hospitalName);
                        EventBus.getDefault().post(messageEvent);
                        finishActivity();
                    }
                }).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setView(editText)
                        .setTitle(R.string.addHistory).show();
                break;
        }
    }

    @OnClick(R.id.back)
    public void onViewClick(){
       finishActivity();
    }
}
