/*
 * Lists patients' comments on one doctor and lets the user go and write a new one. initView takes
 * the doctor_id extra and nests AllCommentAdapter in a footer wrapper and then a load-more wrapper
 * on the RecyclerView. It then starts the comment request and registers on the EventBus. initData
 * fetches the comments with the login token and appends them to the list given to the adapter. Any
 * UploadDoctorMainBean event closes the screen, and onDestroy undoes the registration.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.AllCommentAdapter;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.eventbus.UploadDoctorMainBean;
import ck.gz.shopnc.java.ui.activity.WriteCommentActivity;
import ck.gz.shopnc.java.view.AllComment;
import ck.gz.shopnc.java.view.RecyclerViewEmptySupport;

import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllCommentActivity extends BaseActivity
{
    private static final String TAG = "AllCommentActivity";
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.recycleTabView)
    RecyclerViewEmptySupport recycleTabView;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.tv_again_search)
    TextView tvAgainSearch;
    private AllCommentAdapter adapter;
    /**
     * List handed to the adapter in initView; rows appear by appending here and notifying the
     * adapter.
     */
    private List<AllComment.DataBean> datas;
    /**
     * Doctor whose comments are listed, taken from the launching Intent; it is sent both in the
     * server query and to WriteCommentActivity.
     */
    private String doctor_id;

    @BindView(R.id.empty)
    View emptyView;
    private View view;

    @Override
    public int getView()
    {
        return R.layout.activity_all_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initView()
    {
        doctor_id = getIntent().getStringExtra("doctor_id");
        tvTitle.setText(R.string.patientComment);
        tvRight.setText(R.string.issueComment);
        recycleTabView.setItemAnimator(new DefaultItemAnimator());
        recycleTabView.setLayoutManager(new LinearLayoutManager(this));

        datas = new ArrayList<>();

        adapter = new AllCommentAdapter(this, datas, 2);
        // The footer wrapper goes inside the load-more wrapper, and only the outermost wrapper is
        // set on the RecyclerView. Data changes are still announced on the inner adapter.
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);

        // The footer row is built in code, with RecyclerView LayoutParams, because it is laid out
        // as a list item: full width and as tall as its text.
        TextView textView = new TextView(this);
        textView.setLayoutParams(params);
        textView.setText(R.string.allComment);
        textView.setPadding(10, 10, 10, 10);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);

        headerAndFooterWrapper.addFootView(textView);


    view = LayoutInflater.from(this).inflate(R.layout.item_doctormain_empty, recycleTabView, false);

        LoadMoreWrapper adapterWrapper = new LoadMoreWrapper<>(headerAndFooterWrapper);
        recycleTabView.setAdapter(adapterWrapper);
        // Gives the list the bound empty placeholder to use when there are no rows.
        recycleTabView.setEmptyView(emptyView);
        initData();

        // Registration comes after the views are set up, so onMoon can only reach a built screen.
        // It is paired with the unregister in onDestroy, so the bus keeps no reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finishing here is a UI-thread call; any posted
     * UploadDoctorMainBean closes this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoon(UploadDoctorMainBean bean)
    {
           finishActivity();

    }

    @OnClick({R.id.ivTitleLeft, R.id.tvRight})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;

            case R.id.tvRight:

                // Passes the same doctor_id, so the new comment is tied to the doctor whose list
                // is shown.
                Intent inten=new Intent(this, WriteCommentActivity.class);
                inten.putExtra("doctor_id",doctor_id);
                startActivity(inten);

                break;
        }
    }

    /**
     * GET request with the login token and the doctor id as query parameters; the result arrives
     * later in the callback.
     */
    private void initData() {
        OkHttpUtils.get().url("http://www.clinic-app.example/app/PatientFunctionPatientApp/PatientEvaluation.do")
                .addParams("user_token", App.getInstance().getLoginKey())
                .addParams("pten_doctor_id", doctor_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Log.d(TAG, "onError: " + call.toString());
                        Toast.makeText(AllCommentActivity.this, "获取失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        // An empty body is ignored. A non-empty one must be JSON in the AllComment
                        // shape, or Gson throws.
                        if (!response.isEmpty()) {

                            AllComment bean = new Gson().fromJson(response, AllComment.class);
                            List<AllComment.DataBean> patientevaluation = bean.getData();
                            if (patientevaluation.size() > 0) {


                                // Drops the views the layout manager holds before the data grows,
                                // so rows are rebuilt on the next layout.
                                recycleTabView.getLayoutManager().removeAllViews();

                                // Appends rather than replaces, so each successful response adds
                                // to what is already listed; initView calls this request once.
                                datas.addAll(patientevaluation);
                                adapter.notifyDataSetChanged();

                            } else {

                                // With no comments returned, deleteData is called on the adapter
                                // before the list is redrawn.
                                adapter.deleteData();
                                adapter.notifyDataSetChanged();



                            }
                        }

                    }
                });
    }
}
