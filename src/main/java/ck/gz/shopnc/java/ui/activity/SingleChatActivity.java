/*
 * Runs a one-to-one chat screen. It finds the room from the launching intent, or looks it up by
 * doctor id, then shows that room's messages from the local LitePal database in a RecyclerView and
 * sends text, voice, image and video messages through App's message sender. The message list is
 * filled by the follow-up count query: getFollowUpInformationCount fetches a count, and its
 * response calls initData, which reloads the rows and marks the last one. Media messages take two
 * steps: a multipart upload returns the stored file path, and a JSON message built from that path
 * is then sent. roomID, mDatas, uriType and m_pDialog are shared by click handlers,
 * onActivityResult and asynchronous HTTP callbacks, and the EventBus and download receiver
 * registrations made in initView are undone in onDestroy.
 */
package ck.gz.shopnc.java.ui.activity;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.SingleChatAdapter;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.DoctorHomeBean;
import ck.gz.shopnc.java.bean.QuestionnaireBean;
import ck.gz.shopnc.java.bean.event.NotificationEvent1;
import ck.gz.shopnc.java.entity.MessageEvent;
import ck.gz.shopnc.java.entity.Recorder;
import ck.gz.shopnc.java.entity.sqlbean.Message;
import ck.gz.shopnc.java.ui.activity.chat.DoctorMainActivity;
import ck.gz.shopnc.java.ui.activity.chat.EMRActivity;
import ck.gz.shopnc.java.ui.fragment.chat.EmotiomComplateFragment;
import ck.gz.shopnc.java.utlis.CompressActivity.CompressListener;
import ck.gz.shopnc.java.utlis.CompressActivity.Compressor;
import ck.gz.shopnc.java.utlis.CompressActivity.InitListener;
import ck.gz.shopnc.java.utlis.DateUtils;
import ck.gz.shopnc.java.utlis.EDJHelper;
import ck.gz.shopnc.java.utlis.FileUtil;
import ck.gz.shopnc.java.utlis.emotion_utils.GlobalOnItemClickManagerUtils;
import ck.gz.shopnc.java.utlis.recordutils.AudioRecorderButton;
import ck.gz.shopnc.java.utlis.recordutils.MediaPlayerManager;
import ck.gz.shopnc.java.view.emotionkeyboardview.EmotionKeyboard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class SingleChatActivity extends BaseActivity {
    private static final String TAG = "SingleChatActivity";
    @BindView(R.id.id_recyclerview)
    RecyclerView idRecyclerview;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.camera)
    ImageView camera;
    @BindView(R.id.ques)
    ImageView ques;
    @BindView(R.id.article)
    ImageView article;
    @BindView(R.id.voice)
    ImageView voice;
    @BindView(R.id.voice1)
    ImageView voice1;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.rl_EMS)
    RelativeLayout rl_EMS;
    @BindView(R.id.voicebtn)
    AudioRecorderButton voicebtn;
    @BindView(R.id.ll_voiceshow)
    LinearLayout llVoiceshow;
    @BindView(R.id.f1)
    FrameLayout f1;
    @BindView(R.id.ll1)
    LinearLayout f2;
    @BindView(R.id.fla)
    FrameLayout fla;
    @BindView(R.id.ivRight)
    ImageView ivRight;

    /**
     * Current message list for roomID. initData and onMoonEvent replace it with a newly queried
     * list rather than editing it. Every send path reads its last element to decide the new
     * message's showTime flag.
     */
    private List<Message> mDatas;
    /**
     * Made to point at the same list object as mDatas in initView, so clearing it in onMoonEvent
     * also empties the list mDatas refers to until one of them is reassigned.
     */
    List<Message> mDatas2 = new ArrayList<Message>();
    @BindView(R.id.chat_emoji_icon)
    ImageView chatEmojiIcon;
    @BindView(R.id.fl_emotion)
    FrameLayout flEmotion;
    @BindView(R.id.chat_more_icon)
    ImageView chatMoreIcon;
    @BindView(R.id.chat_more_view)
    FrameLayout chatMoreView;
    @BindView(R.id.rl_single_chat)
    RelativeLayout rlSingleChat;
    @BindView(R.id.voiceifshow)
    CheckBox voiceifshow;
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Room title from the RoomName extra or from getRoomInfo; shown in tvTitle and stored as App's
     * last room name.
     */
    private String nameName;
    private SingleChatAdapter mAdapter;
    /**
     * Room whose messages are shown. It comes from the RoomId extra or from getRoomInfo, and it is
     * the filter for every database query and the room_id of the count query. Sending uses App's
     * last room id instead, which initView and getRoomInfo set to the same value.
     */
    private String roomID;
    /**
     * Mirrors the voiceifshow checkbox: true while the record button replaces the text field. Only
     * the checkbox listener writes it.
     */
    private boolean isChecked;
    /**
     * Builder result tying the emoji panel, content area, text field and buttons together; kept so
     * the binding lives as long as the activity.
     */
    private EmotionKeyboard mEmotionKeyboard;
    /**
     * Static, so the send button's first debounce gate shares this time with every instance of
     * this screen and keeps it after the activity is gone. It starts as "0".
     */
    private static String oldTime = "0";
    private FragmentManager fragmentManager;
    /**
     * Emotion panel fragment placed into fl_emotion by initView; a new activity instance always
     * starts with it null.
     */
    private EmotiomComplateFragment emotiomComplateFragment;
    private FragmentTransaction transaction;
    private File upLoadedVideofile;
    /**
     * Compressed thumbnail of the picked video, uploaded next to the compressed video as the
     * thumbnail part.
     */
    private File thumbFile;
    /**
     * Non-cancelable spinner shown during camera and video uploads. A new one is created for each
     * upload and is hidden from the upload or compression callbacks.
     */
    private ProgressDialog m_pDialog;
    private String fileName;
    /**
     * Absolute path of the app-specific external compressedVideo folder, set in initEvent.
     * Downloaded videos and compressed uploads are both written here.
     */
    private String dir;
    /**
     * File name derived from a tapped video's URL; it is both the name looked up in dir and the
     * DownloadManager destination name.
     */
    private String localVideoFileName;
    private String localVideoFilePath;
    private File videofile;
    String localVideoFileDir = "compressedVideo";
    /**
     * Video compressor whose binary is loaded in initEvent and which runs the re-encode command
     * for picked videos.
     */
    private Compressor mCompressor;
    /**
     * Output path of the current video compression, read again in the compression success callback
     * to find the file to upload.
     */
    private String currentOutputVideoPath;
    /**
     * Receives DownloadManager completion broadcasts; registered in initView and unregistered in
     * onDestroy.
     */
    private CompleteReceiver completeReceiver;
    private Uri imageUri;
    private File output;
    /**
     * Kind of media being uploaded: 1 for an image, 2 for a video, 0 when idle. Upload callbacks
     * read it to choose message_format and content layout, so it must be set before the upload
     * starts; the send branches reset it to 0.
     */
    private int uriType = 0;
    /**
     * Holds the login key before camera and gallery uploads; camera and video uploads clear it
     * first.
     */
    private HashMap<String, String> mParams = new HashMap<String, String>();
    /**
     * Cleared and filled with the files of the camera and video uploads before they start.
     */
    private HashMap<String, File> mFileMap = new HashMap<String, File>();
    private String mUrl = null;
    /**
     * Uptime in milliseconds of the last send-button click that passed both debounce gates.
     */
    private long lastonclickTime = 0L;
    private View contentView;
    private LinearLayout myappointment;
    private LinearLayout statisticss;
    /**
     * Request codes: 3 for the gallery picker and 2 for the camera capture, both handled in
     * onActivityResult; 6 and 7 are handled in onRequestPermissionsResult, where a grant for 7
     * reopens the gallery.
     */
    private static final int REQUEST_CODE_PICK_IMAGE_VIDEO = 3;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;
    private static final int CROP_PHOTO = 2;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;


    /**
     * Supplies the layout resource for this screen to BaseActivity.
     */
    @Override
    public int getView() {
        return R.layout.activity_single_chat;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the screen in a fixed order: emotion fragment and keyboard binding, EventBus
     * registration, room resolution, adapter, download receiver, and then initEvent. initEvent
     * installs the adapter's item listener, so mAdapter must exist before it runs.
     */
    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // On a fresh instance the field is null, so the fragment is added into fl_emotion; the
        // show branch runs only if the field was already set.
        if (emotiomComplateFragment == null) {
            emotiomComplateFragment = new EmotiomComplateFragment();

            transaction.add(R.id.fl_emotion, emotiomComplateFragment);
        } else {
            transaction.show(emotiomComplateFragment);
        }
        // commitAllowingStateLoss does not throw when the activity state has already been saved,
        // at the cost of the transaction possibly being lost on restore.
        transaction.commitAllowingStateLoss();

        // The emoji icon also has an @OnClick handler that toggles fl_emotion through loadEmotion.
        mEmotionKeyboard = EmotionKeyboard.with(this)
                .setEmotionView(flEmotion)//绑定表情面板
                .bindToContent(rlSingleChat)//绑定内容view
                .bindToEditText(edt)//判断绑定那种EditView
                .bindToEmotionButton(chatEmojiIcon)//绑定表情按钮
                .bindToAPlusSign(chatMoreView)//绑定加号view
                .build();
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this);
        globalOnItemClickManager.attachToEditText(edt);

        // Paired with unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice, so initView must run only once per instance.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        roomID = intent.getStringExtra("RoomId");
        nameName = intent.getStringExtra("RoomName");
        String doctor_id = intent.getStringExtra("doctor_id");

        // Example: an intent with doctor_id and no RoomId starts getRoomInfo, and the room is
        // known only after its response. An intent with RoomId, even with doctor_id, makes RoomId
        // and RoomName App's last room, which the send paths read. With both extras missing the
        // else branch stores null values.
        if (TextUtils.isEmpty(roomID) && !TextUtils.isEmpty(doctor_id)) {// 无房间号 根据医生id查询房间号
            getRoomInfo(doctor_id);
        } else {
            App.getInstance().setLastRoomId(roomID);
            App.getInstance().setLastRoomName(nameName);
        }

        ivRight.setMaxWidth(18);
        ivRight.setMaxHeight(18);
        ivRight.setImageResource(R.drawable.ico_mine_nav);
        // doctor_id is captured from the intent and may be null when the screen was opened with
        // only a RoomId.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SingleChatActivity.this,
                        DoctorMainActivity.class);
                intent.putExtra("doctor_id", doctor_id);
                startActivity(intent);
            }
        });

        // 1. RecyclerView 添加布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        idRecyclerview.setLayoutManager(linearLayoutManager);

        // Starts empty. The stored rows arrive when the count query's response calls initData.
        mDatas = new ArrayList<Message>();

        // 查询剩余复诊字数
        if (!TextUtils.isEmpty(roomID))
            getFollowUpInformationCount("0");
        // 2. 初始化界面显示
        mAdapter = new SingleChatAdapter(mDatas, this);
        // The adapter starts with the empty list; initData later gives it the queried list through
        // setList.
        idRecyclerview.setAdapter(mAdapter);
        // 3. 界面显示出最新一条message
        idRecyclerview.scrollToPosition(mDatas.size() - 1);

        // Registered for ACTION_DOWNLOAD_COMPLETE a few lines below, and released in onDestroy.
        completeReceiver = new CompleteReceiver();

        // mDatas2 now refers to the same list object as mDatas, not to a copy.
        mDatas2 = mDatas;

        if (!TextUtils.isEmpty(nameName))
            tvTitle.setText(nameName);

        registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Must come after the adapter is set, because initEvent calls mAdapter.setOnItemListener.
        initEvent();

        // 跳到 电子病历 页面
        rl_EMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SingleChatActivity.this,
                        EMRActivity.class);
                startActivity(intent);
            }
        });

        // Questionnaire data does not depend on the room, so it is requested here even while
        // getRoomInfo is still pending.
        initQuestionnaireInfo();
    }

    // 根据医生id查询聊天房间信息
    private void getRoomInfo(final String doctor_id) {
        String url = "https://www.clinic.example/service/DoctorOperationPatientApp/DoctorHomePage.do";
        OkHttpUtils.get().url(url)
                .addParams("user_token", App.getInstance().getLoginKey())
                .addParams("doctor_id", doctor_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "onError: " + call.toString());
                        Toast.makeText(SingleChatActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {// 聊天房间信息
                        if (!response.isEmpty()) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String msg = object.getString("state");
                                if (msg.equals("0")) {
                                    DoctorHomeBean bean = new Gson().fromJson(response, DoctorHomeBean.class);
                                    // The room id is whatever getRoom_id returns, turned into text
                                    // with String.valueOf.
                                    roomID = String.valueOf(bean.getData().getRoom_id());
                                    nameName = bean.getData().getUser_name();
                                    tvTitle.setText(nameName);
                                    App.getInstance().setLastRoomId(roomID);
                                    App.getInstance().setLastRoomName(nameName);
                                    // Runs only after roomID has been assigned, because the count
                                    // query sends roomID.
                                    getFollowUpInformationCount("0");
                                } else {
                                    Toast.makeText(SingleChatActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 从数据库加载本房间的聊天记录并刷新列表
     */
    protected void initData(final String data) {

        // Called with the count text from getFollowUpInformationCount's response. Clearing first
        // also empties any list that aliases mDatas, such as mDatas2 after initView, before mDatas
        // is replaced by every row whose room_id equals roomID.
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas = DataSupport.where("room_id = ?",
                roomID).find(Message.class);

        // Only the newest row carries the count. Example: data "Max" gives setCount("Max") and
        // setShow(false), and data "3" gives setShow(true). With no rows nothing is marked and the
        // adapter receives the empty list.
        if (mDatas.size() > 0) {
            mDatas.get(mDatas.size() - 1).setCount(data);
            if (data.equals("Max"))
                mDatas.get(mDatas.size() - 1).setShow(false);
            else
                mDatas.get(mDatas.size() - 1).setShow(true);
        }

        // The adapter receives the new list object. notifyDataSetChanged redraws every row because
        // the adapter cannot tell which rows changed.
        mAdapter.setList(mDatas);
        mAdapter.notifyDataSetChanged();
        // 界面显示出最新一条message
        idRecyclerview.scrollToPosition(mDatas.size() - 1);
        Log.d("TAG191", "newsList.SIZE=" + mDatas.size());
    }

    /**
     * Requests questionnaires for the logged-in member with pp_fillinstatic "2". A non-empty
     * result is handed to the adapter. Network errors are ignored, and the adapter is refreshed on
     * every non-empty response, even when the data list is empty.
     */
    private void initQuestionnaireInfo() {
        //查询问卷调查
        String url = "https://www.clinic.example/service/PersonalDataDocApp/QueryQuestionnairePatient.do";
        String memberID = App.getInstance().getMemberID();

        OkHttpUtils
                .get()
                .url(url)
                .addParams(
                        "patient_id",
                        memberID)
                .addParams(
                        "pp_fillinstatic",
                        "2")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e,
                                        int id) {

                    }

                    @Override
                    public void onResponse(String response,
                                           int id) {
                        if (!TextUtils.isEmpty(response)) {
                            QuestionnaireBean bean = new Gson()
                                    .fromJson(
                                            response,
                                            QuestionnaireBean.class);
                            List<QuestionnaireBean.DataBean> data = bean.getData();
                            if (data.size() > 0) {
                                mAdapter.setQuestionnaireInfo(data);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    /**
     * Wires every input: the video folder, the voice and text toggle, both send actions, the plus
     * panel, row taps, the voice upload, the media buttons and the compressor. It reads mAdapter
     * and dir, so it must run after the adapter exists and before any row tap.
     */
    private void initEvent() {

        //视频下载 存储地址
        dir = getExternalFilesDir(localVideoFileDir).getPath();
        // The folder sits under the app's external files dir, which is also where
        // setDestinationInExternalFilesDir writes with "/compressedVideo/", so downloaded videos
        // end up where the playback check looks.
        Log.d("TAG244", "dir=" + dir);
        File mDir = new File(dir);
        //判断文件夹是否存在,如果不存在就创建文件夹
        if (!mDir.exists()) {
            mDir.mkdirs();
        }


        // The only writer of isChecked. The parameter hides the field, hence the qualified
        // assignment. onViewClicked() switches modes through setChecked, which fires this listener
        // too.
        voiceifshow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SingleChatActivity.this.isChecked = isChecked;
                if (isChecked) {

                    voicebtn.setVisibility(View.VISIBLE);
                    edt.setVisibility(View.GONE);
                } else {

                    voicebtn.setVisibility(View.GONE);
                    edt.setVisibility(View.VISIBLE);

                }

            }
        });

        // Tapping the text field closes the plus panel if it is open.
        edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏掉+的扩展
                if (chatMoreView.getVisibility() == View.VISIBLE) {
                    chatMoreView.setVisibility(View.GONE);
                }
            }
        });

        // Handles the keyboard's send action with the same message building as the send button but
        // without its debounce. Returning false leaves the action unconsumed, so the input
        // method's default handling still runs.
        edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d("TAG118", "actionId=" + actionId);
                Log.d("TAG118", "EditorInfo.IME_ACTION_SEND=" + EditorInfo.IME_ACTION_SEND);
                if (actionId == EditorInfo.IME_ACTION_SEND) {//点击键盘中的发送按钮
                    // Whitespace-only text counts as empty and is rejected with a toast.
                    if (SingleChatActivity.this.edt.getText().toString().trim().equals("")) {

                        EDJHelper.toast(SingleChatActivity.this, "内容不能为空");
                    } else {
                        // Inner payload: the untrimmed text, type "0", a fixed sendId and
                        // showTime. It is turned into a JSON string that becomes the content of
                        // the outer message.
                        Map<String, String> map = new HashMap();
                        map.put("content", String.valueOf(edt.getText()));
                        map.put("type", "0");
                        map.put("sendId", "test_doctorName");

                        long longTime = System.currentTimeMillis();

                        // With an empty list time1 stays 6, so the first message in a room always
                        // goes out with showTime "1".
                        long time1 = 6;
                        if (mDatas.size() > 0) {
                            //上一条数据
                            Message message = mDatas.get(mDatas.size() - 1);

                            String message_time = message.getMessage_time();
                            String timedate = DateUtils.timedate(message_time);
                            // time1 becomes the value DateUtils.getTimesToNow reports for the last
                            // message's time. Example: a value of 2 sends showTime "0", and 7
                            // sends showTime "1".
                            time1 = DateUtils.getTimesToNow(timedate);
                        }

                        //与上一条消息间隔较短时不显示时间
                        if (time1 < 5) {
                            map.put("showTime", "0");
                        } else {
                            map.put("showTime", "1");
                        }

                        String message_content = new Gson().toJson(map);
                        // Outer message: the inner JSON string as content, App's last room id,
                        // message_format "4" on this text path, and the login token.
                        Map<String, String> m = new HashMap<>();
                        m.put("content", message_content);//这里的content是文字内容

                        m.put("room_id", App.getInstance().getLastRoomId());
                        m.put("message_format", "4");
                        m.put("token", App.getInstance().getLoginKey());

                        Log.d("TAG118", "new Gson().toJson(map1)=" + new Gson().toJson(m));

                        Log.d("TAG118", "new Gson().toJson(map1)=" + new Gson().toJson(m));

                        // sendMsg reports whether the message was handed off. The field is cleared
                        // only on true, so a failed send keeps the typed text.
                        boolean isSendSucc = App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(m));

                        if (!isSendSucc) {
                            Toast.makeText(SingleChatActivity.this, "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                        } else {
                            edt.setText("");//清空EditText内容
                            // Posting a MessageEvent with this room id makes onMoonEvent reload
                            // the list. Integer.valueOf requires the last room id to be numeric
                            // text.
                            EventBus.getDefault().post(new MessageEvent(Integer.valueOf(App.getInstance().getLastRoomId())));
                        }
                    }

                }
                return false;
            }
        });
        //防止重复点击发送
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Two gates run before sending: a DateUtils interval against the static oldTime,
                // then a 100 ms uptime gap against lastonclickTime.
                if (edt.getText().toString().trim().equals("")) {

                    EDJHelper.toast(SingleChatActivity.this, "内容不能为空");
                } else {
                    String currentTime = DateUtils.getCurrentTime();
                    // An interval below 1 rejects the click and moves oldTime to now. A click that
                    // passes leaves oldTime unchanged.
                    long interval = DateUtils.getTimeExpend(oldTime, currentTime);
                    if (interval < 1) {
                        oldTime = currentTime;
                        EDJHelper.toast(SingleChatActivity.this, "亲,不要点击太快哦");
                    } else {
                        // Example: a last accepted click at uptime 5000 ms and a click at 5080
                        // give a gap of 80, which is rejected. A click at 5200 gives a gap of 200,
                        // is accepted, and stores 5200.
                        long current = SystemClock.uptimeMillis();
                        long gap = current - lastonclickTime;
                        if (gap <= 100) {
                            EDJHelper.toast(SingleChatActivity.this, "亲,不要点击太快哦");
                        } else {
                            lastonclickTime = current;
                            Log.d("tag177", "v=" + v.getId());
                            // Same payload as the keyboard path. On success this path only clears
                            // the field and posts no MessageEvent.
                            Map<String, String> map = new HashMap();
                            map.put("content", String.valueOf(edt.getText()));
                            map.put("type", "0");
                            map.put("sendId", "test_doctorName");

                            long time1 = 6;
                            if (mDatas.size() > 0) {
                                //上一条数据
                                Message message = mDatas.get(mDatas.size() - 1);

                                String message_time = message.getMessage_time();
                                String timedate = DateUtils.timedate(message_time);
                                time1 = DateUtils.getTimesToNow(timedate);
                            }

                            //与上一条消息间隔较短时不显示时间
                            if (time1 < 5) {
                                map.put("showTime", "0");
                            } else {
                                map.put("showTime", "1");
                            }

                            String message_content = new Gson().toJson(map);
                            Map<String, String> m = new HashMap<>();
                            m.put("content", message_content);//这里的content是文字内容

                            m.put("room_id", App.getInstance().getLastRoomId());
                            m.put("message_format", "4");
                            m.put("token", App.getInstance().getLoginKey());


                            Log.d("TAG118", "new Gson().toJson(map1)=" + new Gson().toJson(m));

                            boolean isSendSucc = App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(m));
                            if (!isSendSucc) {
                                Toast.makeText(SingleChatActivity.this, "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                            } else {
                                edt.setText("");
                            }
                        }
                    }
                }
            }
        });

        //输入框的监听（当有内容的时候显示发送 没有内容的时候显示+号）
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the send button instead of the plus icon, and empty text
                // switches back. A lone space counts as non-empty here, although sending then
                // rejects it as blank.
                if (!TextUtils.isEmpty(s.toString())) {
                    tvSend.setVisibility(View.VISIBLE);
                    chatMoreIcon.setVisibility(View.GONE);

                } else {
                    chatMoreIcon.setVisibility(View.VISIBLE);
                    tvSend.setVisibility(View.GONE);
                }
            }
        });

        //+号扩展面板的显示与隐藏
        chatMoreIcon.setOnClickListener(new View.OnClickListener() {
            // A view keeps a single OnClickListener, so this listener and the @OnClick handler for
            // chat_more_icon replace each other, and whichever was set last handles taps. This
            // version hides the keyboard only when it opens the panel.
            @Override
            public void onClick(View v) {
                Log.d("TAG202", "View.GONE=" + View.GONE);
                Log.d("TAG202", "View.VISIBLE=" + View.VISIBLE);

                if (chatMoreView.getVisibility() == View.GONE) {

                    hideSoftKeyboard();
                    if (flEmotion.getVisibility() == View.VISIBLE) {
                        flEmotion.setVisibility(View.GONE);//隐藏表情面板

                    }

                    chatMoreView.setVisibility(View.VISIBLE);
                } else if (chatMoreView.getVisibility() == View.VISIBLE) {
                    chatMoreView.setVisibility(View.GONE);
                }
            }
        });

        // Callbacks from chat rows. Voice, photo and video taps do work; the rest only log or are
        // empty.
        mAdapter.setOnItemListener(new SingleChatAdapter.OnItemClickListener() {
            @Override
            public void setOnVoiceClick(int position, String voicePath) {
                Log.d("TAG244", "position=" + position);
                Log.d("TAG244", "voicePath=" + voicePath);
                // Plays the clip at voicePath through MediaPlayerManager; the completion callback
                // does nothing.
                MediaPlayerManager.playSound(voicePath, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                    }
                });

            }

            @Override
            public void setOnVoiceLongClick(int position, String voicePath) {

                Log.d("TAG244", "语音长按1=" + position);
                Log.d("TAG244", "voicePath=" + voicePath);

            }

            @Override
            public void setOnMsgClick(int position, String msgPath) {
                Log.d("TAG244", "MsgClick position=" + position);
                Log.d("TAG244", "msgPath=" + msgPath);

            }

            @Override
            public void setOnMsgLongClick(int position) {

            }

            @Override
            public void setOnPhotoClick(int position, String photoPath) {
                Log.d("TAG244", "PhotoClick position=" + position);
                Log.d("TAG244", "photoPath=" + photoPath);
                Intent intent = new Intent(SingleChatActivity.this, OpenMediaActivity.class);
                // Without a path no viewer is opened.
                if (photoPath != null) {
                    intent.putExtra("photoFilePath", photoPath);
                    startActivity(intent);
                }
            }

            @Override
            public void setOnPhotoLongClick(int position) {

            }

            @Override
            public void setOnVedioClick(int position, final String videoPath) {
                //根据这个路径截取文件名称 然后检查本地视频是否存在
                Log.d("TAG244", "VedioClick position=" + position);
                Log.d("TAG244", "videoPath=" + videoPath);

                // Derives the local name from the URL. Example: ".../common/clip.MOV" gives
                // "clip.MOV", ".../VID_123.mp4" gives "VID_123.mp4", and any other URL uses the
                // text after the last slash. A URL that matches a marker but has nothing after it,
                // such as one ending in "common/", splits into one part and shows the data error
                // toast.
                if (videoPath.contains(".MOV")) {
                    String[] parts = videoPath.split("common/");
                    if (parts.length < 2) {
                        Toast.makeText(SingleChatActivity.this, "数据异常", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // If "common/" appears more than once, parts[1] is only the text between the
                    // first two occurrences, and slashes inside it stay in the name.
                    localVideoFileName = parts[1];
                } else if (videoPath.contains(".mp4")) {
                    String[] parts = videoPath.split("VID_");
                    if (parts.length < 2) {
                        Toast.makeText(SingleChatActivity.this, "数据异常", Toast.LENGTH_LONG).show();
                        return;
                    }
                    localVideoFileName = "VID_" + parts[1];
                } else {
                    localVideoFileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                }
                Log.d("TAG244", "localVideoFileName=" + localVideoFileName);
                localVideoFilePath = dir + "/" + localVideoFileName;

                Log.d("TAG244", "localVideoFilePath=" + localVideoFilePath);

                //检查SD卡地址中视频是否存在
                videofile = new File(localVideoFilePath);
                // Rejects names that resolve outside dir, such as ones containing "../". No
                // download or playback happens for them.
                if (!isWithinDir(new File(dir), videofile)) {
                    Toast.makeText(SingleChatActivity.this, "数据异常", Toast.LENGTH_LONG).show();
                    return;
                }

                // A local copy opens in OpenMediaActivity. Otherwise a download is queued, and
                // nothing opens the video when it finishes, so a later tap finds the file and
                // plays it.
                if (videofile.exists()) {
                    //存在 则直接打开播放
                    Intent intent = new Intent(SingleChatActivity.this, OpenMediaActivity.class);
                    intent.putExtra("videoFilePath", localVideoFilePath);
                    startActivity(intent);
                } else {
                    //不存在 则开启下载任务
                    Log.d("TAG990", "文件不存在");
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoPath));
                    // Same folder as dir and the same name as the check above, so the next tap on
                    // this row finds the file.
                    request.setDestinationInExternalFilesDir(SingleChatActivity.this, "/compressedVideo/", localVideoFileName);
                    DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    downloadManager.enqueue(request);
                }

            }

            @Override
            public void setOnVedioLongClick(int position) {


            }
        });

        // Called with the recorded length in seconds and the file path. Uploads the file as the
        // "voice" part with the rounded length in the URL, then sends a message_format "2" message
        // built from the returned file path.
        voicebtn.setFinishRecorderCallBack(new AudioRecorderButton.AudioFinishRecorderCallBack() {
            @Override
            public void onFinish(float seconds, String filePath) {

                String name = filePath.substring(filePath.lastIndexOf("/") + 1,
                        filePath.length());
                Recorder recorder = new Recorder(seconds, filePath);
                Log.d("TAG293", "seconds=" + seconds);
                Log.d("TAG293", "filePath=" + filePath);

                File file = new File(filePath);

                // Example: 3.6 seconds rounds to 4, so duration=4 goes in the URL and path1 is
                // "4".
                final String url = "https://www.clinic.example/service/api/message.php?type=uploadmatter&upload_type=2&duration=" + String.valueOf(Math.round(seconds));
                HashMap<String, String> map = new HashMap<>();
                map.put("user_token", App.getInstance().getLoginKey());
                HashMap<String, File> fileMaps = new HashMap<>();
                fileMaps.put("voice", file);
                OkHttpUtils.post().url(url)
                        .addParams("user_token", App.getInstance().getLoginKey())
                        .addFile("voice", name, file)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.d(TAG, "onError: " + call.toString());
                                Toast.makeText(SingleChatActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Empty bodies and non-200 codes end here without feedback;
                                // malformed JSON is only printed.
                                if (!response.isEmpty()) {
                                    try {
                                        JSONObject datas = new JSONObject(response);
                                        int code = datas.getInt("code");
                                        if (code == 200) {
                                            // The server returns the stored path as datas.file.
                                            // optString gives "" when it is missing, and the
                                            // message is still sent.
                                            JSONObject obj = datas.getJSONObject("datas");
                                            String receipt = obj.optString("file");
                                            Log.d("TAG312", "receipt=" + receipt);
                                            Map<String, String> map = new HashMap();
                                            map.put("room_id", App.getInstance().getLastRoomId());
                                            map.put("message_format", "2");
                                            map.put("token", App.getInstance().getLoginKey());
                                            Log.d("TAG312", "seconds=" + String.valueOf(Math.round(seconds)));
                                            map.put("path1", String.valueOf(Math.round(seconds)));//语音时长
                                            String[] pathParts = filePath.split("/");
                                            // path2 is the local file name after the last slash.
                                            String fileName = pathParts[pathParts.length - 1];

                                            Log.d("TAG312", "fileName=" + fileName);
                                            map.put("path2", fileName); //文件名称
                                            long longTime = System.currentTimeMillis();

                                            long time1 = 6;
                                            if (mDatas.size() > 0) {
                                                //上一条数据
                                                Message message = mDatas.get(mDatas.size() - 1);

                                                String message_time = message.getMessage_time();
                                                String timedate = DateUtils.timedate(message_time);
                                                time1 = DateUtils.getTimesToNow(timedate);
                                            }

                                            int showTime;
                                            //与上一条消息间隔较短时不显示时间
                                            if (time1 < 5) {
                                                showTime = 0;
                                            } else {
                                                showTime = 1;
                                            }


                                            String content = "[\"" + Math.round(seconds) +"\",\"" + receipt + "\",{\"showTime\":" + showTime +"}]";

                                            map.put("content", content); //语音文字
                                            Log.d("TAG312", "new Gson().toJson(map1)=" + new Gson().toJson(map));
                                            // A failed send only shows a toast. No MessageEvent is
                                            // posted from this path.
                                            boolean isSendSucc = App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(map));
                                            if (!isSendSucc) {
                                                Toast.makeText(SingleChatActivity.this, "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        });

        // Photo opens the gallery picker and camera opens the capture intent; both results come
        // back through onActivityResult.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG372", "photo");
                choosePhoto();
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG372", "camera");
                opencamera();
            }
        });

        ques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG372", "ques");

            }
        });
        article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG372", "article");

            }
        });
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG372", "voice");
            }
        });

        // The binary is loaded once here. execCommand is called later, only from the gallery video
        // branch of onActivityResult. Load results are only logged.
        mCompressor = new Compressor(this);
        mCompressor.loadBinary(new InitListener() {
            @Override
            public void onLoadSuccess() {

                Log.d("TAG67", "onLoadSuccess");
            }

            @Override
            public void onLoadFail(String reason) {

                Log.d("TAG67", "onLoadFail reason=" + reason);
            }
        });

    }


    //接收在线消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {


        // Runs on the main thread for every MessageEvent and ignores events for other rooms. The
        // empty check keeps Integer.valueOf from seeing an empty room id, which would throw.
        if (!TextUtil.isEmpty(App.getInstance().getLastRoomId()))
            if (messageEvent.getEventType() == Integer.valueOf(App.getInstance().getLastRoomId())) {
                Log.d("TAG191", "RefreshList");
                // mDatas2 may be the same object as mDatas, so this also empties mDatas until it
                // is reassigned below.
                mDatas2.clear();//旧集合
                // This query only updates the fields. The list on screen is refreshed when the
                // count query's response runs initData.
                mDatas2 = DataSupport.where("room_id = ?", roomID).find(Message.class);
                // 查询剩余复诊字数
                if (!TextUtils.isEmpty(roomID))
                    getFollowUpInformationCount("0");
                // 查询问卷调查并更新
                initQuestionnaireInfo();
                // mDatas now points to the newly queried list, which the next send reads for its
                // showTime decision.
                mDatas = mDatas2;//新赋值
            }
    }

    /**
     * Reloads questionnaires when a questionnaire-type notification arrives; other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent1(NotificationEvent1 messageEvent) {
        if (messageEvent.getType() == NotificationEvent1.TYPE_QUESTIONNAIRE)
            initQuestionnaireInfo();

    }

    /**
     * Creates an empty JPEG named by the current milliseconds in a folder under the external
     * storage root, and asks the camera to write the photo there, returning under CROP_PHOTO.
     */
    void takePhoto() {
        File file = new File(Environment.getExternalStorageDirectory(), "拍照");
        if (!file.exists()) {
            file.mkdir();
        }
        output = new File(file, System.currentTimeMillis() + ".jpg");
        try {
            if (output.exists()) {
                output.delete();
            }
            output.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageUri = Uri.fromFile(output);//图片资源路径
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//输出图像到指定的路径
        startActivityForResult(intent, CROP_PHOTO);

    }

    /**
     * Launches only when EDJHelper.checkPerMission passes. No output URI is given, so the camera
     * returns a small bitmap in the "data" extra, which the CROP_PHOTO branch reads.
     */
    void opencamera() {
        if (EDJHelper.checkPerMission(this)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, CROP_PHOTO);

        }

    }


    /**
     * Opens the system picker. The result arrives under REQUEST_CODE_PICK_IMAGE_VIDEO, where the
     * returned URI text decides whether it is treated as an image or a video.
     */
    void choosePhoto() {
        //打开图库
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//调用相册（视频）
        intent.setType("image/*;video/*");//设置数据源头和文件类型
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_VIDEO);
    }

    private void upLoadFileAndSendMsg(String mUrl, final File file) {

        // Text after the last "/", used as the multipart file name for both parts.
        final String fileName = file.getPath().substring(file.getPath().lastIndexOf("/") + 1,
                file.getPath().length());
        OkHttpUtils.post().url(mUrl)
                .addParams("user_token", App.getInstance().getLoginKey())
                .addFile("img", fileName, file)
                .addFile("thumbnail", fileName, file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        m_pDialog.hide();
                        Toast.makeText(SingleChatActivity.this, "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();


                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject object = new JSONObject(response);
                            int state = object.getInt("code");
                            if (state == 200) {
                                JSONObject obj = object.getJSONObject("datas");
                                String receipt = obj.optString("file");
                                String thumbnail = obj.optString("thumbnail");
                                Log.d("TAG564", "receipt=" + receipt);
                                Log.d("TAG564", "thumbnail=" + thumbnail);
                                // uriType was set by the caller before the upload started.
                                if (uriType == 1) {
                                    Map<String, String> map1 = new HashMap();
                                    map1.put("room_id", App.getInstance().getLastRoomId());
                                    map1.put("message_format", "1");
                                    map1.put("token", App.getInstance().getLoginKey());

                                    long time1 = 6;
                                    if (mDatas.size() > 0) {
                                        //上一条数据
                                        Message message = mDatas.get(mDatas.size() - 1);

                                        String message_time = message.getMessage_time();
                                        String timedate = DateUtils.timedate(message_time);
                                        time1 = DateUtils.getTimesToNow(timedate);
                                    }

                                    int showTime;
                                    //与上一条消息间隔较短时不显示时间
                                    if (time1 < 5) {
                                        showTime = 0;

                                    } else {
                                        showTime = 1;
                                    }

                                    String content = "[{\"showTime\":" + showTime + "},\"" + receipt + "\",\"" + thumbnail + "\"]";

                                    map1.put("content", content);
                                    Log.d("TAG312", "new Gson().toJson(map1)=" + new Gson().toJson(map1));
                                    boolean isSendSucc = App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(map1));
                                    if (!isSendSucc) {
                                        Toast.makeText(SingleChatActivity.this, "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                                    }

                                    // The dialog is hidden and uriType reset after the send
                                    // attempt, whether or not sendMsg succeeded.
                                    m_pDialog.hide();
                                    uriType = 0;
                                } else if (uriType == 2) {
                                    Log.d("TAG564", "发视频消息");
                                    Map<String, String> map2 = new HashMap();
                                    map2.put("room_id", App.getInstance().getLastRoomId());
                                    map2.put("message_format", "3");
                                    map2.put("token", App.getInstance().getLoginKey());
                                    long longTime = System.currentTimeMillis();
                                    long time1 = 6;
                                    if (mDatas.size() > 0) {
                                        //上一条数据
                                        Message message = mDatas.get(mDatas.size() - 1);

                                        String message_time = message.getMessage_time();
                                        String timedate = DateUtils.timedate(message_time);
                                        time1 = DateUtils.getTimesToNow(timedate);
                                    }

                                    int showTime;
                                    //与上一条消息间隔较短时不显示时间
                                    if (time1 < 5) {
                                        showTime = 0;

                                    } else {
                                        showTime = 1;
                                    }

                                    String content = "[{\"showTime\":" + showTime + "},\"" + receipt + "\",\"" + thumbnail + "\"]";

                                    map2.put("content", content);
                                    Log.d("TAG564", "new Gson().toJson(map2)=" + new Gson().toJson(map2));

                                    boolean isSendSucc = App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(map2));
                                    if (!isSendSucc) {
                                        Toast.makeText(SingleChatActivity.this, "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                                    }

                                    m_pDialog.hide();
                                    uriType = 0;
                                } else {

                                    // For any other uriType no message is sent. The raw response
                                    // and code are shown in a toast instead.
                                    m_pDialog.hide();

                                    EDJHelper.toast(SingleChatActivity.this, "data.getJson()=" + response + "   data.getCode()=" + state);
                                }
                            } else {
                                // Non-200 replies hide the dialog and show the failure toast.
                                m_pDialog.hide();
                                Toast.makeText(SingleChatActivity.this, "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON also hides the dialog, so the spinner does not stay
                            // up.
                            m_pDialog.hide();
                        }

                    }


                });

        }

    /**
     * Dispatches camera and gallery results. Each successful result leads to an upload followed by
     * a message send. uriType, set here, tells the upload callback which message format to build.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        switch (requestCode) {
            case CROP_PHOTO://照相

                if (resultCode == RESULT_OK) {

                    Log.d("TAG129", "REQUEST_CAMERA_1");

                    // 如果有缩略图，则直接读取返回的结果
                    Bundle bundle = data.getExtras();
                    // The bitmap comes from the "data" extra that opencamera's capture intent
                    // returns.
                    Bitmap bmp = (Bitmap) bundle.get("data");//获取资源名称为data中的data

                    //然后保存到本地
                    File appDir = new File(Environment.getExternalStorageDirectory(), "ejddoctorphoto");
                    if (!appDir.exists()) {
                        //如果不存在，则创建路径名
                        appDir.mkdir();
                    }
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File file = new File(appDir, fileName);
                    FileOutputStream fos;
                    try {
                        // Quality 100 keeps full JPEG quality. Write failures are only printed,
                        // and the upload below still runs with whatever file exists.
                        fos = new FileOutputStream(file);
                        //压缩 做复制
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();//立刻写入硬盘
                        fos.close();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Log.d("TAG2701", "getAbsolutePath=" + file.getAbsolutePath());
                    // 其次把文件插入到系统图库
                    try {
                        // Adds a copy to the system gallery and then broadcasts a media scan of
                        // the file. Neither step affects the upload.
                        MediaStore.Images.Media.insertImage(getContentResolver(),
                                file.getAbsolutePath(), fileName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 最后通知图库更新

                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                    Log.d("TAG2701", "sendBroadcast");
                    Log.d("TAG2701", "file.getAbsolutePath()=" + file.getAbsolutePath());

                    // Must be 1 before the upload so its callback sends an image message.
                    uriType = 1;

                    File outputFile = new File(file.getAbsolutePath());
                    //准备url和map
                    mUrl = "https://www.clinic.example/service/api/message.php?type=uploadmatter&upload_type=1&duration=";
                    mParams.clear();
                    mParams.put("user_token", App.getInstance().getLoginKey());
                    mFileMap.clear();
                    mFileMap.put("img", file); //原图
                    mFileMap.put("thumbnail", file); //缩略图
                    Log.d("TAG312", "img=" + file);
                    Log.d("TAG312", "url=" + mUrl);
                    Log.d("TAG312", "upload_type=1");
                    Log.d("TAG312", "user_token=***");

                    //显示加载动画
                    m_pDialog = new ProgressDialog(this);
                    // Non-cancelable spinner; upLoadFileAndSendMsg hides it in each of its
                    // callbacks.
                    m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    m_pDialog.setMessage("请稍等。。。");
                    m_pDialog.setIndeterminate(false);
                    m_pDialog.setCancelable(false);//不可点击取消
                    m_pDialog.show();
                    //上传文件，成功后发送消息
                    upLoadFileAndSendMsg(mUrl, file);
                } else {
                    Log.i("tag", "失败");
                }
                break;


            case REQUEST_CODE_PICK_IMAGE_VIDEO://相册

                if (resultCode == RESULT_OK) {
                    try {
                        // The picked content URI. FileUtil.getRealFilePath turns it into the file
                        // path that the video branch re-encodes.
                        Uri uri = data.getData();
                        Log.d("TAG564", "uri=" + uri);
                        String originalFile = uri.getPath();
                        Log.d("TAG564", "originalFile=" + originalFile);
                        String filePath = FileUtil.getRealFilePath(this, uri);
                        Log.d("TAG564", "filePath=" + filePath);
                        File baseFile = new File(filePath);
                        Log.d("TAG564", "baseFile.exists()=" + baseFile.exists());
                        Log.d("TAG564", " baseFile.getAbsolutePath()=" + baseFile.getAbsolutePath());

                        // The URI text decides the branch: one containing "images" is treated as
                        // an image, otherwise one containing "video" as a video, and a URI with
                        // neither does nothing.
                        if (uri.toString().contains("images")) {
                            Log.d("TAG564", "isimages");
                            uriType = 1;
                            Bitmap bit;
                            // try-with-resources closes the stream once decoding is done.
                            try (InputStream in = getContentResolver().openInputStream(uri)) {
                                bit = BitmapFactory.decodeStream(in);
                            }
                            // decodeStream returns null for data it cannot decode; the call on bit
                            // then throws into the outer catch.
                            Log.d("TAG564", "bit.getByteCount()=" + bit.getByteCount());
                            // The re-encoded file from FileUtil.compressImage is uploaded as both
                            // img and thumbnail.
                            File file = FileUtil.compressImage(bit);
                            Log.d("TAG564", "file.length()=" + file.length());
                            Log.d("TAG564", "file.exists()=" + file.exists());

                            //准备url和map
                            mUrl = "https://www.clinic.example/service/api/message.php?type=uploadmatter&upload_type=1&duration=";
                            // The fileName field is overwritten here and again in the video
                            // branch.
                            fileName = file.getPath().substring(file.getPath().lastIndexOf("/") + 1,
                                    file.getPath().length());
                            String loginKey = App.getInstance().getLoginKey();
                            mParams.put("user_token", loginKey);


                            /**
                             * okhttp发post
                             */
                            OkHttpUtils.post().url(mUrl).addFile("img", fileName, file)
                                    .addFile("thumbnail", fileName, file)
                                    .addParams("user_token", loginKey).build().execute(new StringCallback() {
                                // This branch shows no progress dialog. Its image branch sends
                                // message_format "1" and resets uriType to 0.
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    String msg = e.getMessage();
                                    Toast.makeText(SingleChatActivity.this, "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        int code = object.getInt("code");
                                        if (code == 200) {
                                            JSONObject obj = object.getJSONObject("datas");
                                            String receipt = obj.optString("file");
                                            String thumbnail = obj.optString("thumbnail");
                                            Log.d("TAG564", "receipt=" + receipt);
                                            Log.d("TAG564", "thumbnail=" + thumbnail);
                                            if (uriType == 1) {
                                                Map<String, String> map1 = new HashMap();
                                                map1.put("room_id", App.getInstance().getLastRoomId());
                                                map1.put("message_format", "1");
                                                map1.put("token", App.getInstance().getLoginKey());
                                                long longTime = System.currentTimeMillis();

                                                long time1 = 6;
                                                if (mDatas.size() > 0) {
                                                    //上一条数据
                                                    Message message = mDatas.get(mDatas.size() - 1);

                                                    String message_time = message.getMessage_time();
                                                    String timedate = DateUtils.timedate(message_time);
                                                    time1 = DateUtils.getTimesToNow(timedate);
                                                }

                                                int showTime;
                                                //与上一条消息间隔较短时不显示时间
                                                if (time1 < 5) {
                                                    showTime = 0;

                                                } else {
                                                    showTime = 1;
                                                }

                                                String content = "[{\"showTime\":" + showTime + "},\"" + receipt + "\",\"" + thumbnail + "\"]";

                                                map1.put("content", content);
                                                Log.d("TAG312", "new Gson().toJson(map1)=" + new Gson().toJson(map1));
                                                boolean isSendSucc = App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(map1));
                                                if (!isSendSucc) {
                                                    Toast.makeText(SingleChatActivity.this, "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                                                }

                                                uriType = 0;
                                            } else if (uriType == 2) {
                                                Log.d("TAG564", "发视频消息");
                                                Map<String, String> map2 = new HashMap();
                                                map2.put("room_id", App.getInstance().getLastRoomId());
                                                map2.put("message_format", "3");
                                                map2.put("token", App.getInstance().getLoginKey());

                                                // In this callback a video message is [thumbnail,
                                                // file] with no showTime entry, sent as
                                                // message_format "3".
                                                String content = "[\"" + thumbnail + "\",\"" + receipt + "\"]";

                                                map2.put("content", content);
                                                Log.d("TAG564", "new Gson().toJson(map2)=" + new Gson().toJson(map2));

                                                boolean isSendSucc = App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(map2));
                                                if (!isSendSucc) {
                                                    Toast.makeText(SingleChatActivity.this, "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                                                }

                                                m_pDialog.hide();
                                                uriType = 0;
                                            }
                                        } else {

                                            // Non-200 codes are only logged.
                                            Log.i(TAG, "onResponse: " + code);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                        } else if (uri.toString().contains("video")) {
                            Log.d("TAG564", "isvideo");
                            // Set before compression starts; the upload callback reads it to send
                            // a video message.
                            uriType = 2;
                            File file = new File(filePath);
                            Log.d("TAG564", "file.length()=" + file.length());
                            Log.d("TAG564", "file.exists()=" + file.exists());
                            String[] pathParts = filePath.split("/");
                            // Last path segment of the source. Example: "/x/DCIM/clip.mp4" gives
                            // "clip.mp4", so the compressed copy is dir + "/clip.mp4".
                            String currentOutputVideoName = pathParts[pathParts.length - 1];

                            //压缩后的视频与原文件同名，存放在下载目录中
                            currentOutputVideoPath = dir + "/" + currentOutputVideoName;
                            Log.d("TAG102", "currentOutputVideoPath=" + currentOutputVideoPath);
                            // ffmpeg-style arguments: -y overwrites an existing output. Video is
                            // re-encoded with libx264 using the ultrafast preset and CRF 24,
                            // scaled to 640x480 with a 16:9 display aspect. Audio becomes AAC at
                            // 44100 Hz, two channels, 96k.
                            final String cmd = "-y -i " + filePath + " -strict -2 -vcodec libx264 -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 640x480 -aspect 16:9 " + currentOutputVideoPath;

                            // 获取缩略图
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);

                            // A null thumbnail leaves the switch through break, before any dialog
                            // is shown or compression runs.
                            thumbFile = FileUtil.compressImage(bitmap);
                            if (thumbFile == null) {
                                Toast.makeText(this, "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                                break;
                            }


                            //显示加载动画
                            m_pDialog = new ProgressDialog(this);
                            m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            m_pDialog.setMessage("请稍等。。。");
                            m_pDialog.setIndeterminate(false);
                            m_pDialog.setCancelable(false);//不可点击取消
                            m_pDialog.show();
                            //压缩视频，成功后上传
                            mCompressor.execCommand(cmd, new CompressListener() {
                                @Override
                                public void onExecSuccess(String message) {
                                    // Runs after compression finishes. Uploads the compressed file
                                    // as "video" and the thumbnail under its own name, then sends
                                    // the message from the response.
                                    upLoadedVideofile = new File(currentOutputVideoPath);
                                    Log.d("TAG564", "upLoadedVideofile.length()=" + upLoadedVideofile.length());
                                    Log.d("TAG564", "upLoadedVideofile.exists()=" + upLoadedVideofile.exists());


                                    // upload_type is 3 here, while image uploads use 1 and voice
                                    // uploads use 2.
                                    mUrl = "https://www.clinic.example/service/api/message.php?type=uploadmatter&upload_type=3&duration=";


                                    mParams.clear();
                                    mParams.put("user_token", App.getInstance().getLoginKey());
                                    mFileMap.clear();
                                    mFileMap.put("video", upLoadedVideofile); //视频
                                    mFileMap.put("thumbnail", thumbFile); //缩略图
                                    Log.d("TAG564", "img=" + upLoadedVideofile);
                                    Log.d("TAG564", "url=" + mUrl);
                                    Log.d("TAG564", "upload_type=3");
                                    Log.d("TAG564", "user_token=***");
                                    fileName = upLoadedVideofile.getPath().substring(upLoadedVideofile.getPath().lastIndexOf("/") + 1,
                                            upLoadedVideofile.getPath().length());


                                    final String fileName1 = thumbFile.getPath().substring(thumbFile.getPath().lastIndexOf("/") + 1,
                                            thumbFile.getPath().length());


                                    // Multipart request with the login key, the compressed video
                                    // and the thumbnail, each under its own file name.
                                    OkHttpUtils.post().url(mUrl)
                                            .addParams("user_token", App.getInstance().getLoginKey())
                                            .addFile("video", fileName, upLoadedVideofile)
                                            .addFile("thumbnail", fileName1, thumbFile)
                                            .build()
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    String message = String.valueOf(e.getMessage());
                                                    m_pDialog.hide();
                                                    Toast.makeText(SingleChatActivity.this, "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();

                                                }

                                                @Override
                                                public void onResponse(String response, int id) {

                                                    try {
                                                        JSONObject object = new JSONObject(response);
                                                        int code = object.getInt("code");
                                                        // datas.msg is read before the code check so the
                                                        // non-200 branch can show it in a toast.
                                                        JSONObject obj = object.getJSONObject("datas");
                                                        String msg = obj.getString("msg");
                                                        if (code == 200) {

                                                            String receipt = obj.optString("file");
                                                            String thumbnail = obj.optString("thumbnail");
                                                            Log.d("TAG564", "receipt=" + receipt);
                                                            Log.d("TAG564", "thumbnail=" + thumbnail);
                                                            // On this path uriType was set to 2, so the video
                                                            // branch runs unless the field was changed in the
                                                            // meantime.
                                                            if (uriType == 1) {
                                                                Map<String, String> map1 = new HashMap();
                                                                map1.put("room_id", App.getInstance().getLastRoomId());
                                                                map1.put("message_format", "1");
                                                                map1.put("token", App.getInstance().getLoginKey());

                                                                long time1 = 6;
                                                                if (mDatas.size() > 0) {
                                                                    //上一条数据
                                                                    Message message = mDatas.get(mDatas.size() - 1);

                                                                    String message_time = message.getMessage_time();
                                                                    String timedate = DateUtils.timedate(message_time);
                                                                    time1 = DateUtils.getTimesToNow(timedate);
                                                                }

                                                                int showTime;
                                                                //与上一条消息间隔较短时不显示时间
                                                                if (time1 < 5) {
                                                                    showTime = 0;

                                                                } else {
                                                                    showTime = 1;
                                                                }

                                                                String content = "[{\"showTime\":" + showTime + "},\"" + receipt + "\",\"" + thumbnail + "\"]";

                                                                map1.put("content", content);
                                                                Log.d("TAG312", "new Gson().toJson(map1)=" + new Gson().toJson(map1));
                                                                boolean isSendSucc = App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(map1));
                                                                if (!isSendSucc) {
                                                                    Toast.makeText(SingleChatActivity.this, "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                                                                }

                                                                uriType = 0;
                                                            } else if (uriType == 2) {
                                                                Log.d("TAG564", "发视频消息");
                                                                Map<String, String> map2 = new HashMap();
                                                                map2.put("room_id", App.getInstance().getLastRoomId());
                                                                map2.put("message_format", "3");
                                                                map2.put("token", App.getInstance().getLoginKey());
                                                                long time1 = 6;
                                                                if (mDatas.size() > 0) {
                                                                    //上一条数据
                                                                    Message message = mDatas.get(mDatas.size() - 1);

                                                                    String message_time = message.getMessage_time();
                                                                    String timedate = DateUtils.timedate(message_time);
                                                                    time1 = DateUtils.getTimesToNow(timedate);
                                                                }

                                                                int showTime;
                                                                //与上一条消息间隔较短时不显示时间
                                                                if (time1 < 5) {
                                                                    showTime = 0;

                                                                } else {
                                                                    showTime = 1;
                                                                }

                                                                String content = "[{\"showTime\":" + showTime + "},\"" + receipt + "\",\"" + thumbnail + "\"]";

                                                                map2.put("content", content);
                                                                Log.d("TAG564", "new Gson().toJson(map2)=" + new Gson().toJson(map2));

                                                                boolean isSendSucc = App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(map2));
                                                                if (!isSendSucc) {
                                                                    Toast.makeText(SingleChatActivity.this, "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                                                                }

                                                                m_pDialog.hide();
                                                                uriType = 0;
                                                            }
                                                        } else {

                                                            // Non-200 replies show the server's msg in a toast
                                                            // and hide the dialog.
                                                            Log.i(TAG, "onResponse: " + code);
                                                            Toast.makeText(SingleChatActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                            m_pDialog.hide();
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });


                                }

                                @Override
                                public void onExecFail(String reason) {

                                    // Compression failure only logs and hides the dialog; uriType
                                    // stays at 2.
                                    Log.d("TAG67", "onExecFail");

                                    Log.d("TAG67", "onExecFail reason=" + reason);
                                    m_pDialog.hide();
                                }

                                @Override
                                public void onExecProgress(String message) {

                                }
                            });


                        }
                    } catch (Exception e) {
                        // Any exception in the gallery branch, such as a null path from
                        // getRealFilePath reaching new File, ends here and shows a toast.
                        e.printStackTrace();
                        Log.d("tag", String.valueOf(e.getMessage()));
                        Toast.makeText(this, "程序崩溃", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.i("liang", "失败");
                }

                break;


            default:
                break;
        }

    }

    private void upLoadFileAndSendMsg(File file) {

    }

    /**
     * Compares canonical paths, which resolve "." and ".." and symbolic links, and requires the
     * file path to start with the base path plus a separator. Example: base /data/v with file
     * /data/v/a.mp4 passes, /data/v2/a.mp4 fails because of the separator, and /data/v itself
     * fails as well. Any IOException counts as outside.
     */
    private static boolean isWithinDir(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("TAG719", "requestCode=" + requestCode);
        // Arrays print their identity, not their contents, in these logs.
        Log.d("TAG719", "permissions=" + permissions.toString());
        Log.d("TAG719", "grantResults=" + grantResults.toString());
        switch (requestCode) {
            // Code 6 only shows a toast when the permission is denied, and code 7 opens the
            // gallery when it is granted. Both read grantResults[0], which assumes at least one
            // result.
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {


                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;

            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//权限获取成功 跳到相册获取图片
                choosePhoto();


            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }

        }
        // The base handling runs last, for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The emoji icon toggles its panel. The plus icon always hides the keyboard first, then shows
     * or hides the extension panel and closes the emoji panel when opening. The back arrow
     * finishes through the base class.
     */
    @OnClick({R.id.chat_emoji_icon, R.id.chat_more_icon, R.id.ivTitleLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chat_emoji_icon:
                loadEmotion();
                break;
            case R.id.chat_more_icon:
                Log.d("TAG202", "View.GONE=" + View.GONE);
                Log.d("TAG202", "View.VISIBLE=" + View.VISIBLE);
                //+号扩展面板的显示与隐藏

                hideSoftKeyboard();

                if (chatMoreView.getVisibility() == View.GONE) {
                    if (flEmotion.getVisibility() == View.VISIBLE) {
                        flEmotion.setVisibility(View.GONE);//隐藏表情面板

                    }
                    chatMoreView.setVisibility(View.VISIBLE);
                } else if (chatMoreView.getVisibility() == View.VISIBLE) {
                    chatMoreView.setVisibility(View.GONE);
                }
                break;
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 加载表情
     */
    private void loadEmotion() {

        // Toggles the emoji panel by its current visibility only; the keyboard and the plus panel
        // are left alone.
        int visibility = flEmotion.getVisibility();

        if (visibility == View.VISIBLE) {
            flEmotion.setVisibility(View.GONE);
        } else {
            flEmotion.setVisibility(View.VISIBLE);

        }

    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        // 隐藏软键盘
        View vv = this.getWindow().peekDecorView();
        // peekDecorView returns null before the window has a decor view, and the token is null
        // while the view is detached; either case skips hiding.
        if (vv != null && vv.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(vv.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.method)
    public void onViewClicked() {
        // setChecked fires the checkbox listener, which is what updates isChecked. The visibility
        // calls here set the same state that listener sets.
        if (isChecked) {
            voiceifshow.setChecked(false);
            voicebtn.setVisibility(View.GONE);
            edt.setVisibility(View.VISIBLE);
        } else {
            voiceifshow.setChecked(true);
            voicebtn.setVisibility(View.VISIBLE);
            edt.setVisibility(View.GONE);
        }
    }

    //接收下载完成广播
    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the broadcast carries no download id. The id is only logged.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.d("TAG990", "completeDownloadId=" + completeDownloadId);

        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations from initView. unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, so initView must have
        // run.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(completeReceiver);
        // Glide requests are paused only on the main thread and only when the activity is not
        // finishing.
        if (Util.isOnMainThread() && !this.isFinishing()) {
            Glide.with(this).pauseRequests();
        }
    }

    /**
     * 查询此房间咨询量
     *
     * @param count 0
     */

    public void getFollowUpInformationCount(String count) {
        // Sends roomID and the given count, which callers pass as "0". On state 0 the data string
        // goes to initData, which reloads the message list, so every list refresh passes through
        // this query. Other states show a toast, and network errors are ignored.
        String url = "http://www.clinic.example/service/ChatModule/FUConsultationFrequency.do";
        OkHttpUtils.get().url(url)
                .addParams("room_id", roomID)
                .addParams("consume", count)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int state = object.getInt("state");
                            if (state == 0) {
                                String data = object.getString("data");
                                initData(data);
                            } else {
                                Toast.makeText(SingleChatActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
