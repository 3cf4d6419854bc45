/*
 * Lets a patient write a text review and a star rating for the doctor named by the "doctor_id"
 * extra, and posts them to the server. initView fills the title bar and records each rating change
 * into score. The commit button checks the text, sends it with the login token, and on success
 * closes the screen and posts an UploadDoctorMainBean event on the default EventBus. Both the
 * title back arrow and the hardware back key ask for confirmation before leaving, because the
 * draft is not kept.
 */
package ck.gz.shopnc.java.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.eventbus.UploadDoctorMainBean;
import ck.gz.shopnc.java.view.RatingBar;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

//给医生评价
public class WriteCommentActivity extends BaseActivity {

    private static final String TAG = "WriteCommentActivity";
    private String doctor_id;
    /**
     * Last rating reported by the rating bar; it stays 0 if the user never touches the bar, and 0
     * is then sent as the score.
     */
    private int score;

    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.etWriteComment)
    EditText etWriteComment;
    @BindView(R.id.ratingbar)
    RatingBar ratingBar;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        doctor_id = intent.getStringExtra("doctor_id");
        tvTitle.setText(R.string.comment);
        tvRight.setText(R.string.commit);
        // The bar is made clickable so the user can set a rating, and each change overwrites
        // score.
        ratingBar.setmClickable(true);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int rating) {
                score = rating;
            }
        });
    }

    @Override
    public int getView() {
        return R.layout.activity_write_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.ivTitleLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                new AlertDialog.Builder(this).setMessage(R.string.returnDataNoSave)
                        .setPositiveButton(R.string.cancle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finishActivity();
                            }
                        }).show();
                break;
            case R.id.tvRight:  //提交评论
                String comment = etWriteComment.getText().toString();
                // Empty text is refused before any request; text made only of spaces passes this
                // check and is sent.
                if (TextUtils.isEmpty(comment)){
                    Toast.makeText(this, "输入的内容不能为空", Toast.LENGTH_SHORT).show();
                }else{
                    String url = "http://www.clinic-app.example/api/PatientFunctionPatientApp/InsertPatientEvaluation.do";
                    // The score is sent as its decimal string; for example, a 4-star rating goes
                    // as "4".
                    OkHttpUtils.post().url(url).addParams("user_token", App.getInstance().getLoginKey())
                            .addParams("pten_doctor_id", doctor_id)
                            .addParams("pten_patientEvaluate",comment)
                            .addParams("pten_patientScore", String.valueOf(score))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.d(TAG, "onError: "+call.toString());
                                    Toast.makeText(WriteCommentActivity.this, "评论发表失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // Success is decided by the raw reply containing the exact
                                    // text "state":0, without parsing the JSON; any other reply
                                    // shows the failure toast.
                                    if (response.contains("\"state\":0")){
                                        Toast.makeText(WriteCommentActivity.this, "评论发表成功", Toast.LENGTH_SHORT).show();
                                        finishActivity();
                                        // Posted after finishing, so screens that subscribe to the
                                        // event can refresh the doctor's page with the new review.
                                        EventBus.getDefault().post(new UploadDoctorMainBean("刷新医生主页"));
                                    } else {
                                        Toast.makeText(WriteCommentActivity.this, "评论发表失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is intercepted; repeat events from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Log.d(TAG, "onKeyDown()");
            new AlertDialog.Builder(this).setMessage(R.string.returnDataNoSave)
                    .setPositiveButton(R.string.cancle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirming leaves through finishActivity, the same exit the title
                            // back arrow uses.
                            finishActivity();
                        }
                    }).show();
            // 由对话框决定是否退出，不交给系统的返回处理
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
