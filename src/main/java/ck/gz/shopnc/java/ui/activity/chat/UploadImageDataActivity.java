/*
 * Uploads images with a date, an optional remark and a category. Images picked in the gallery
 * selector or shot with the camera are first sent to a file endpoint, and each server path it
 * returns goes into both the adapter rows (mDatas) and pathList. The grouping dialog sets
 * classification and type, and adds or removes the type-3 row that sits just before the footer.
 * type then decides which of two record endpoints the final upload posts to. mtime and remark hold
 * the chosen date and note, with their placeholder texts meaning "not set". On success an
 * ImageData event is posted and the screen closes.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.UploadImageDataAdapter;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.event.ImageData;
import ck.gz.shopnc.java.entity.GroupChatHeadNameBean;
import ck.gz.shopnc.java.utlis.DateUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;
import org.feezu.liuli.timeselector.Utils.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageDataActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UploadImageDataActivity";
    /**
     * Request codes for onActivityResult; REQUEST_ORIGINAL is the camera capture, whose full image
     * is written to picPath, and REQUEST_THUMBNAIL is the branch that resolves a returned content
     * Uri through MediaStore.
     */
    private static int REQUEST_THUMBNAIL = 1;
    private static int REQUEST_ORIGINAL = 2;
    /**
     * Request code for the multi-image selector; its result arrives under the "select_result"
     * extra.
     */
    private static final int IMAGE = 3;

    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.iv_picture_blog0)
    ImageView ivPictureBlog0;
    @BindView(R.id.iv_delete_blog0)
    ImageView ivDeleteBlog0;
    @BindView(R.id.iv_picture_blog1)
    ImageView ivPictureBlog1;
    @BindView(R.id.iv_delete_blog1)
    ImageView ivDeleteBlog1;
    @BindView(R.id.iv_picture_blog2)
    ImageView ivPictureBlog2;
    @BindView(R.id.iv_delete_blog2)
    ImageView ivDeleteBlog2;
    @BindView(R.id.fl_blog)
    FrameLayout flBlog;
    @BindView(R.id.ll_frag_blog)
    LinearLayout llFragBlog;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lldata)
    LinearLayout lldata;
    private String picPath;
    private Dialog phoneDialog;
    private String sdPath;
    /**
     * Three fixed preview slots and their delete icons, kept in parallel by index (slot 0 to 2) so
     * that deleteImage and showImage can address a slot and its icon together.
     */
    private List<ImageView> list_bloms;
    private List<ImageView> list_delete;
    private int maxCount;
    private int i;
    private int type;
    private String val;
    List<GroupChatHeadNameBean> list = new ArrayList<>();
    /**
     * Request code for RemarkActivity; its result is read back as the "remark" extra.
     */
    public int REQUEST_REMARK = 103;
    /**
     * Server paths returned by the file upload endpoints, newest first, because each one is added
     * at index 0. It lines up with the image rows in mDatas, which begin at position 2, so adapter
     * position p maps to pathList index p - 2.
     */
    private ArrayList<Object> pathList = new ArrayList<>();
    private TimeSelector timeSelector;
    private Dialog seletorDialog;

    private String name;
    private String id;
    private String classification;
    @BindView(R.id.id_recyclerview)
    RecyclerView idRecyclerview;
    /**
     * Adapter rows by item type: 0 header, 2 add-image row, 1 uploaded image, 3 the row kept only
     * while type is 1, and 4 footer, always last.
     */
    private List<MultiItemEntity> mDatas;
    private UploadImageDataAdapter mAdapter;

    private boolean canDelet = false;
    /**
     * Placeholder value that means no date has been picked; both upload methods compare against it
     * and refuse to send while it is unchanged.
     */
    private String mtime = "请选择日期";
    /**
     * Placeholder value that means no remark was entered; upLoadData sends remarks only when the
     * value differs from this text.
     */
    private String remark = "请输入备注内容";
    /**
     * True while pathList holds at least one path; set on each successful image upload and
     * recomputed after a delete.
     */
    private boolean flag = false;
    private TextView tvcance;
    private TextView tvBscan;
    private TextView tvCT;
    private TextView tvAuditReport;
    private TextView tvCaseHospical;
    private AlertDialog.Builder builder;

    @Override
    protected void initView() {
        // The launching Intent supplies the record id and name, the initial type and the
        // classification id; type must be read before initRecycleView, which uses it to decide
        // whether the type-3 row is added.
        String classify = getIntent().getStringExtra("classify");
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        type = getIntent().getIntExtra("type", 0);
        classification = getIntent().getStringExtra("classifyId");
        tvTitle.setText(R.string.uploadingImage);
        initRecycleView();
        // The camera writes its full-size output to a fixed temp.png on external storage, so each
        // new capture overwrites the previous one before it is uploaded.
        sdPath = Environment.getExternalStorageDirectory().getPath();
        picPath = sdPath + "/temp.png";
        initPhoneDialog();
        initTimeDialog();
        initGrouping();
        initDialogView();
        // Four-column grid; the header, the add row, the images and the footer all flow through it
        // in mDatas order.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        idRecyclerview.setLayoutManager(gridLayoutManager);
        idRecyclerview.setItemAnimator(new DefaultItemAnimator());
        idRecyclerview.setHasFixedSize(true);
        mAdapter = new UploadImageDataAdapter(mDatas, UploadImageDataActivity.this, classify);
        idRecyclerview.setAdapter(mAdapter);

        // Adapter callbacks drive this screen: picking and shooting images, the final upload, the
        // remark and date editors, the grouping dialog and image deletion.
        mAdapter.setOnItemClickLitener(new UploadImageDataAdapter.OnItemClickLitener() {
            @Override
            public void onPhoto() {
                phoneDialog.show();
            }

            @Override
            public void onCarema() {
                // The same capture flow as the dialog's take-photo button; the result comes back
                // as REQUEST_ORIGINAL and is uploaded from picPath.
                phoneDialog.dismiss();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(new File(picPath));
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(captureIntent, REQUEST_ORIGINAL);
            }

            @Override
            public void upLoad() {
                // type 1 (the B-scan, CT and MRI groups, or a launching type of 1) posts to the
                // image-diagnosis endpoint; every other type uses upEMSImage.
                if (type == 1) {
                    upLoadData();
                } else {
                    upEMSImage();
                }
            }

            @Override
            public void remark() {
                Intent intent = new Intent(UploadImageDataActivity.this, RemarkActivity.class);
                startActivityForResult(intent, REQUEST_REMARK);
            }

            @Override
            public void ontime() {

                timeSelector.show();
            }

            @Override
            public void onGrouping() {

                seletorDialog.show();
            }

            @Override
            public void oncancle() {
                phoneDialog.dismiss();
            }

            // position is the adapter position of the removed image row; the first two rows are
            // the header and the add row, so position 2 is pathList index 0, the newest upload.
            @Override
            public void onDelete(int position) {
                if (pathList.size() > 0) {
                    // Removing the path keeps pathList aligned with the image rows. For example,
                    // with three images at positions 2, 3 and 4, deleting position 3 removes
                    // pathList index 1.
                    pathList.remove(position - 2);
                    if (pathList.size() == 0) {
                        flag = false;
                    } else {
                        flag = true;
                    }
                }

            }
        });
    }

    /**
     * Rebuilds the fixed rows in order: header, add row, the type-3 row only when type is 1, and
     * footer last. Uploaded images are later inserted at index 2, so they always fall between the
     * add row and the trailing rows.
     */
    private void initRecycleView() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }
        // The constructor argument is the row's item type, which the adapter uses to choose the
        // layout.
        GroupChatHeadNameBean header = new GroupChatHeadNameBean(0);
        GroupChatHeadNameBean plus = new GroupChatHeadNameBean(2);
        GroupChatHeadNameBean reduce = new GroupChatHeadNameBean(3);
        GroupChatHeadNameBean footer = new GroupChatHeadNameBean(4);
        mDatas.add(0, header);
        mDatas.add(plus);
        if (type == 1) {
            mDatas.add(reduce);
        }
        mDatas.add(footer);
    }

    /**
     * 上传影像报告
     */
    private void upLoadData() {
        String url = "http://app.example/service/EmrMembersRecord/uploadImageologicalDiagnosis_Emr.do";
        String user_id = App.getInstance().getMemberID();
        String allImageUrl = "";
        // Validation order: a date is required first, then at least one image, and each failure
        // shows a toast and sends nothing.
        if (mtime.equals("请选择日期"))
        {
            Toast.makeText(UploadImageDataActivity.this, "请选择日期", Toast.LENGTH_SHORT).show();
        }
        else if (pathList.size() == 0) {
            Toast.makeText(UploadImageDataActivity.this, "至少需要一张图片", Toast.LENGTH_SHORT).show();
        } else {
            for (int index = 0; index < pathList.size(); index++) {
                String imageUrl = (String) pathList.get(index);
                // Joins the paths with a trailing comma each time, e.g. [a, b] gives "a,b,", and
                // the last comma is trimmed below.
                allImageUrl = allImageUrl + imageUrl + ",";
            }
            // The remark travels in the URL query string rather than in the form body; Uri.encode
            // percent-escapes it so spaces and non-ASCII text survive.
            if (!remark.equals("请输入备注内容")) {
                url = url + "?remarks=" + Uri.encode(remark);
            }
            // Safe to trim here because pathList is non-empty in this branch, so allImageUrl ends
            // with at least one comma.
            String imagesParam = allImageUrl.substring(0, allImageUrl.length() - 1);
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("EmrMembers_id", id)
                    .addParams("EmrMember_name", name)
                    .addParams("ir_uploadptime", mtime)
                    .addParams("images", imagesParam)
                    .addParams("classify", classification)

                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("imagesList", "onError", e);
                            Toast.makeText(UploadImageDataActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("TAG174", "response=" + response);
                            // Success is detected by a plain substring match on "state":0 in the
                            // raw JSON; any other response is parsed only to show its message
                            // field, and a body without that field is logged and otherwise
                            // ignored.
                            if (response.contains("\"state\":0")) {
                                Toast.makeText(UploadImageDataActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                // Event code 80 marks an image-diagnosis upload; upEMSImage posts
                                // 81, so subscribers can tell the two apart.
                                EventBus.getDefault().post(new ImageData(80));
                                finishActivity();
                            } else {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String message = jsonObject.getString("message");
                                    Toast.makeText(UploadImageDataActivity.this, message, Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 分组对话框
     */
    private void initGrouping() {
        // The dialog is built only once; the null check keeps repeated calls from creating new
        // windows or listeners.
        if (seletorDialog == null) {
            seletorDialog = new Dialog(this, R.style.time_dialog);
            seletorDialog.setCancelable(true);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.setContentView(R.layout.dialog_selector_image);
            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is pinned to the bottom and stretched to the full screen width, forming a
            // bottom sheet.
            int width = ScreenUtil.getInstance(this).getScreenWidth();
            lp.width = width;
            window.setAttributes(lp);
            initGroupingView();
        }
    }

    /**
     * Every option in the grouping dialog routes to this activity's onClick, which tells them
     * apart by view id.
     */
    private void initGroupingView() {

        tvBscan = (TextView) seletorDialog.findViewById(R.id.tvBscanImage);
        tvcance = (TextView) seletorDialog.findViewById(R.id.tvCanceImage);
        tvCT = (TextView) seletorDialog.findViewById(R.id.tvCTImage);
        tvAuditReport = (TextView) seletorDialog.findViewById(R.id.tvAuditReportiImage);
        tvCaseHospical = (TextView) seletorDialog.findViewById(R.id.tvCaseHospicalImage);
        tvBscan.setOnClickListener(this);
        tvcance.setOnClickListener(this);
        tvCT.setOnClickListener(this);
        tvAuditReport.setOnClickListener(this);
        tvCaseHospical.setOnClickListener(this);
        seletorDialog.findViewById(R.id.tvMRIImage).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAuditReportiImage:
                // Report group: type becomes 2, so the upload goes through upEMSImage, and the
                // type-3 row is removed if present.
                int auditItemType = mDatas.get(mDatas.size() - 2).getItemType();
                int auditIndex = mDatas.size() - 2;
                mAdapter.setGrouping("检查报告");
                type = 2;
                if (auditItemType == 3) {
                    mDatas.remove(auditIndex);
                }
                classification = "1";
                seletorDialog.dismiss();
                break;
            case R.id.tvBscanImage:
                // Inserting at size - 1 places the row just before the footer; the check against
                // size - 2 stops a second copy from being added. For example, with [header, add,
                // footer], size 3, the row lands at index 2.
                int bscanItemType = mDatas.get(mDatas.size() - 2).getItemType();
                int bscanIndex = mDatas.size() - 1;
                if (bscanItemType != 3) {
                    mDatas.add(bscanIndex, new GroupChatHeadNameBean(3));
                }
                mAdapter.setGrouping("B超");
                seletorDialog.dismiss();
                classification = "1";
                // B-scan, CT and MRI all set type 1, so the upload goes through upLoadData and
                // needs a date.
                type = 1;
                break;
            case R.id.tvCanceImage:
                seletorDialog.dismiss();
                break;
            case R.id.tvCTImage:
                int ctItemType = mDatas.get(mDatas.size() - 2).getItemType();
                int ctIndex = mDatas.size() - 1;
                if (ctItemType != 3) {
                    mDatas.add(ctIndex, new GroupChatHeadNameBean(3));
                }
                mAdapter.setGrouping("CT");
                seletorDialog.dismiss();
                classification = "2";
                type = 1;
                break;
            // Case-record group: type becomes 3 and the type-3 row is removed, through the adapter
            // here rather than directly from mDatas.
            case R.id.tvCaseHospicalImage:
                int caseItemType = mDatas.get(mDatas.size() - 2).getItemType();
                int caseIndex = mDatas.size() - 2;
                if (caseItemType == 3) {
                    mAdapter.remove(caseIndex);
                }
                mAdapter.setGrouping("病历");
                seletorDialog.dismiss();
                type = 3;
                classification = "3";
                break;
            case R.id.tvMRIImage:
                int mriItemType = mDatas.get(mDatas.size() - 2).getItemType();
                int mriIndex = mDatas.size() - 1;
                if (mriItemType != 3) {
                    mDatas.add(mriIndex, new GroupChatHeadNameBean(3));
                }
                mAdapter.setGrouping("MRI");
                type = 1;
                classification = "3";
                seletorDialog.dismiss();
                break;
        }

    }

    private void initTimeDialog() {
        // The current time is split on "-", so getCurrentTime must yield a dash-separated date
        // whose first part is a number, or parseInt throws.
        String currentTime = DateUtils.getCurrentTime();
        String[] split = currentTime.split("-");
        int i = Integer.parseInt(split[0]) + 1;
        String year = String.valueOf(i);
        String nextYear = year + "-" + split[1] + "-" + split[2];
        // The selectable range runs from 1900 up to the current time; a picked value replaces the
        // mtime placeholder and is shown in the adapter.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                mtime = time;
                mAdapter.setTime(time);
            }
        }, "1900-01-01 00:00", currentTime);
    }

    private void initPhoneDialog() {
        // Built once, like the grouping dialog: a full-width bottom sheet with the photo_select
        // layout, whose buttons are wired in initDialogView.
        if (phoneDialog == null) {
            phoneDialog = new Dialog(this, R.style.time_dialog);
            phoneDialog.setCancelable(true);
            phoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            phoneDialog.setContentView(R.layout.photo_select);
            Window window = phoneDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = ScreenUtil.getInstance(this).getScreenWidth();
            lp.width = width;
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (seletorDialog != null) {
            seletorDialog.dismiss();
        }
        if (phoneDialog != null) {
            phoneDialog.dismiss();
        }
    }

    @Override
    public int getView() {
        return R.layout.activity_upload_image_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Arrays.asList gives fixed-size lists in slot order, matching the three delete ids
        // handled in onViewClicked.
        list_bloms = Arrays.asList(ivPictureBlog0, ivPictureBlog1, ivPictureBlog2);
        list_delete = Arrays.asList(ivDeleteBlog0, ivDeleteBlog1, ivDeleteBlog2);
    }

    /**
     * The back arrow closes the screen; each delete icon passes its slot index to deleteImage.
     */
    @OnClick({R.id.ivTitleLeft, R.id.iv_delete_blog0, R.id.iv_delete_blog1, R.id.iv_delete_blog2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.iv_delete_blog0:
                deleteImage(0);
                break;
            case R.id.iv_delete_blog1:
                deleteImage(1);
                break;
            case R.id.iv_delete_blog2:
                deleteImage(2);
                break;
        }
    }

    /**
     * 上传EMS图片
     */
    private void upEMSImage() {
        String url = "http://app.example/service/EmrMembersRecord/uploadInspectionReportImage1_Emr.do";
        String user_id = App.getInstance().getMemberID();
        String allImageUrl = "";
        // Checks run in the opposite order from upLoadData: at least one image first, then a date.
        if (pathList.size() == 0) {
            Toast.makeText(UploadImageDataActivity.this, "至少需要一张图片", Toast.LENGTH_SHORT).show();
        } else {
            for (int index = 0; index < pathList.size(); index++) {
                String imageUrl = (String) pathList.get(index);
                allImageUrl = allImageUrl + imageUrl + ",";
            }
            // pathList is non-empty here, so the joined string has a trailing comma to trim.
            String imagesParam = allImageUrl.substring(0, allImageUrl.length() - 1);
            if (mtime.equals("请选择日期"))
            {
                Toast.makeText(UploadImageDataActivity.this, "请选择日期", Toast.LENGTH_SHORT).show();
            }
            else {
                OkHttpUtils
                        .post()
                        .url(url)
                        .addParams("EmrMembers_id", String.valueOf(id))
                        .addParams("images", imagesParam)
                        .addParams("EmrMember_name", name)
                        .addParams("user_id", user_id)
                        .addParams("ir_uploadptime", mtime)
                        .addParams("type", classification)
                        .addParams("user_type", "1")

                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.d("imagesList", "onError", e);
                                Toast.makeText(UploadImageDataActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.d("TAG174", "response=" + response);
                                // On success the activity is finished, both dialogs are dismissed
                                // and event 81 is posted; a failure shows the server message when
                                // the JSON has one.
                                if (response.contains("\"state\":0")) {
                                    Toast.makeText(UploadImageDataActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                    finishActivity();
                                    if (seletorDialog != null)
                                        seletorDialog.dismiss();
                                    if (phoneDialog != null) {
                                        phoneDialog.dismiss();
                                    }
                                    EventBus.getDefault().post(new ImageData(81));
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String message = jsonObject.getString("message");
                                        Toast.makeText(UploadImageDataActivity.this, message, Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Removes a preview slot by shifting later slots down one place. For example, with three
     * visible slots, deleting 0 copies the drawable and tag from slot 1 to slot 0 and from slot 2
     * to slot 1, then hides slot 2 and its icon. Only the last visible slot is hidden, so visible
     * slots stay contiguous from slot 0.
     */
    private void deleteImage(int id) {
        // c counts the visible slots; visible slots are assumed to fill from slot 0 upward, which
        // is the order showImage fills them in.
        int c = 0;
        for (ImageView list_blom : list_bloms) {
            if (list_blom.getVisibility() == View.VISIBLE) {
                c++;
            }
        }
        // Deleting the last visible slot needs no shifting; an id at or beyond c matches no case
        // and changes nothing.
        if (id == c - 1) {
            list_bloms.get(id).setVisibility(View.INVISIBLE);
            list_delete.get(id).setVisibility(View.INVISIBLE);
        } else {
            for (int i = id; i < c; i++) {
                if (i == c - 1) {
                    list_bloms.get(i).setVisibility(View.INVISIBLE);
                    list_delete.get(i).setVisibility(View.INVISIBLE);
                } else {
                    // Only the drawable and tag move down; the delete icons keep their visibility,
                    // apart from the last one.
                    Drawable drawable = list_bloms.get(i + 1).getDrawable();
                    String tag = (String) list_bloms.get(i + 1).getTag();
                    list_bloms.get(i).setImageDrawable(drawable);
                    list_bloms.get(i).setTag(tag);
                }
            }
        }
    }

    private void initDialogView() {
        TextView tvPhone = phoneDialog.findViewById(R.id.tvPhoneSelect);
        TextView tvTakePhone = phoneDialog.findViewById(R.id.tvTakePhoneSelect);
        TextView tvCancle = phoneDialog.findViewById(R.id.tvCancleSelect);
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog.dismiss();
                // The selector allows up to 20 images per pick; its result comes back under the
                // IMAGE request code.
                maxCount = 20;
                MultiImageSelector.create(UploadImageDataActivity.this)
                        .showCamera(true)
                        .count(maxCount)
                        .single()
                        .multi()
                        .start(UploadImageDataActivity.this, IMAGE);
            }
        });

        tvTakePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog.dismiss();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Capture is saved straight into picPath; onActivityResult uploads that file when
                // REQUEST_ORIGINAL returns.
                Uri uri = Uri.fromFile(new File(picPath));
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(captureIntent, REQUEST_ORIGINAL);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // For REQUEST_THUMBNAIL the returned Uri is resolved to a file path through the
            // MediaStore DATA column and then uploaded.
            if (requestCode == REQUEST_THUMBNAIL) {
                Uri mImageCaptureUri = data.getData();
                if (mImageCaptureUri != null) {
                    //获取图片的路径
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(mImageCaptureUri, proj, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(proj[0]);
                    String picPath = cursor.getString(columnIndex);
                    cursor.close();
                    Log.e("绝对路径：", picPath);
                    upLoadImage(picPath);
                }
            } else if (requestCode == REQUEST_ORIGINAL) {
                // The camera gives no path back; the file is the one written to the picPath field
                // before the capture started.
                upLoadImage(picPath);
            } else if (requestCode == REQUEST_REMARK) {
                // Replaces the placeholder remark, so upLoadData will then send it.
                remark = data.getStringExtra("remark");
                mAdapter.setRemark(remark);
            } else if (requestCode == IMAGE && data != null) {
                // Files are keyed by name for the batch upload; two selected files with the same
                // name collapse into one map entry, with the later one kept.
                List<String> path = data.getStringArrayListExtra("select_result");
                String[] array = path.toArray(new String[path.size()]);
                Map<String, File> map = new HashMap<>();
                for (int i = 0; i < array.length; i++) {
                    File file = new File(path.get(i));
                    String fileName = file.getPath().substring(file.getPath().lastIndexOf("/") + 1, file.getPath().length());
                    map.put(fileName, file);
                }
                upLoadImage1(map);
            }
        }
    }

    private void upLoadImage(String imagePath) {
        // The form file name is the text after the last "/" of the path, e.g. "/sdcard/a/b.png"
        // gives "b.png".
        String name = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
        File file = new File(imagePath);

        String url = "http://app.example/service/uploadFile/saveFile.do";
        OkHttpUtils.post()
                .url(url)
                .addFile("file", name, file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "onError: " + call.toString());
                        Toast.makeText(UploadImageDataActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // An empty body is ignored silently; otherwise state must equal "0" and
                        // data holds the stored path.
                        if (!response.isEmpty()) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                if (obj.getString("state").equals("0")) {
                                    String dataPath = obj.getString("data");
                                    GroupChatHeadNameBean bean = new GroupChatHeadNameBean(1);
                                    bean.setDeletBtnIsShow(0);
                                    bean.setPhoto(dataPath);
                                    bean.setIfData(1);
                                    // New images go in at index 2, right after the header and add
                                    // row, and the path goes in at pathList index 0, so both lists
                                    // stay newest-first and aligned.
                                    mDatas.add(2, bean);
                                    mAdapter.notifyDataSetChanged();
                                    pathList.add(0, dataPath);
                                    flag = true;
                                } else {
                                    Toast.makeText(UploadImageDataActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    /**
     * Batch version of upLoadImage: all selected files are posted in one multipart request under
     * "files", and each returned path is added as its own image row.
     */
    private void upLoadImage1(Map<String, File> imagePaths) {
        String url = "http://app.example/service/uploadFile/saveBatchFile.do";
        Toast.makeText(UploadImageDataActivity.this, "请稍等。。。", Toast.LENGTH_SHORT).show();
        ((PostFormBuilder) OkHttpUtils.post().url(url)).files("files", imagePaths).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "onError: " + call.toString());
                        Toast.makeText(UploadImageDataActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!response.isEmpty()) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                if (obj.getString("state").equals("0")) {
                                    // Each returned path is inserted at index 2 in turn, so the
                                    // final order is reversed. For example, data [a, b, c] gives
                                    // rows c, b, a from position 2 and a pathList of [c, b, a],
                                    // still aligned.
                                    JSONArray dataArray = obj.getJSONArray("data");
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        String imagePath = (String) dataArray.get(i);
                                        GroupChatHeadNameBean bean = new GroupChatHeadNameBean(1);
                                        bean.setDeletBtnIsShow(0);
                                        bean.setPhoto(imagePath);
                                        bean.setIfData(1);
                                        mDatas.add(2, bean);
                                        mAdapter.notifyDataSetChanged();
                                        pathList.add(0, imagePath);
                                        flag = true;
                                    }

                                } else {
                                    Toast.makeText(UploadImageDataActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    private void showImage(String imagePath) {
        int count = 0;
        int i = count++;
        for (i = 0; i < list_bloms.size(); i++) {
            ImageView imageView = list_bloms.get(i);
            // Slots fill in order from 0; once all three are visible the loop ends without a
            // return and the toast below reports the limit of three images.
            if (imageView.getVisibility() == View.INVISIBLE) {
                Glide.with(this).load("http://" + imagePath)
                        .placeholder(R.drawable.picture)
                        .error(R.drawable.error)
                        .into(imageView);
                imageView.setVisibility(View.VISIBLE);
                list_bloms.get(i).setVisibility(View.VISIBLE);
                list_delete.get(i).setVisibility(View.VISIBLE);
                return;
            }
        }
        Toast.makeText(this, "最多加三副图片", Toast.LENGTH_SHORT).show();
    }
}
