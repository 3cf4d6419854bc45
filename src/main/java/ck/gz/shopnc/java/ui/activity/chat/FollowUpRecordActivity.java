/*
 * Shows a patient's follow-up record screen. The patient id and name arrive as intent extras, and
 * initView fetches the name when only the id is given, sets up a non-scrolling RecyclerView and
 * starts the examination request. When that response reports state 0, it fills the imaging
 * thumbnails, upload time and plan header, and only then requests the follow-up table data. That
 * data is appended to the shared datas list behind the adapter. A bottom dialog built once offers
 * upload categories, and tapping the plan title or arrow toggles the plan notice with a rotating
 * arrow.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.FollowUpRecordAdapterM;
import ck.gz.shopnc.java.adapter.LvInfoAdapter1;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.FollowDetailBean;
import ck.gz.shopnc.java.bean.FollowUpDataList;
import ck.gz.shopnc.java.ui.activity.CheckImageActivity;
import ck.gz.shopnc.java.view.NoScrollHorizontalScrollView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;

import org.feezu.liuli.timeselector.Utils.ScreenUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审查记录
 */
public class FollowUpRecordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "FollowUpRecordActivity";
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvTitleFollowUp)
    TextView tvTitleFollowUp;
    @BindView(R.id.tvNoticeFollowUp)
    TextView tvNoticeFollowUp;
    @BindView(R.id.tvTotalLengthFollowUp)
    TextView tvTotalLengthFollowUp;
    @BindView(R.id.tvCountFollowUp)
    TextView tvCountFollowUp;
    @BindView(R.id.tvIntervalFollowUp)
    TextView tvIntervalFollowUp;
    @BindView(R.id.ivOneFollowUp)
    ImageView ivOneFollowUp;
    @BindView(R.id.ivTwoFollowUp)
    ImageView ivTwoFollowUp;
    @BindView(R.id.ivThreeFollowUp)
    ImageView ivThreeFollowUp;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.rl_picture)
    RelativeLayout rlPicture;
    @BindView(R.id.btnFollowUp)
    Button btnFollowUp;
    @BindView(R.id.ll_follow_up_record_header)
    LinearLayout llFollowUpRecordHeader;
    @BindView(R.id.recycle_followUp_record)
    RecyclerView recycleFollowUpRecord;
    @BindView(R.id.iv_pullDown)
    ImageView ivPullDown;
    private Dialog seletorDialog;
    private TextView tvcance;
    private TextView tvCT;
    private TextView tvBscan;
    private TextView tvAuditReport;
    private TextView tvCaseHospical;
    private String id;
    private String name;
    /**
     * Shared with the adapter. initFollowUpData appends to this list and passes the same list to
     * setNewData again.
     */
    private List<MultiItemEntity> datas;
    private FollowUpRecordAdapterM adapter;
    private String mRespone;
    private List<List<FollowDetailBean.DataBean.IrimageinformationEmr1ListBean.IrimageinformationEmr2ListBean>> dataList;
    private List<FollowDetailBean.DataBean.SecondExamineEmrListBean> nameList;
    private List<String> timeList;
    private NoScrollHorizontalScrollView mGoodsNameSV;
    private ListView mListViewName;
    private LvInfoAdapter1 mLvNormalInfoAdapter1;
    boolean isLeftListEnabled = false;
    boolean isRightListEnabled = false;

    @Override
    protected void initView() {
        //返回图标设为白色
        ivTitleLeft.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // The id is sent as EmrMembers_id with each request and is forwarded to each screen this
        // activity starts.
        id = getIntent().getStringExtra("id");
        Log.d(TAG, "initView: " + id);
        name = getIntent().getStringExtra("name");
        // The name is fetched only when it is missing and an id exists. The fetch is asynchronous,
        // so the adapter built below gets the name as it is now (possibly empty). Later intents
        // read the name field, so they see the fetched value once the response has arrived.
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(id)) {
            getEmrMemberName();
        }
        datas = new ArrayList<>();
        adapter = new FollowUpRecordAdapterM(datas, id, name);
        // Returning false from canScrollVertically means the RecyclerView itself never scrolls
        // vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycleFollowUpRecord.setLayoutManager(layoutManager);
        recycleFollowUpRecord.setAdapter(adapter);
        // initData starts the network chain that ends in initFollowUpData. initDialog must run
        // before initDialogView, because initDialogView looks up views inside seletorDialog and
        // would fail on a null dialog.
        initData();
        initDialog();
        initDialogView();
    }

    //通过患者id 获取 患者名字
    private void getEmrMemberName() {
        String url = "http://www.clinic.example/app/UserModule/QueryEmrMembers.do";
        OkHttpUtils.get()
                .url(url)
                .addParams("EmrMembers_id", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.d(e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // This endpoint signals success with 200, while the two other requests in this
                    // screen use state 0.
                    if (object.getInt("state") == 200) {
                        JSONObject data = object.getJSONObject("data");
                        name = data.getString("EmrMember_name");
                    } else {
                        Toast.makeText(FollowUpRecordActivity.this, "获取该成员名字失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 随访档检查数据
     */
    private void initFollowUpData() {
        // Called only from initData's success branch, so it runs after the header data is shown.
        // Each successful response adds one more item to datas, so calling it twice would show two
        // entries.
        String url = "http://www.clinic.example/app/FollowUpIndex/FUIndex2Data.do";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("EmrMembers_id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        FollowUpDataList followUpDataList = new Gson().fromJson(response, FollowUpDataList.class);
                        int state = followUpDataList.getState();
                        // On state 0, the parsed data object is added as a single multi-type item
                        // and the whole list is handed back to the adapter. Any other state only
                        // shows a toast.
                        if (state == 0) {
                            FollowUpDataList.DataBeanX dataBeanX = followUpDataList.getData();
                            datas.add(dataBeanX);
                            adapter.setNewData(datas);
                        } else {
                            Toast.makeText(FollowUpRecordActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Loads the member's examination data and fills the top of the screen: images, upload time and
     * plan header. After that it triggers the table request.
     */
    private void initData() {
        String wzanubedataUrl = "http://www.clinic.example/app/EmrMembersRecord/findSecondExamineData.do";
        OkHttpUtils.get().url(wzanubedataUrl).addParams("EmrMembers_id", id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int requestId) {
                Log.d("TAG174", "response=" + response);
                // The callback can arrive after the user has left the screen. Returning here
                // avoids updating views or loading images for a closing activity.
                if (isFinishing()) {
                    return;
                }
                // Success is detected by a plain substring test on the raw body before parsing.
                // For example, a body written as "state": 0 (with a space) fails this test and
                // falls to the busy toast.
                if (response.contains("\"state\":0")) {
                    FollowDetailBean followDetailBean = new Gson().fromJson(response, FollowDetailBean.class);
                    //某成员的检查资料
                    FollowDetailBean.DataBean data = followDetailBean.getData();
                    //影像学检查信息
                    FollowDetailBean.DataBean.ImageologicalDiagnosisEmrEntityBean image = data.getImageologicalDiagnosis_EmrEntity();
                    if (image != null) {
                        String time = image.getIr_uploadptime();
                        List<String> pictureList = image.getImagesList();
                        if (!TextUtils.isEmpty(time)) {
                            tv_time.setText(time);
                        }
                        // Only the first three paths are shown, one per fixed ImageView. With five
                        // images, i = 3 and i = 4 match no branch and are ignored. Each image gets
                        // rounded corners with radius 10, margin 0 and the picture placeholder
                        // while loading.
                        if (pictureList.size() > 0) {
                            for (int i = 0; i < pictureList.size(); i++) {
                                String path = pictureList.get(i);
                                if (i == 0) {
                                    Glide.with(FollowUpRecordActivity.this).load(path).bitmapTransform(new RoundedCornersTransformation(FollowUpRecordActivity.this, 10, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.picture).into(ivOneFollowUp);
                                } else if (i == 1) {
                                    Glide.with(FollowUpRecordActivity.this).load(path).bitmapTransform(new RoundedCornersTransformation(FollowUpRecordActivity.this, 10, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.picture).into(ivTwoFollowUp);
                                } else if (i == 2) {
                                    Glide.with(FollowUpRecordActivity.this).load(path).bitmapTransform(new RoundedCornersTransformation(FollowUpRecordActivity.this, 10, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.picture).into(ivThreeFollowUp);
                                }
                            }
                        }
                    }
                    // The listener is set whether or not image data came back. It reads id and
                    // name when tapped, so a name fetched later is still passed on.
                    rlPicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent1 = new Intent(FollowUpRecordActivity.this, CheckImageActivity.class);
                            intent1.putExtra("id", id);
                            intent1.putExtra("name", name);
                            startActivity(intent1);
                        }
                    });
                    //计划数据
                    FollowDetailBean.DataBean.StochasticVisitEmrMemberBeanBean schedule = data.getStochasticVisitEmrMemberBean();
                    if (schedule != null) {
                        int period = schedule.getPeriod();
                        String title = schedule.getStochasticVisit_title();
                        int periodInterval = schedule.getPeriodInterval();
                        // The total is the number of periods times the interval. For example,
                        // period 4 and periodInterval 7 give 28.
                        int totalDays = period * periodInterval;
                        String notice = schedule.getTreatmen();
                        //计划 表头
                        tvTitleFollowUp.setText(title);
                        // The notice is set only when non-empty, so otherwise the layout's own
                        // text stays.
                        if (!TextUtils.isEmpty(notice)) {
                            tvNoticeFollowUp.setText(notice);
                        }
                        // Converting to a String matters, here and with String.valueOf below.
                        // Passing a bare int to setText would be treated as a string resource id.
                        tvTotalLengthFollowUp.setText(totalDays + "");
                        tvCountFollowUp.setText(String.valueOf(period));
                        tvIntervalFollowUp.setText(String.valueOf(periodInterval));
                    }
                    //处理表格
                    initFollowUpData();
                } else {
                    Toast.makeText(FollowUpRecordActivity.this, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getView() {
        return R.layout.activity_follow_up_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The back icon closes the screen, the right text opens the follow-up configuration page and
     * the button opens the category dialog.
     */
    @OnClick({R.id.ivTitleLeft, R.id.tvRight, R.id.btnFollowUp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft://返回
                finishActivity();
                break;
            case R.id.tvRight://随访配置
                Intent intent = new Intent(this, WebViewActivity3Extra.class);
                // The page gets followUpState=0, the member id and type=2 as query parameters.
                String url = "http://www.clinic.example/app/AppChat/suifang.html?followUpState=0&EmrMembers_id=" + id+"&type=2";
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.btnFollowUp:
                //打开底部的资料类别选择框
                seletorDialog.show();
                break;
            case R.id.rl_picture://点击图片
                Intent intent1 = new Intent(this, CheckImageActivity.class);
                intent1.putExtra("id", id);
                intent1.putExtra("name", name);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Builds the bottom dialog only once; the null check makes repeat calls leave the existing
     * one. It has no title, is cancelable, is anchored to the bottom of the window and is widened
     * to the full screen width.
     */
    private void initDialog() {
        if (seletorDialog == null) {
            seletorDialog = new Dialog(this, R.style.time_dialog);
            seletorDialog.setCancelable(true);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.setContentView(R.layout.dialog_selector_image);
            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            int screenWidth = ScreenUtil.getInstance(this).getScreenWidth();
            lp.width = screenWidth;
            window.setAttributes(lp);
        }
    }

    /**
     * Wires all five dialog options to this activity's onClick. The MRI option is not kept in a
     * field; it only gets the listener.
     */
    private void initDialogView() {
        tvBscan = (TextView) seletorDialog.findViewById(R.id.tvBscanImage);
        tvcance = (TextView) seletorDialog.findViewById(R.id.tvCanceImage);
        tvCT = (TextView) seletorDialog.findViewById(R.id.tvCTImage);
        seletorDialog.findViewById(R.id.tvMRIImage).setOnClickListener(this);
        tvAuditReport = (TextView) seletorDialog.findViewById(R.id.tvAuditReportiImage);
        tvCaseHospical = (TextView) seletorDialog.findViewById(R.id.tvCaseHospicalImage);
        tvBscan.setOnClickListener(this);
        tvcance.setOnClickListener(this);
        tvCT.setOnClickListener(this);
        tvAuditReport.setOnClickListener(this);
        tvCaseHospical.setOnClickListener(this);
    }

    /**
     * Each category option dismisses the dialog and opens UploadImageDataActivity with a label,
     * id, name, type and classifyId. The pairs are: B-scan 1 and "1", CT 1 and "2", MRI 1 and "3",
     * report 2 and "1", case record 3 and "3". The cancel option only dismisses.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tvBscanImage://B超
                intent.setClass(this, UploadImageDataActivity.class);
                intent.putExtra("classify", "B超");
                seletorDialog.dismiss();
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.putExtra("type", 1);
                intent.putExtra("classifyId", "1");
                startActivity(intent);
                break;
            case R.id.tvCanceImage:
                seletorDialog.dismiss();
                break;
            case R.id.tvCTImage://CT影像
                intent.setClass(this, UploadImageDataActivity.class);
                intent.putExtra("classify", "CT影像");
                intent.putExtra("id", id);
                seletorDialog.dismiss();
                intent.putExtra("name", name);
                intent.putExtra("type", 1);
                intent.putExtra("classifyId", "2");
                startActivity(intent);
                break;
            case R.id.tvMRIImage://MRI影像
                intent.setClass(this, UploadImageDataActivity.class);
                seletorDialog.dismiss();
                intent.putExtra("classify", "MRI影像");
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.putExtra("type", 1);
                intent.putExtra("classifyId", "3");
                startActivity(intent);
                break;
            case R.id.tvAuditReportiImage://检查报告
                intent.setClass(this, UploadImageDataActivity.class);
                seletorDialog.dismiss();
                intent.putExtra("classify", "检查报告");
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.putExtra("type", 2);
                intent.putExtra("classifyId", "1");
                startActivity(intent);
                break;
            case R.id.tvCaseHospicalImage://病历
                seletorDialog.dismiss();
                intent.setClass(this, UploadImageDataActivity.class);
                intent.putExtra("classify", "病历");
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.putExtra("type", 3);
                intent.putExtra("classifyId", "3");
                startActivity(intent);
                break;
        }
    }

    /**
     * Tapping the title or the arrow has the same effect: toggling the plan notice.
     */
    @OnClick({R.id.tvTitleFollowUp, R.id.iv_pullDown})
    public void onViewClicked1(View view) {
        switch (view.getId()) {
            case R.id.tvTitleFollowUp:
                isShowTitle();
                break;
            case R.id.iv_pullDown:
                isShowTitle();
                break;
        }
    }
    /**
     * 显示或隐藏计划说明
     */
    private void isShowTitle() {
        // The notice's visibility is the only state used. Hiding it rotates the arrow from 90 back
        // to 0 degrees about its center, and showing it rotates from 0 to 90. setFillAfter keeps
        // the end angle, so the arrow stays turned while the notice is open.
        int visibility = tvNoticeFollowUp.getVisibility();
        if (visibility == View.VISIBLE) {
            tvNoticeFollowUp.setVisibility(View.GONE);
            //旋转ImageView
            RotateAnimation animation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            //设置动画结束后保持当前的位置（即不返回到动画开始前的位置）
            animation.setFillAfter(true);
            ivPullDown.setAnimation(animation);
        } else {
            tvNoticeFollowUp.setVisibility(View.VISIBLE);
            RotateAnimation animation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            ivPullDown.setAnimation(animation);
        }
    }
}
