/*
 * Lets the patient write a diary entry with text and up to three pictures, then post it to the
 * server or hand it to the share screen. Pictures move through several steps: onViewClicked opens
 * the multi-image selector, onActivityResult compresses each chosen file, onCompressEnd uploads
 * each compressed file through saveImageUrl, and showImageBlog shows each returned name in a free
 * slot and appends it to pathList. pathList is the state these steps share: sendDiary turns it
 * into numbered pd_image query parameters, and the share branch passes it to ShareActivity.
 * initView resets pathList and the slot list, so it must run before any picture result arrives.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.event.PersonAvatar1;
import ck.gz.shopnc.java.eventbus.AddDoctorEvent;
import ck.gz.shopnc.java.utlis.LGImgCompressor;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：日记
 */
public class WriteDiaryActivity extends BaseActivity implements LGImgCompressor.CompressListener{
    private static final String TAG = "WriteDiaryActivity";
    @BindView(R.id.ivTitleLeft)
    TextView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.iv_picture_blog0)
    ImageView ivPictureBlog0;
    @BindView(R.id.iv_delete_blog0)
    ImageView ivDeleteBlog0;
    @BindView(R.id.fl_blog)
    FrameLayout flBlog;
    @BindView(R.id.iv_picture_blog1)
    ImageView ivPictureBlog1;
    @BindView(R.id.iv_delete_blog1)
    ImageView ivDeleteBlog1;
    @BindView(R.id.iv_picture_blog2)
    ImageView ivPictureBlog2;
    @BindView(R.id.iv_delete_blog2)
    ImageView ivDeleteBlog2;
    @BindView(R.id.iv_picture_blog3)
    ImageView ivPictureBlog3;
    @BindView(R.id.iv_delete_blog3)
    ImageView ivDeleteBlog3;
    @BindView(R.id.ll_frag_blog)
    LinearLayout llFragBlog;

    private String picPath;
    private String sdPath;
    /**
     * Request code passed with the camera intent in takePhoto.
     */
    private int CROP_PHOTO = 2;//照相的RequestCode
    /**
     * Request code that onActivityResult matches to recognise results from the image selector.
     */
    private int CHOOSEPHOTO = 3;//选取图片的RequestCode
    /**
     * File the camera is told to write into; it is recreated by each takePhoto call.
     */
    private File output;
    private Uri imageUri;
    /**
     * Picture slots that showImageBlog fills in list order; only ivPictureBlog0 to ivPictureBlog2
     * are added, so at most three pictures are shown.
     */
    private ArrayList<ImageView> list_bloms;
    /**
     * Server-side names of uploaded pictures, in upload order; they are sent with the diary and
     * passed to the share screen.
     */
    ArrayList<String> pathList = new ArrayList<String>();
    private String diaryText;

    @Override
    public int getView() {
        return R.layout.activity_write_diary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Posts an AddDoctorEvent to EventBus subscribers each time this screen is set up.
        EventBus.getDefault().post(new AddDoctorEvent("重新加载"));
        editText.addTextChangedListener(new TextWatcher() {
            CharSequence temp;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //方法开始前
                temp = s;
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //方法开始输入

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Replaces the field initializer, so each setup starts with no pictures.
        pathList = new ArrayList<>();
        list_bloms = new ArrayList<ImageView>();
        list_bloms.add(ivPictureBlog0);
        list_bloms.add(ivPictureBlog1);
        list_bloms.add(ivPictureBlog2);
        /**
         * 设置自定义View的大小
         */
        ViewTreeObserver vto = llFragBlog.getViewTreeObserver();
        // The row's width is still 0 before the first layout pass, so sizing waits for the global
        // layout callback.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = llFragBlog.getWidth();
                int marginSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                // Three squares share the width minus two 15dp gaps, so with a width of 1080px at
                // density 3 the margin is 45px and each square is (1080 - 90) / 3 = 330px.
                int rectangleSize = (width - marginSize * 2) / 3;
                for (int i = 0; i < 3; i++) {
                    View v = llFragBlog.getChildAt(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rectangleSize, rectangleSize);
                    // Only the first two children get a right margin, so three squares and two
                    // gaps fill the row exactly.
                    if (i != 2) {
                        params.setMargins(0, 0, marginSize, 0);
                    }
                    v.setLayoutParams(params);
                }
                // The listener removes itself so later layout passes don't reset the params, and
                // requestLayout applies the new sizes.
                llFragBlog.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                llFragBlog.requestLayout();
            }
        });

        sdPath = Environment.getExternalStorageDirectory().getPath();
        picPath = sdPath + "/temp.png";
    }



    /**
     * The back button closes the screen; the right button posts only when text is present, and
     * empty text shows a toast and sends nothing.
     */
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.tvRight:
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content)){
                    Toast.makeText(WriteDiaryActivity.this, "内容为空", Toast.LENGTH_SHORT).show();
                }else{
                    sendDiary();
                }
                break;
        }
    }

    /**
     * Image names travel as numbered query parameters and the text as the pd_text form field, so
     * pathList ["a","b"] adds "&pd_image1=a&pd_image2=b" to the URL.
     */
    private void sendDiary() {
        diaryText = editText.getText().toString();
        String patientID = App.getInstance().getMemberID();
        String url = "";
        url = "http://www.clinic.example/api/PersonalDataContorller/savePatientDiary.do?" + "patient_id=" + patientID;
        if (pathList.size() > 0) {
            for (int i = 1; i <= pathList.size(); i++) {
                url = url + "&pd_image" + i + "=" + pathList.get(i - 1);
            }
        }
        OkHttpUtils.post()
                .url(url)
                .addParams("pd_text", diaryText)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error is only logged, and the screen stays open.
                        Log.d("TAG129", "e=" + e.toString());
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG129", "response=" + response);
                        // Success is judged by the raw response text containing "state":0 exactly,
                        // without parsing it as JSON.
                        if (response.contains("\"state\":0")) {
                            Toast.makeText(WriteDiaryActivity.this, "发表日记成功", Toast.LENGTH_SHORT).show();
                            // Tells subscribers of PersonAvatar1 to refresh after a successful
                            // post.
                            EventBus.getDefault().post(new PersonAvatar1("刷新"));
                        } else {
                            Toast.makeText(WriteDiaryActivity.this, "发表日记失败", Toast.LENGTH_SHORT).show();
                        }
                        // Closes the screen after any server response, whether or not it reports
                        // success.
                        finishActivity();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);

                    }

                });
    }


    //从相册或者拍摄获取图片
    void choosePhoto() {
        // Opens the selector with the camera option and a limit of three per pick; the limit
        // doesn't count pictures already shown, so extra uploads end in the "at most three" toast.
        MultiImageSelector selector = MultiImageSelector.create(this);
        selector.showCamera(true);
        selector.count(3);
        selector.single();
        // single() is followed by multi(), so the later multi-select setting is the one used.
        selector.multi();
        selector.start(this, CHOOSEPHOTO);
    }

    void takePhoto() {
        // 创建File对象，用于存储拍照后的图片
        File dir = new File(Environment.getExternalStorageDirectory(), "拍照");
        if (!dir.exists()) {
            dir.mkdir();
        }
        // A timestamped name gives each shot its own file.
        output = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            if (output.exists()) {
                output.delete();
            }
            output.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageUri = Uri.fromFile(output);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The camera writes the full-size image into imageUri, and the result comes back with
        // CROP_PHOTO.
        startActivityForResult(intent, CROP_PHOTO);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only selector results with RESULT_OK are handled; a cancelled pick is ignored.
        if (requestCode == CHOOSEPHOTO && resultCode == RESULT_OK) {
            try {
                List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                String[] strings = path.toArray(new String[path.size()]);
                Map<String, File> filekey = new HashMap<>();
                for (int i = 0; i < strings.length; i++) {
                    File file = new File(strings[i]);
                    // Compression is asynchronous and reports to this activity's onCompressEnd
                    // once per file, so each picture is uploaded in its own request.
                    LGImgCompressor lgImgCompressor = LGImgCompressor.getInstance(this);
                    lgImgCompressor.withListener(this).starCompress(Uri.fromFile(file).toString(),800,400,100);
                }
            } catch (Exception e) {
                // Any failure here, such as missing result data, is printed and the pick is
                // dropped.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the files as a multipart "files" field keyed by file name; when state is "0", each
     * name in the data array goes to showImageBlog in array order.
     */
    private void saveImageUrl(Map<String, File> savepic) {
        String url = "http://www.clinic.example/api/uploadFile/saveBatchFile.do";
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.files("files", savepic);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "onError: " + call.toString());
                Toast.makeText(WriteDiaryActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty response is ignored without any message.
                if (!response.isEmpty()) {
                    JSONObject js = null;
                    try {
                        js = new JSONObject(response);
                        if (js.getString("state").equals("0")) {
                            JSONArray jsonArray = js.getJSONArray("data");
                            for (int n = 0; n < jsonArray.length(); n++) {
                                String name = (String) jsonArray.get(n);
                                showImageBlog(name);
                            }
                        } else {
                            Toast.makeText(WriteDiaryActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A response that isn't JSON or lacks state or data is only printed, and
                        // no picture is added.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    private void showImageBlog(String path) {
        boolean haveEmpty = false;
        pathList.add(path);
        for (int i = 0; i < list_bloms.size(); i++) {
            ImageView myImage = list_bloms.get(i);
            if (myImage.getVisibility() == View.INVISIBLE) {
                //没有显示
                haveEmpty = true;
                Glide
                        .with(this)
                        .load("http://" + path)
                        .placeholder(R.drawable.picture)
                        .error(R.drawable.defaluttouxiang_icon)
                        .into(myImage);
                myImage.setVisibility(View.VISIBLE);
                // The tag keeps the server name on the view that shows it.
                myImage.setTag(path);
                list_bloms.get(i).setVisibility(View.VISIBLE);
                break;
            }
        }
        // No INVISIBLE slot was found, meaning all three are already showing pictures.
        if (!haveEmpty) {
            Toast.makeText(this, "最多加三副图片", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.iv_picture, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_picture:
                choosePhoto();
                break;
            case R.id.tv_share:
                Intent intent = new Intent(WriteDiaryActivity.this, ShareActivity.class);
                diaryText = editText.getText().toString();
                // Sharing needs text or at least one picture, unlike posting, which needs text.
                if(TextUtils.isEmpty(diaryText) && pathList.size()==0){
                    Toast.makeText(WriteDiaryActivity.this, "你未输入内容，无法发送给医生", Toast.LENGTH_SHORT).show();
                 }else {
                    intent.putExtra("content", diaryText);
                    intent.putStringArrayListExtra("pathList", pathList);
                    // Passes the text, the picture names and type 2 to ShareActivity.
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                break;
        }
    }
    @Override
    public void onCompressStart() {

    }
    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        // Any status other than 1 is treated as having produced an output file to upload.
        if(compressResult.getStatus() != 1){
            Map<String, File> filekey = new HashMap<>();
            File newFile = new File(compressResult.getOutPath());
            // Keeps the part after the last "/", so "/a/b/c.jpg" gives "c.jpg" as the upload map
            // key.
            fileName = newFile.getPath().substring(newFile.getPath().lastIndexOf("/") + 1, newFile.getPath().length());
            filekey.put(fileName, newFile);
            saveImageUrl(filekey);
        }
    }
    /**
     * Name of the most recently compressed file, overwritten by each onCompressEnd.
     */
    private String fileName;

}
