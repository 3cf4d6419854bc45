/*
 * Shows a set of images passed in the intent as one large image with a horizontal strip for
 * choosing it, plus an optional remark. initView reads the "picture" list, "remark" and "name"
 * extras, wires the title bar, and feeds the list to the strip's adapter. The strip's scroll and
 * item-click callbacks both load the selected entry into the large image with Glide. The remark
 * row is shown only when a remark is present, and the detail text and next arrow open the remark
 * in a dialog.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.HorizontalScrollViewAdapter;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.view.MyHorizontalScrollView1;

import com.bumptech.glide.Glide;
import com.mylhyl.superdialog.SuperDialog;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class PerviewActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Large image that shows the currently selected entry of the picture list.
     */
    private ImageView mImg;
    private MyHorizontalScrollView1 mHorizontalScrollView;
    private HorizontalScrollViewAdapter mAdapter;
    private LinearLayout idGallery ;
    /**
     * Remark text from the intent; initView reads it and showDialog1 reads it again when the
     * dialog opens.
     */
    private String remark;

    private LinearLayout patientRecordPatientNameTitle;
    private ImageView patientRecordBack;
    private TextView tvTextImageDetails;
    private TextView tvTitleImageDetails;
    private String name;
    @BindView(R.id.ll_showDialog)
    LinearLayout llShowDialog;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // Image sources in display order; the adapter and both strip callbacks index into this
        // same list by position, so the positions they report must fall within its size.
        ArrayList<String> picture = getIntent().getStringArrayListExtra("picture");
        remark = getIntent().getStringExtra("remark");
        name = getIntent().getStringExtra("name");
        patientRecordBack = findViewById(R.id.ivTitleLeft);
        patientRecordBack.setOnClickListener(this);
        patientRecordPatientNameTitle = (LinearLayout) findViewById(R.id.patient_record_patientName_title);
        tvTitleImageDetails= (TextView) findViewById(R.id.tvTitle);
        mImg =  findViewById(R.id.iv_picture_imageDetails);
        tvTextImageDetails = findViewById(R.id.tv_text_imageDetails);
        findViewById(R.id.tv_detail_imageDetails).setOnClickListener(this);
        findViewById(R.id.iv_break_imageDetails).setOnClickListener(this);


        // Null and empty both count as no remark, which hides the whole row rather than showing an
        // empty line.
        if (!TextUtils.isEmpty(remark)) {
            llShowDialog.setVisibility(View.VISIBLE);
            tvTextImageDetails.setText(remark);
        }else {
            llShowDialog.setVisibility(View.GONE);
        }

        mHorizontalScrollView =  findViewById(R.id.id_horizontalScrollView);
        idGallery= (LinearLayout) findViewById(R.id.id_gallery);
        // Sets the title from the "name" extra; tvTitleImageDetails above is looked up by the same
        // id, so both fields refer to one view.
        tvTitle.setText(name);
        findViewById(R.id.iv_next_imageDetails).setOnClickListener(this);

        //初始化数据
        mAdapter = new HorizontalScrollViewAdapter(this ,picture);
        //滚动监听
        mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView1.CurrentImageChangeListener()
        {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator)
            {
                // Runs for the position that became current while scrolling; the placeholder shows
                // until Glide finishes loading, and the indicator view gets the highlight colour.
                Glide.with(PerviewActivity.this).load(picture.get(position)).placeholder(R.drawable.picture).into(mImg);
                viewIndicator.setBackgroundColor(Color.parseColor("#AA024DA4"));
            }
        });

        //点击事件
        mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView1.OnItemClickListener()
        {

            @Override
            public void onClick(View view, int position)
            {
                // A tapped thumbnail is loaded the same way as a scrolled-to one, and the tapped
                // view itself is highlighted.
                Glide.with(PerviewActivity.this).load(picture.get(position)).placeholder(R.drawable.picture).into(mImg);
                view.setBackgroundColor(Color.parseColor("#AA024DA4"));
            }
        });
        mHorizontalScrollView.initDatas(mAdapter);
    }


    @Override
    public int getView() {
        return R.layout.activity_perview;
    }

    @Override
    public void onClick(View v) {
        // initView set this listener on the back arrow, the detail text and the next arrow.
        switch (v.getId()){
            case R.id.ivTitleLeft:
                finish();
                break;
            case R.id.tv_detail_imageDetails:
            case R.id.iv_next_imageDetails:
                showDialog1();
                break;
        }
    }
    /**
     * Builds a dialog titled with the remark label and the remark as its message; the positive
     * button's listener does nothing of its own.
     */
    private void showDialog1() {
        new SuperDialog.Builder(this)

                .setRadius(10)
                .setWidth(0.7f)
                .setTitle("备注", 0xff000000)
                .setMessage(remark)
                .setBackgroundColor(Color.WHITE)
                .setMessage(remark)
                .setPositiveButton("关闭", Color.BLUE, new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {


                    }

                }).build();
    }

    /**
     * A view keeps a single click listener, so for each of these ids, whichever of these bindings
     * and the setOnClickListener(this) calls in initView registers last is the handler that runs.
     */
    @OnClick(R.id.ivTitleLeft)
    public void onViewClicked() {
        finishActivity();
    }

    @OnClick(R.id.tv_detail_imageDetails)
    public void onViewClicked1() {
        showDialog1();

    }

    @OnClick(R.id.iv_next_imageDetails)
    public void onViewClicked2() {
        showDialog1();

    }
}
