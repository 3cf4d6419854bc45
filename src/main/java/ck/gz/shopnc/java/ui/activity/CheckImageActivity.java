/*
 * Hosts three tabs (imaging data, inspection reports and medical records), each a fragment given
 * the same "id" argument. It also builds a bottom dialog for choosing what kind of file to upload.
 * initView reads "id" and "name" from the launch intent, builds the dialog, wires its buttons and
 * then links TabLayout with the ViewPager and its adapter. Choosing an upload category dismisses
 * the dialog and opens UploadImageDataActivity with the id, the name, a display category, a
 * numeric type and a classifyId. Cancel only dismisses the dialog.
 */
package ck.gz.shopnc.java.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.MyTabViewPagerAdapter;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.ui.activity.chat.UploadImageDataActivity;
import ck.gz.shopnc.java.ui.fragment.chat.ImageDataFragment;
import ck.gz.shopnc.java.ui.fragment.chat.InspectionReportFragment;
import ck.gz.shopnc.java.ui.fragment.chat.MedicalRecordsFragment;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.ScreenUtil;
import org.greenrobot.eventbus.EventBus;

// 影像资料 页面
public class CheckImageActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.vp_check_image)
    ViewPager vpCheckImage;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.tv_uploading)
    TextView tvUploading;
    private String id;
    private Dialog seletorDialog;
    private TextView tvBscan;
    private TextView tvcance;
    private TextView tvCT;
    private TextView tvAuditReport;
    private TextView tvCaseHospical;
    private String name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        // initDialog must run first: initDialogView looks up views inside seletorDialog's content
        // and would hit a null dialog otherwise.
        initDialog();
        initDialogView();
        tvTitle.setText("影像资料");
        tablayout.setupWithViewPager(vpCheckImage);
        List<String> titles = new ArrayList<>();
        titles.add("影像资料");
        titles.add("检查报告");
        titles.add("病历");

        List<Fragment> fragments = new ArrayList<>();
        // One Bundle instance is shared by all three fragments, so each sees the same "id", and a
        // change to it would reach all of them.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ImageDataFragment imageDataFragment = new ImageDataFragment();
        imageDataFragment.setArguments(bundle);
        fragments.add(imageDataFragment);
        InspectionReportFragment inspectionReportFragment = new InspectionReportFragment();
        inspectionReportFragment.setArguments(bundle);
        fragments.add(inspectionReportFragment);
        MedicalRecordsFragment medicalRecordsFragment = new MedicalRecordsFragment();
        medicalRecordsFragment.setArguments(bundle);
        fragments.add(medicalRecordsFragment);

        // Titles and fragments are matched by index, so both lists must keep the same order and
        // length.
        MyTabViewPagerAdapter adapter = new MyTabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpCheckImage.setAdapter(adapter);


    }

    @Override
    public int getView() {
        return R.layout.activity_check_image;
    }


    @OnClick({R.id.ivTitleLeft, R.id.tv_uploading})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.tv_uploading:
                seletorDialog.show();
                break;
        }
    }

    private void initDialog() {
        // The null check makes the dialog a single instance that is built once and reused for
        // every upload click.
        if (seletorDialog == null) {
            seletorDialog = new Dialog(this, R.style.time_dialog);
            seletorDialog.setCancelable(true);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.setContentView(R.layout.dialog_selector_image);
            Window window = seletorDialog.getWindow();
            //设置窗口出现的位置
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = ScreenUtil.getInstance(this).getScreenWidth();
            lp.width = width;  //设置宽度
            window.setAttributes(lp);
        }

    }

    private void initDialogView() {
        tvBscan = ((TextView) seletorDialog.findViewById(R.id.tvBscanImage));
        tvcance = ((TextView) seletorDialog.findViewById(R.id.tvCanceImage));
        tvCT = ((TextView) seletorDialog.findViewById(R.id.tvCTImage));
        // The MRI option gets its listener straight from the lookup, with no field kept for it.
        seletorDialog.findViewById(R.id.tvMRIImage).setOnClickListener(this);
        tvAuditReport = ((TextView) seletorDialog.findViewById(R.id.tvAuditReportiImage));
        tvCaseHospical = ((TextView) seletorDialog.findViewById(R.id.tvCaseHospicalImage));


        tvBscan.setOnClickListener(this);
        tvcance.setOnClickListener(this);
        tvCT.setOnClickListener(this);
        tvAuditReport.setOnClickListener(this);
        tvCaseHospical.setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消弹窗
        seletorDialog.dismiss();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        // A fresh intent is built on every click, but only the upload branches use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            // type is 1 for B-scan, CT and MRI, 2 for reports and 3 for records. classifyId "1" is
            // shared by B-scan and reports and "3" by MRI and records, so only the pair of type
            // and classifyId is unique for each choice.
            case R.id.tvAuditReportiImage://检查报告
                //隐藏弹窗
                seletorDialog.dismiss();
                intent.setClass(this, UploadImageDataActivity.class);
                intent.putExtra("classify", "检查报告");
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.putExtra("type", 2);
                intent.putExtra("classifyId", "1");
                startActivity(intent);
                break;
            case R.id.tvBscanImage://B超
                //隐藏弹窗
                seletorDialog.dismiss();
                intent.setClass(this, UploadImageDataActivity.class);
                intent.putExtra("classify", "B超");
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.putExtra("type", 1);
                intent.putExtra("classifyId", "1");
                startActivity(intent);
                break;
            case R.id.tvCTImage:// CT影像
                //隐藏弹窗
                seletorDialog.dismiss();
                intent.setClass(this, UploadImageDataActivity.class);
                intent.putExtra("classify", "CT影像");
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.putExtra("type", 1);
                intent.putExtra("classifyId", "2");
                startActivity(intent);
                break;
            case R.id.tvCanceImage:// 取消
                //隐藏弹窗
                seletorDialog.dismiss();
                break;
            case R.id.tvCaseHospicalImage:
                //隐藏弹窗
                seletorDialog.dismiss();
                intent.setClass(this, UploadImageDataActivity.class);
                intent.putExtra("classify", "病历");
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.putExtra("type", 3);
                intent.putExtra("classifyId", "3");
                startActivity(intent);
                break;
            case R.id.tvMRIImage://MRI影像
                //隐藏弹窗
                seletorDialog.dismiss();
                intent.setClass(this, UploadImageDataActivity.class);
                intent.putExtra("classify", "MRI影像");
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.putExtra("type", 1);
                intent.putExtra("classifyId", "3");
                startActivity(intent);
                break;
        }
    }
}
