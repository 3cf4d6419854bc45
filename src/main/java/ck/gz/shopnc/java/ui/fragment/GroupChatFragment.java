/*
 * Runs a room chat screen that loads the room's stored messages from LitePal into a RecyclerView
 * and sends messages as JSON strings through the app's message sender. It can send text, recorded
 * voice, camera photos, and images or videos picked from the gallery. Media is first posted as a
 * multipart upload with OkHttpUtils, and the server file names from the reply go into the chat
 * message. Gallery videos are first re-encoded with the Compressor into the compressedVideo
 * folder. Sending does not touch the list itself: the list is reloaded from the database when
 * EventBus delivers a MessageEvent for the current room. Fields such as uriType, m_pDialog, mDatas
 * and dir are shared between click handlers and the asynchronous upload and compression callbacks,
 * and initView must run first because it builds the adapter and then calls initEvent.
 */
package ck.gz.shopnc.java.ui.fragment;

import android.app.Activity;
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.SingleChatAdapter;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.entity.MessageEvent;
import ck.gz.shopnc.java.entity.Recorder;
import ck.gz.shopnc.java.entity.sqlbean.Message;
import ck.gz.shopnc.java.ui.activity.GroupChatActivity;
import ck.gz.shopnc.java.ui.activity.OpenMediaActivity;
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

import com.apkfuns.logutils.LogUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Fragment hosted by GroupChatActivity: onAttach reads the room id, initView binds the emoji and
 * plus panels and the message list, and initEvent attaches the listeners.
 */
public class GroupChatFragment extends BaseFragment {
    /**
     * Request code checked in onRequestPermissionsResult; when this grant is denied, the only
     * effect is a toast.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 0x06;
    private static final String TAG = "GroupChatFragment";

    /**
     * Request code passed by choosePhoto; onActivityResult branches on it to handle a picked image
     * or video.
     */
    private static final int REQUEST_CODE_PICK_IMAGE_VIDEO = 0X3;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.chat_emoji_icon)
    ImageView chatEmojiIcon;
    @BindView(R.id.chat_more_icon)
    ImageView chatMoreIcon;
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
    @BindView(R.id.chat_more_view)
    FrameLayout chatMoreView;
    @BindView(R.id.f1)
    FrameLayout f1;
    @BindView(R.id.f2)
    LinearLayout f2;
    @BindView(R.id.rl_group_chat)
    FrameLayout rlGroupChat;
    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.fl_emotion)
    FrameLayout flEmotion;
    @BindView(R.id.voicebtn)
    AudioRecorderButton voicebtn;
    @BindView(R.id.voiceifshow)
    CheckBox voiceifshow;
    /**
     * Keyboard helper built in initView from the emoji panel, the content area, the edit text, the
     * emoji button and the plus panel.
     */
    private EmotionKeyboard mEmotionKeyboard;
    private SingleChatAdapter mAdapter;
    Unbinder unbinder;
    /**
     * Messages of the room as loaded from the database. initData replaces this list and
     * onMoonEvent swaps in each reload, and every send path reads its last entry to decide the
     * showTime flag.
     */
    private List<Message> mDatas = new ArrayList<>();
    /**
     * Set in onAttach from the host activity, so it is ready before initView queries the database
     * with it.
     */
    private String roomID;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private int eventType;
    private LinearLayout myappointment;
    private LinearLayout statisticss;
    Unbinder unbinder1;
    private File output;
    private File file;
    private File videofile;
    private File upLoadedVideofile;
    private File thumbFile;
    private Uri imageUri;
    private Uri uri;
    private String fileName;
    private String fileName1;
    private static final int CROP_PHOTO = 2;
    /**
     * Sub-folder name under the app's external files dir. initEvent resolves it into dir, and the
     * download in setOnVedioClick uses the same name, so downloaded and re-encoded videos share
     * one folder.
     */
    String localVideoFileDir="compressedVideo";
    /**
     * Kind of the pending upload: 0 none, 1 image, 2 video. Reply callbacks read it when the reply
     * arrives, not when the upload starts, pick the message format from it and reset it to 0 after
     * sending.
     */
    private int uriType=0;
    private HashMap<String,String> mParams=new HashMap<>();
    private HashMap<String,File> mFileMap=new HashMap<>();
    private String mUrl=null;
    /**
     * Created in initEvent, which also loads its binary; the video pick path runs the re-encode
     * command through it.
     */
    private Compressor mCompressor;
    /**
     * Target file of the video re-encode, inside dir; onExecSuccess uploads whatever file is found
     * at this path.
     */
    private String currentOutputVideoPath;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 0x07;
    /**
     * Fresh query result built by onMoonEvent; after each event it is the same list object as
     * mDatas.
     */
    List<Message> mDatas2 = new ArrayList<>();
    /**
     * Non-cancelable spinner used by the camera upload and the video upload. Each new upload
     * replaces the instance, and the callbacks hide whichever instance is current when they run.
     */
    private ProgressDialog m_pDialog;
    /**
     * Absolute path of the compressedVideo folder, set in initEvent; it holds both re-encoded
     * outgoing videos and downloaded incoming ones.
     */
    private  String dir;
    /**
     * Local name derived from a tapped video's URL; joined with dir it gives localVideoFilePath,
     * where the player looks and the download writes.
     */
    private   String localVideoFileName;
    private  String localVideoFilePath;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Emoji grid child placed into fl_emotion; it is created on the first initView and only shown
     * again when the field is already set.
     */
    EmotiomComplateFragment emotiomComplateFragment = null;

    @Override
    protected void initView() {
        // The child transaction adds the emoji fragment once and later only shows it;
        // commitAllowingStateLoss lets the commit go ahead even after the activity state has been
        // saved.
        fragmentManager = getActivity().getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        if (emotiomComplateFragment == null) {
            emotiomComplateFragment = new EmotiomComplateFragment();
            transaction.add(R.id.fl_emotion, emotiomComplateFragment);
        } else {
            transaction.show(emotiomComplateFragment);
        }
        transaction.commitAllowingStateLoss();
        mEmotionKeyboard = EmotionKeyboard.with(getActivity())
                .setEmotionView(flEmotion)             //绑定表情面板
                .bindToContent(rlGroupChat)            //绑定内容区
                .bindToEditText(edt)            //判断绑定那种EditView
                .bindToEmotionButton(chatEmojiIcon) //绑定表情按钮
                .bindToAPlusSign(chatMoreView)   //绑定(+)按钮
                .build();
        //设置表情监听
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(getActivity());
        // Emoji taps from the shared click manager are inserted into edt.
        globalOnItemClickManager.attachToEditText(edt);
        LogUtils.e("onCreateView 0");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        idRecyclerview.setLayoutManager(linearLayoutManager);
                // initData reassigns mDatas with the database result, so it must run before the
                // adapter is created; otherwise the adapter would keep the empty list made here.
                mDatas = new ArrayList<>();
                initData();
                mAdapter = new SingleChatAdapter(mDatas, getActivity());
                idRecyclerview.setAdapter(mAdapter);

        // Jumps to the last loaded message so the newest entry is on screen.
        idRecyclerview.scrollToPosition(mDatas.size() - 1);
        // Listens for DownloadManager completions of videos requested in setOnVedioClick;
        // onDestroyView unregisters it.
        completeReceiver = new CompletedReceiver();
        getActivity().registerReceiver(completeReceiver, new IntentFilter( DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // initEvent calls mAdapter.setOnItemListener, so it has to follow the adapter creation
        // above.
        initEvent();

    }

    /**
     * Static, so it outlives a single fragment instance. The send handler compares it with the
     * current time through DateUtils.getTimeExpend, and only the rejecting branch stores a new
     * value in it.
     */
    private static String oldTime = "0";

    private void initEvent() {
       // Resolves the compressedVideo folder under the app's external files directory and creates
       // it if missing, since both the re-encode output and the video downloads write there.
       dir = getActivity().getExternalFilesDir(localVideoFileDir).getPath();
        Log.d("TAG244","dir="+dir);
        File mDir = new File(dir);
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
        // The checkbox switches between recording and typing: checked shows the record button and
        // hides edt, unchecked does the opposite.
        voiceifshow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    voicebtn.setVisibility(View.VISIBLE);
                    edt.setVisibility(View.GONE);

                }else{
                    voicebtn.setVisibility(View.GONE);
                    edt.setVisibility(View.VISIBLE);

                }

            }
        });
        //根据edittext装填判断发送按钮的状态
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the plus icon and hides send, and any text swaps them. Because
                // of this, clearing edt after a send brings the plus icon back.
                String s1 = s.toString();
                if (TextUtils.isEmpty(s1)) {
                    chatMoreIcon.setVisibility(View.VISIBLE);
                    tv_send.setVisibility(View.GONE);
                } else {
                    chatMoreIcon.setVisibility(View.GONE);
                    tv_send.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //发表文字评论
                if (edt.getText().toString().trim().equals("")) {
                    EDJHelper.toast(getActivity(), "内容不能为空");
                } else {

                    // First throttle: DateUtils measures the gap from the static oldTime to now,
                    // and a gap below 1 in DateUtils' unit rejects the tap and moves oldTime
                    // forward.
                    String currentTime = DateUtils.getCurrentTime();
                    long timeExpend = DateUtils.getTimeExpend(oldTime, currentTime);

                    if (timeExpend < 1) {
                        oldTime = currentTime;
                        EDJHelper.toast(getActivity(), "亲,不要点击太快哦");
                        return;

                    }
                   // Second throttle in uptime milliseconds drops taps 100 ms or less after the
                   // last accepted one. Example: with the last accepted tap at 5000, a tap at 5080
                   // gives 80 and is rejected; a tap at 5101 passes and becomes the new mark.
                   long currentonclickTime= SystemClock.uptimeMillis();
                    if(currentonclickTime - lastonclickTime <=100){
                        EDJHelper.toast(getActivity(), "亲,不要点击太快哦");
                        return;
                    }
                    lastonclickTime=currentonclickTime;
                    Log.d("tag177","v="+v.getId());

                    // Inner payload with the text, a type of 0, a fixed sender id and a showTime
                    // flag; Gson turns it into the string placed under content in the outer map.
                    final Map<String, String> map = new HashMap<>();
                    map.put("content", edt.getText() + "");
                    map.put("type", "0");
                    map.put("sendId", "test_doctorName");
                    // showTime rule used by every send path here. With no messages the gap stays
                    // 6, so showTime is 1; otherwise the gap from the last message's time to now
                    // decides. Example: a gap of 3 gives 0, while a gap of 5 or 6 gives 1.
                    long  coutTime=6;
                    long  currentTime1 =System.currentTimeMillis();
                    if(mDatas.size()>0){

                        Message message = mDatas.get(mDatas.size() - 1);
                        String message_time = message.getMessage_time();
                        String timeStr = DateUtils.timedate(message_time);

                        coutTime = DateUtils.getTimesToNow(timeStr ); //与此消息发送时间与最新消息发送时间的间隔

                    }

                    if(coutTime < 5){
                        map.put("showTime", "0");
                    }else {
                        map.put("showTime", "1");
                    }
                    final String message_content = new Gson().toJson(map);
                    // Outer envelope: the room comes from App.getLastRoomId rather than roomID,
                    // message_format is 4 on this text path, and the login key goes in as token.
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("content", message_content);
                    map1.put("room_id", App.getInstance().getLastRoomId());
                    map1.put("message_format", "4");
                    map1.put("token", App.getInstance().getLoginKey());
                    // sendMsg reports success as a boolean. On failure the text stays in edt so
                    // the user can retry; on success edt is cleared. The list is not updated here
                    // and changes only through onMoonEvent.
                    boolean isSendSucc = App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(map1));//发送消息
                    if (isSendSucc == false) {
                        Toast.makeText(getActivity(), "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                        return;
                    }
                    edt.setText("");
                }

            }

        });

        //更多按钮点击事件（包括adapter中的传东西）

        chatMoreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG202","View.GONE="+View.GONE);
                Log.d("TAG202","View.VISIBLE="+View.VISIBLE);
                // Toggles the plus panel; opening it first hides the emoji panel so the two are
                // not open together.
                if(chatMoreView.getVisibility()==View.GONE){
                    if(flEmotion.getVisibility()==View.VISIBLE){
                        flEmotion.setVisibility(View.GONE);
                    }
                    chatMoreView.setVisibility(View.VISIBLE);
                }else if(chatMoreView.getVisibility()==View.VISIBLE){
                    chatMoreView.setVisibility(View.GONE);
                }

            }
        });

        // Adapter callbacks for taps on message items; only voice, photo and video taps do more
        // than log.
        mAdapter.setOnItemListener(new SingleChatAdapter.OnItemClickListener() {
            @Override
            public void setOnVoiceClick(int position,String voicePath) {
                Log.d("TAG244","position="+position);
                Log.d("TAG244","voicePath="+voicePath);
                // Plays the voice clip at the given path; the completion listener is empty, so
                // nothing happens when playback ends.
                MediaPlayerManager.playSound(voicePath, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                    }
                });
            }

            @Override
            public void setOnVoiceLongClick(int position,String voicePath) {
                Log.d("TAG244","语音长按1="+position);
                Log.d("TAG244","voicePath="+voicePath);
            }

            @Override
            public void setOnMsgClick(int position,String msgPath) {
                Log.d("TAG244","MsgClick position="+position);
                Log.d("TAG244","msgPath="+msgPath);

            }

            @Override
            public void setOnMsgLongClick(int position) {

            }

            @Override
            public void setOnPhotoClick(int position, String photoPath) {
                Log.d("TAG244","PhotoClick position="+position);
                Log.d("TAG244","photoPath="+photoPath);

                Intent intent = new Intent(getActivity(), OpenMediaActivity.class);
                // A null photo path skips opening the viewer without any message.
                if(photoPath!=null) {
                    intent.putExtra("photoFilePath", photoPath);
                    startActivity(intent);
                }
            }

            @Override
            public void setOnPhotoLongClick(int position) {

            }

            @Override
            public void setOnVedioClick(int position, String videoPath) {

                Log.d("TAG244","VedioClick position="+position);
                Log.d("TAG244","videoPath="+videoPath);

                // Derives the local file name from the URL, so the same video maps to the same
                // file in dir on each tap. For .MOV the name is the part after common/, e.g.
                // x/common/a.MOV gives a.MOV. If the marker occurs twice, split[1] keeps only the
                // text between the first two occurrences.
                if(videoPath.contains(".MOV")){
                    String[] split = videoPath.split("common/");
                    if(split.length<2){
                        Toast.makeText(getActivity(),"数据异常",Toast.LENGTH_LONG).show();
                        return;
                    }
                     localVideoFileName = split[1];

                }else if(videoPath.contains(".mp4")){
                    String[] split;
                    // An .mp4 name gets a VID_ prefix. For example, x/common/clip.mp4 gives
                    // VID_clip.mp4, and x/VID_123.mp4 is split on VID_ and gives VID_123.mp4 back.
                    // A URL without the chosen marker fails the length check and shows the toast.
                    if(videoPath.contains("common/")&& !videoPath.contains("VID_"))
                    {
                          split = videoPath.split("common/");


                    }else  {
                         split = videoPath.split("VID_");

                    }

                    if(split.length<2) {
                        Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_LONG).show();
                        return;
                    }
                    localVideoFileName = "VID_"+split[1];

                }else {
                    // Any other URL uses its last path segment, e.g. x/y/movie.avi gives
                    // movie.avi; a URL ending in a slash gives an empty name.
                    localVideoFileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                }

                Log.d("TAG244","localVideoFileName="+localVideoFileName);
                localVideoFilePath = dir +"/"+ localVideoFileName;
                Log.d("TAG244","localVideoFilePath="+localVideoFilePath);
                 videofile = new File(localVideoFilePath);
                // Rejects names whose canonical path leaves dir, for instance a segment like
                // ../v.mp4.
                if(!isInsideDir(new File(dir), videofile)){
                    Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_LONG).show();
                    return;
                }
                // A file already in dir is played straight away. Otherwise a download is queued to
                // the same folder and name, and a later tap finds the file and plays it.
                if(videofile.exists()){
                    Intent intent = new Intent(getActivity(), OpenMediaActivity.class);
                    intent.putExtra("videoFilePath", localVideoFilePath);
                    startActivity(intent);
                }else {

                    Log.d("TAG990","文件不存在");
                    // setDestinationInExternalFilesDir writes under the app's external files dir
                    // with the compressedVideo sub-path, which is where dir points, so the
                    // existence check above sees finished downloads.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoPath));
                    request.setDestinationInExternalFilesDir(getActivity(), "/"+localVideoFileDir+"/",
                            localVideoFileName);
                    //下载请求放入队列
                    DownloadManager manager = (DownloadManager)getActivity().getSystemService(getActivity().DOWNLOAD_SERVICE);
                    manager.enqueue(request);
                }


            }

            @Override
            public void setOnVedioLongClick(int position) {

            }
        });


        //录音
        voicebtn.setFinishRecorderCallBack(new AudioRecorderButton.AudioFinishRecorderCallBack() {
            @Override
            public void onFinish(float seconds, final String filePath) {
                // Name of the recorded file, used as the multipart file name.
                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
                Recorder recorder = new Recorder(seconds, filePath);
             Log.d("TAG293","seconds="+seconds);
             Log.d("TAG293","filePath="+filePath);

            File file = new File(filePath);
                // For the voice upload, upload_type 2 and the duration rounded to whole seconds go
                // in the query, e.g. 2.6 s becomes 3; the token goes as a form field and the file
                // under the voice part.
                final String url = "https://api.clinic-chat.example/chatapp/api/message.php?type=uploadmatter&upload_type=2&duration="+String.valueOf(Math.round(seconds));

          HashMap<String, String> params =new HashMap<String, String>();
            params.put("user_token",App.getInstance().getLoginKey());
         final HashMap<String, File> files =new HashMap<String, File>();
            files.put("voice",file);
                OkHttpUtils.post()
                        .url(url)
                        .addParams("user_token",App.getInstance().getLoginKey())
                        .addFile("voice", fileName,file)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                             Log.d(TAG, "onError: "+call.toString());
                                Toast.makeText(getActivity(),"获取失败",Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onResponse(String response, int id) {

                                // An empty body is ignored, and a non-200 code is ignored too,
                                // without a toast.
                                if(!response.isEmpty())
                                    try {
                                        JSONObject datas = new JSONObject(response);
                                        int code = datas.getInt("code");
                                        if(code==200){

                                            // datas.file is the server-side name of the uploaded
                                            // clip; it, not the local path, goes into the message
                                            // content.
                                            JSONObject obj = datas.getJSONObject("datas");
                                            String file1 = obj.optString("file");
                                            Log.d("TAG312","receipt="+file1);

                                            final Map<String, String> map = new HashMap<>();
                                            map.put("room_id",  App.getInstance().getLastRoomId());
                                            map.put("message_format", "2");
                                            map.put("token", App.getInstance().getLoginKey());
                                            Log.d("TAG312","seconds="+String.valueOf(Math.round(seconds)));
                                            // path1 carries the rounded duration and path2 the
                                            // local file name, beside the content string.
                                            map.put("path1", String.valueOf(Math.round(seconds)));
                                            String[] s = filePath.split("/");
                                            String fileName = s[s.length - 1];
                                            Log.d("TAG312","fileName="+fileName);
                                            map.put("path2", fileName);

                                            // Same showTime rule as the text send: 6 with no
                                            // messages, and a gap below 5 gives 0.
                                            long  coutTime=6;
                                            long  currentTime =System.currentTimeMillis();
                                            if(mDatas.size()>0){

                                                Message message = mDatas.get(mDatas.size() - 1);
                                                String message_time = message.getMessage_time();
                                                String timeStr = DateUtils.timedate(message_time);

                                                coutTime = DateUtils.getTimesToNow(timeStr ); //与此消息发送时间与最新消息发送时间的间隔

                                            }
                                            int i =1;
                                            if(coutTime < 5){
                                                i=0;

                                            }

                                            // Hand-built JSON array of duration, server file and
                                            // showTime flag, e.g. ["3","name",{"showTime":0}] for
                                            // a 2.6 s clip sent within a gap of 3.
                                            String content="[\""+Math.round(seconds)+"\",\""+file1+"\",{\"showTime\":"+i+"}]";
                                            map.put("content", content);

                                            // A false return only shows a toast.
                                            boolean isSendSucc = App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(map));//发送消息
                                            if (isSendSucc == false) {
                                                Toast.makeText(getActivity(), "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                                            }

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                            }

                        });

            }
        });

        //发送图片
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG372","photo");
                choosePhoto();
            }
        });

        //打开摄像头
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG372","camera");
                opencamera();
            }
        });

        // The question, article and talk buttons only log their tap.
        ques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG372","ques");
            }
        });

        //发送文章
        article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG372","article");
            }
        });

        //对讲
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG372","voice");
            }
        });


        // Loads the compressor's binary when the listeners are set up; success and failure are
        // only logged.
        mCompressor = new Compressor(getActivity());
        mCompressor.loadBinary(new InitListener() {
            @Override
            public void onLoadSuccess() {
                Log.d("TAG67","onLoadSuccess");

            }

            @Override
            public void onLoadFail(String reason) {
                Log.d("TAG67","onLoadFail"+" reason="+reason);
            }
        });

        //eventbus用于接收socket回调信息
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    void opencamera(){

        // Starts the camera only when EDJHelper.checkPerMission passes. Without EXTRA_OUTPUT the
        // camera returns a small bitmap in the result extras under data, which case 2 of
        // onActivityResult saves and uploads.
        if(EDJHelper. checkPerMission(getActivity())){
            Intent takeCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(takeCameraIntent, 2);


        }

    }

    /**
     * Uptime of the last accepted send tap; it starts at 0, so the first tap passes the 100 ms
     * check.
     */
    private long lastonclickTime=0;
    private CompletedReceiver completeReceiver;




    protected void initData() {
         // Reads the room's stored messages through LitePal. roomID comes from onAttach, which
         // runs before initView.
         mDatas=DataSupport.where("room_id = ?", roomID).find(Message.class);
        Log.d("TAG191","newsList.SIZE="+mDatas.size()) ;
    }

    @Override
    public void fShow() {
    }

    @Override
    public void fHide() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_chat;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views and unregisters the download receiver. Nulling the field keeps a
        // second call from unregistering again, which would throw IllegalArgumentException.
        unbinder1.unbind();
        if (completeReceiver != null) {
            getActivity().unregisterReceiver(completeReceiver);
            completeReceiver = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to GroupChatActivity; any other host throws
        // ClassCastException here.
        GroupChatActivity activity1 = (GroupChatActivity) activity;
        roomID = activity1.getRoomId();
    }

    //sock接收信息

    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onMoonEvent(MessageEvent messageEvent) {
        // Only events whose type equals the app's last room id, parsed as an int, trigger a
        // reload; Integer.valueOf throws NumberFormatException if that id is not a decimal number.
        eventType = messageEvent.getEventType();
        if(eventType==Integer.valueOf(App.getInstance().getLastRoomId())){
          Log.d("TAG191", "RefreshList");

           mDatas2.clear();
            ///更新数据
            mDatas2 = DataSupport.where("room_id = ?", roomID).find(Message.class);
            mAdapter.setList(mDatas2);
            mAdapter.notifyDataSetChanged();
            idRecyclerview.scrollToPosition(mDatas2.size() - 1);
            mDatas=mDatas2;

            Log.d("TAG191", "notifyItemChanged__ok");
        }
    }

    /**
     * Captures a full-size photo into a fresh timestamp-named file under the external storage
     * folder, passed as EXTRA_OUTPUT. CROP_PHOTO is 2, the same code opencamera uses, so this
     * result also goes to case 2 of onActivityResult.
     */
    void takePhoto() {
        //创建拍照存储的图片文件
        File dir = new File(Environment.getExternalStorageDirectory(), "拍照");
        if (!dir.exists()) dir.mkdir();
        output = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            // An existing file of the same name is deleted and recreated empty; a failure here is
            // only printed.
            if (output.exists()) {
                output.delete();
            }
            output.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //隐式打开拍照的Activity，并传入CROP_PHOTO常量作为拍照结束后回调的标志
        imageUri = Uri.fromFile(output);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CROP_PHOTO);
    }


    void choosePhoto() {
            // Uses ACTION_PICK on the external images collection, with a type string that names
            // both images and videos; the result arrives under REQUEST_CODE_PICK_IMAGE_VIDEO.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType( "image/*;video/*");
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_VIDEO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Decoded only in the image branch, where its size is logged before it is recycled.
        Bitmap bit = null;
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("TAG129","REQUEST_CAMERA_1");
                    // Camera result: the bitmap stored in the extras under data is the captured
                    // photo.
                    Bundle bundle = data.getExtras();
                    Bitmap bmp = (Bitmap) bundle.get("data");

                    // Saves the bitmap as a JPEG at quality 100 into the ejddoctorphoto folder on
                    // external storage, with a millisecond-timestamp name. A failed compress or
                    // write shows a toast and returns before any upload.
                    File appDir = new File(Environment.getExternalStorageDirectory(), "ejddoctorphoto");
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File file = new File(appDir, fileName);
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                            throw new IOException("compress failed");
                        }
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                        return;
                    }


                    Log.d("TAG2701","getAbsolutePath="+file.getAbsolutePath());
                    try {
                        // Also inserts a copy into the MediaStore images and broadcasts a scan so
                        // the gallery lists it; a FileNotFoundException here is only printed and
                        // the upload still goes on.
                        MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), file.getAbsolutePath(), fileName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    //通知图库更新
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                    Log.d("TAG2701","sendBroadcast");
                    Log.d("TAG2701","file.getAbsolutePath()="+file.getAbsolutePath());
                    // uriType 1 makes upLoadFileAndSendMsg send the reply as an image message.
                    uriType=1;
                    File file2 = new File(file.getAbsolutePath());
                    mUrl = "https://api.clinic-chat.example/chatapp/api/message.php?type=uploadmatter&upload_type=1&duration=";
                    mParams.clear();
                    mParams.put("user_token",App.getInstance().getLoginKey());
                    mFileMap.clear();
                    mFileMap.put("img",file);
                    mFileMap.put("thumbnail",file);
                    Log.d("TAG312","img="+file);

                    Log.d("TAG312","url="+mUrl);
                    Log.d("TAG312","upload_type="+"1");

                    // The dialog is shown before the upload. upLoadFileAndSendMsg hides it after
                    // sending, when uriType matches neither kind, or when the upload fails.
                    m_pDialog = new ProgressDialog(getActivity());
                    // 设置进度条风格，风格为圆形，旋转的
                    m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // 设置ProgressDialog 提示信息
                    m_pDialog.setMessage("请稍等。。。");
                    // 设置ProgressDialog 的进度条是否不明确
                    m_pDialog.setIndeterminate(false);
                    // 设置ProgressDialog 是否可以按退回按键取消
                    m_pDialog.setCancelable(false);
                    // 让ProgressDialog显示
                    m_pDialog.show();
                    // The saved file goes up as both img and thumbnail, and upLoadFileAndSendMsg
                    // turns the reply into the message.
                    upLoadFileAndSendMsg(mUrl,file);
                } else {
                    Log.i("tag", "失败");
                }

                break;

            case REQUEST_CODE_PICK_IMAGE_VIDEO:
                // Everything in this branch runs in one try, so any exception, such as a null
                // result intent, ends in a crash-notice toast instead of a crash.
                if (resultCode == Activity.RESULT_OK) try {
                    uri = data.getData();
                    Log.d("TAG564", "uri=" + uri);
                    String originalFile = uri.getPath();
                    // getFileName gives the last path segment without its extension, or null; the
                    // image branch and onExecSuccess overwrite fileName later.
                    fileName = getFileName(originalFile);

                    Log.d("TAG564", "originalFile=" + originalFile);
                    String filePath = FileUtil. getRealFilePath(getActivity(), uri);

                    Log.d("TAG564", "filePath=" + filePath);
                    File baseFile = new File(filePath);
                    Log.d("TAG564", "baseFile.exists()=" + baseFile.exists());
                    Log.d("TAG564", " baseFile.getAbsolutePath()=" + baseFile.getAbsolutePath());
                    // The branch is chosen from the content URI text. One containing images goes
                    // here, one containing video goes to the branch below, and anything else does
                    // nothing.
                    if(uri.toString().contains("images")){
                        Log.d("TAG564","isimages");
                        uriType=1;
                        // This decode only feeds the byte-count log; the stream closes with the
                        // try and the bitmap is recycled straight after.
                        try (InputStream inputStream = getActivity().getContentResolver().openInputStream(uri)) {
                            bit = BitmapFactory.decodeStream(inputStream);
                        }
                        Log.d("TAG564","bit.getByteCount()="+bit.getByteCount());
                        bit.recycle();

                         // The file actually uploaded is a downscaled, recompressed copy that
                         // FileUtil builds from the real path.
                         this.file = FileUtil.compressImage(FileUtil.getSmallBitmap(filePath));
                        Log.d("TAG564","file.length()="+file.length());
                        Log.d("TAG564","file.exists()="+file.exists());
                       mUrl = "https://api.clinic-chat.example/chatapp/api/message.php?type=uploadmatter&upload_type=1&duration=";

                        Log.d("TAG312","img="+file);
                        Log.d("TAG312","url="+mUrl);
                        Log.d("TAG312","upload_type="+"1");
                        String filename = file.getPath().substring(file.getPath().lastIndexOf("/") + 1, file.getPath().length());
                        fileName=filename;
                        String user_token = App.getInstance().getLoginKey();
                        mParams.put("user_token",user_token);
                        // The compressed image goes up under both img and thumbnail with one name;
                        // this path shows no progress dialog.
                        OkHttpUtils.post()
                                .url(mUrl)
                                .addFile("img", filename, file)
                                .addFile("thumbnail", filename, file)
                                .addParams("user_token",user_token)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        String message = e.getMessage();
                                        Toast.makeText(getActivity(), "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {

                                try {
                                    JSONObject object = new JSONObject(response);
                                    int code = object.getInt("code");

                                 // On 200, datas.file and datas.thumbnail are the server names,
                                 // and the image message sends showTime, file and thumbnail in
                                 // that order.
                                 if(code==200){

                                     JSONObject obj = object.getJSONObject("datas");
                                     String receipt = obj.optString("file");
                                     String thumbnail = obj.optString("thumbnail");
                                     Log.d("TAG564","receipt="+receipt);
                                     Log.d("TAG564","thumbnail="+thumbnail);
                                     if(uriType==1){
                                         Map<String, String> map = new HashMap<>();
                                         map.put("room_id",  App.getInstance().getLastRoomId());
                                         map.put("message_format", "1");
                                         map.put("token", App.getInstance().getLoginKey());
                                         long  coutTime=6;
                                         long  currentTime =System.currentTimeMillis();
                                         if(mDatas.size()>0){

                                             Message message = mDatas.get(mDatas.size() - 1);
                                             String message_time = message.getMessage_time();
                                             String timeStr = DateUtils.timedate(message_time);

                                             coutTime = DateUtils.getTimesToNow(timeStr ); //与此消息发送时间与最新消息发送时间的间隔

                                         }
                                         int i =1;
                                         if(coutTime < 5){
                                             i=0;

                                         }

                                         // Example: a gap of 3 with file a and thumbnail b gives
                                         // [{"showTime":0},"a","b"].
                                         String content="[{\"showTime\":"+i+"},\""+receipt+"\",\""+thumbnail+"\"]";
                                         map.put("content", content);

                                         App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(map));//发送消息
                                       uriType=0;
                                     }else if (uriType==2){
                                         Log.d("TAG564","发视频消息");
                                         Map<String, String> map = new HashMap<>();

                                         map.put("room_id",  App.getInstance().getLastRoomId());
                                         map.put("message_format", "3");
                                         map.put("token", App.getInstance().getLoginKey());

                                         long  coutTime=6;
                                         long  currentTime =System.currentTimeMillis();
                                         if(mDatas.size()>0){

                                             Message message = mDatas.get(mDatas.size() - 1);
                                             String message_time = message.getMessage_time();
                                             String timeStr = DateUtils.timedate(message_time);

                                             coutTime = DateUtils.getTimesToNow(timeStr ); //与此消息发送时间与最新消息发送时间的间隔

                                         }
                                         int i =1;
                                         if(coutTime < 5){
                                             i=0;

                                         }

                                         String content="[{\"showTime\":"+i+"},\""+thumbnail+"\",\""+receipt+"\"]";
                                         map.put("content", content);

                                         App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(map));//发送消息

                                       m_pDialog.hide();
                                         uriType=0;

                                     }
                                 }else{

                                     // A non-200 code is only logged.
                                     Log.i(TAG, "onResponse: "+code);

                                 }

                                        } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                    }

                                });
                    }else if(uri.toString().contains("video")){

                        Log.d("TAG564","isvideo");
                        // uriType 2 selects the video message when the upload reply arrives.
                        uriType=2;

                         File file = new File(filePath);
                        Log.d("TAG564","file.length()="+file.length());
                        Log.d("TAG564","file.exists()="+file.exists());

                        // The re-encoded copy keeps the source's file name inside dir, e.g.
                        // /sdcard/DCIM/clip.mp4 becomes dir/clip.mp4.
                        String[] split = filePath.split("/");
                        String currentOutputVideoName =  split[split.length - 1];
                    currentOutputVideoPath = dir+ "/" + currentOutputVideoName;
                        Log.d("TAG102","currentOutputVideoPath="+currentOutputVideoPath);
                        // ffmpeg-style arguments. -y overwrites the output, and video is
                        // re-encoded with libx264 at the ultrafast preset and CRF 24. Audio
                        // becomes AAC at 44100 Hz, 2 channels and 96k, and frames are scaled to
                        // 640x480 with a 16:9 display aspect.
                        String cmd="-y -i "+filePath+" -strict -2 -vcodec libx264 -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 640x480 -aspect 16:9 "+currentOutputVideoPath;

                        // The thumbnail comes from the original file before re-encoding. If
                        // FileUtil returns no file, the send stops with a toast and break leaves
                        // the switch before the dialog appears.
                        Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
                        this.thumbFile  = FileUtil.compressImage(videoThumbnail);
                        if (thumbFile == null) {
                            Toast.makeText(getActivity(), "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                            break;
                        }

                        // The user cannot cancel this dialog. It is hidden on compression failure,
                        // on a failed upload or a non-200 reply, and after the video message is sent.
                        m_pDialog = new ProgressDialog(getActivity());
                        // 设置进度条风格，风格为圆形，旋转的
                        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        // 设置ProgressDialog 提示信息
                        m_pDialog.setMessage("请稍等。。。");
                        m_pDialog.setIndeterminate(false);
                        m_pDialog.setCancelable(false);
                        m_pDialog.show();

                        // Compression runs asynchronously: onExecSuccess continues to the upload,
                        // and onExecFail only hides the dialog.
                        mCompressor.execCommand(cmd, new CompressListener() {
                           @Override
                           public void onExecSuccess(String message) {
                               // The output is read from currentOutputVideoPath, the field set
                               // before the command started.
                               upLoadedVideofile = new File(currentOutputVideoPath);

                               Log.d("TAG564","upLoadedVideofile.length()="+upLoadedVideofile.length());
                               Log.d("TAG564","upLoadedVideofile.exists()="+upLoadedVideofile.exists());

                               mUrl= "https://api.clinic-chat.example/chatapp/api/message.php?type=uploadmatter&upload_type=3&duration=";
                               mParams.clear();
                               mParams.put("user_token",App.getInstance().getLoginKey());
                               mFileMap.clear();
                               mFileMap.put("video",upLoadedVideofile);
                               mFileMap.put("thumbnail",thumbFile);

                               Log.d("TAG564","img="+upLoadedVideofile);
                               Log.d("TAG564","url="+mUrl);
                               Log.d("TAG564","upload_type="+"3");
                               // The multipart names are the last path segments of the video and
                               // of its thumbnail.
                               fileName = upLoadedVideofile.getPath().substring(upLoadedVideofile.getPath().lastIndexOf("/") + 1, upLoadedVideofile.getPath().length());
                               fileName1 = thumbFile.getPath().substring(thumbFile.getPath().lastIndexOf("/") + 1, thumbFile.getPath().length());
                               OkHttpUtils.post()
                                       .url(mUrl)
                                       .addParams("user_token",App.getInstance().getLoginKey())
                                       .addFile("video", fileName, upLoadedVideofile)
                                       .addFile("thumbnail", fileName1, thumbFile)
                                       .build()
                                       .execute(new StringCallback() {
                                           @Override
                                           public void onError(Call call, Exception e, int id) {
                                               String message1 = e.getMessage();
                                               m_pDialog.hide();
                                               Toast.makeText(getActivity(), "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                                           }

                                           @Override
                                           public void onResponse(String response, int id) {

                                                try {
                                           JSONObject object = new JSONObject(response);
                                           int code = object.getInt("code");
                                           JSONObject obj1 = object.getJSONObject("datas");
                                           // datas.msg is read before the code check so the
                                           // non-200 branch can show it in a toast.
                                           String msg = obj1.getString("msg");

                                           if (code == 200) {
                                               JSONObject obj = object.getJSONObject("datas");
                                               String receipt = obj.optString("file");
                                               String thumbnail = obj.optString("thumbnail");
                                               Log.d("TAG564", "receipt=" + receipt);
                                               Log.d("TAG564", "thumbnail=" + thumbnail);

                                               // The video pick set uriType to 2, so the second
                                               // branch normally sends, with the thumbnail first
                                               // and the file second; the first branch mirrors the
                                               // image callback.
                                               if (uriType == 1) {
                                                   Map<String, String> map = new HashMap<>();
                                                   map.put("room_id", App.getInstance().getLastRoomId());
                                                   map.put("message_format", "1");
                                                   map.put("token", App.getInstance().getLoginKey());
                                                   long coutTime = 6;
                                                   long currentTime = System.currentTimeMillis();
                                                   if (mDatas.size() > 0) {

                                                       Message message = mDatas.get(mDatas.size() - 1);
                                                       String message_time = message.getMessage_time();
                                                       String timeStr = DateUtils.timedate(message_time);

                                                       coutTime = DateUtils.getTimesToNow(timeStr); //与此消息发送时间与最新消息发送时间的间隔

                                                   }
                                                   int i = 1;
                                                   if (coutTime < 5) {
                                                       i = 0;

                                                   }

                                                   String content = "[{\"showTime\":" + i + "},\"" + receipt + "\",\"" + thumbnail + "\"]";
                                                   map.put("content", content);

                                                   App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(map));//发送消息
                                                   uriType = 0;
                                               } else if (uriType == 2) {
                                                   Log.d("TAG564", "发视频消息");
                                                   Map<String, String> map = new HashMap<>();
                                                   map.put("room_id", App.getInstance().getLastRoomId());
                                                   map.put("message_format", "3");
                                                   map.put("token", App.getInstance().getLoginKey());

                                                   long coutTime = 6;
                                                   long currentTime = System.currentTimeMillis();
                                                   if (mDatas.size() > 0) {

                                                       Message message = mDatas.get(mDatas.size() - 1);
                                                       String message_time = message.getMessage_time();
                                                       String timeStr = DateUtils.timedate(message_time);

                                                       coutTime = DateUtils.getTimesToNow(timeStr); //与此消息发送时间与最新消息发送时间的间隔

                                                   }
                                                   int i = 1;
                                                   if (coutTime < 5) {
                                                       i = 0;

                                                   }

                                                   // Example: a gap of 6 with thumbnail t and video v
                                                   // gives [{"showTime":1},"t","v"].
                                                   String content = "[{\"showTime\":" + i + "},\"" + thumbnail + "\",\"" + receipt + "\"]";
                                                   map.put("content", content);

                                                   App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(map));//发送消息

                                                   m_pDialog.hide();
                                                   uriType = 0;
                                               }
                                           }else{

                                               Log.i(TAG, "onResponse: "+code);
                                               // A non-200 reply shows the server's msg and closes
                                               // the dialog.
                                               Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                                               m_pDialog.hide();

                                           }

                               } catch (JSONException e) {
                                   e.printStackTrace();
                               }
                                           }

                                       });

                           }

                           @Override
                           public void onExecProgress(String message) {

                           }

                           @Override
                           public void onExecFail(String reason) {
                               Log.d("TAG67","onExecFail");
                               Log.d("TAG67","onExecFail"+" reason="+reason);

                               // A failed re-encode only closes the dialog; no upload or message
                               // follows.
                               m_pDialog.hide();
                           }
                       });}


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("tag",e.getMessage());
                    Toast.makeText(getActivity(), "程序崩溃", Toast.LENGTH_SHORT).show();
                    }
                else {
                    Log.i("liang", "失败");
                }
                break;

                default:
                break;
        }

    }

    /**
     * Posts one file as both img and thumbnail with the login token. On code 200 it sends a
     * message built from the server's file and thumbnail names according to uriType. The camera
     * path calls it with uriType 1 after showing m_pDialog.
     */
    private void upLoadFileAndSendMsg(String mUrl, File file) {

        // The multipart file name is the text after the last slash, e.g. /x/123.jpg gives 123.jpg.
        String filename = file.getPath().substring(file.getPath().lastIndexOf("/") + 1, file.getPath().length());
        OkHttpUtils.post()
                .url(mUrl)
                .addParams("user_token",App.getInstance().getLoginKey())
                .addFile("img", filename, file)
                .addFile("thumbnail", filename, file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        m_pDialog.hide();
                        Toast.makeText(getActivity(), "发送失败,请稍后尝试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {

                            JSONObject object = new JSONObject(response);
                            int state =object.getInt("code");

                            if (state == 200) {
                                JSONObject obj = object.getJSONObject("datas");
                                String receipt = obj.optString("file");
                                String thumbnail = obj.optString("thumbnail");
                                Log.d("TAG564","receipt="+receipt);
                                Log.d("TAG564","thumbnail="+thumbnail);
                                // uriType 1 sends message_format 1 with showTime, file and
                                // thumbnail; uriType 2 sends format 3 with showTime, thumbnail and
                                // file. Both reset uriType to 0.
                                if (uriType == 1) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("room_id",  App.getInstance().getLastRoomId());
                                    map.put("message_format", "1");
                                    map.put("token", App.getInstance().getLoginKey());

                                    long  coutTime=6;
                                    long  currentTime =System.currentTimeMillis();
                                    if(mDatas.size()>0){

                                        Message message = mDatas.get(mDatas.size() - 1);
                                        String message_time = message.getMessage_time();
                                        String timeStr = DateUtils.timedate(message_time);

                                        coutTime = DateUtils.getTimesToNow(timeStr ); //与此消息发送时间与最新消息发送时间的间隔

                                    }
                                    int i =1;
                                    if(coutTime < 5){
                                        i=0;

                                    }

                                    String content="[{\"showTime\":"+i+"},\""+receipt+"\",\""+thumbnail+"\"]";
                                     map.put("content", content);

                                    App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(map));//发送消息

                                  m_pDialog.hide();

                                    uriType=0;
                                } else if (uriType == 2) {
                                    Log.d("TAG564","发视频消息");
                                    Map<String, String> map = new HashMap<>();
                                    map.put("room_id",  App.getInstance().getLastRoomId());
                                    map.put("message_format", "3");
                                    map.put("token", App.getInstance().getLoginKey());

                                    long  coutTime=6;
                                    long  currentTime =System.currentTimeMillis();
                                    if(mDatas.size()>0){

                                        Message message = mDatas.get(mDatas.size() - 1);
                                        String message_time = message.getMessage_time();
                                        String timeStr = DateUtils.timedate(message_time);

                                        coutTime = DateUtils.getTimesToNow(timeStr ); //与此消息发送时间与最新消息发送时间的间隔

                                    }
                                    int i =1;
                                    if(coutTime < 5){
                                        i=0;

                                    }

                                    String content="[{\"showTime\":"+i+"},\""+thumbnail+"\",\""+receipt+"\"]";
                                    map.put("content", content);

                                    App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(map));//发送消息

                                  m_pDialog.hide();
                                    uriType=0;
                                } else {

                                    // Any other uriType closes the dialog and shows the raw reply
                                    // with its code in a toast.
                                    m_pDialog.hide();
                                    EDJHelper.toast(getActivity(), "data.getJson()=" + response + "   data.getCode()=" + state);
                                }
                            } else {
                                m_pDialog.hide();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            m_pDialog.hide();
                        }

                    }

                });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Log.d("TAG719","requestCode="+requestCode);
        Log.d("TAG719","permissions="+permissions.toString());
        Log.d("TAG719","grantResults="+grantResults.toString());

        // Code 0x06 only reports a denial, while 0x07 reopens the picker once the permission is
        // granted.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE2) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               choosePhoto();

            } else {
                Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Compares canonical paths, which resolve .. segments and symlinks, and requires the base plus
     * a separator as a prefix. With base /a/v, x.mp4 gives /a/v/x.mp4 and passes, while ../x.mp4
     * gives /a/x.mp4 and fails. The base itself and a sibling such as /a/v2 fail too, and an
     * IOException counts as false.
     */
    private boolean isInsideDir(File baseDir, File target) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the text between the last slash and the last dot: /a/b/pic.jpg gives pic. The result
     * is null when either character is missing, e.g. /media/42. A last dot before the last slash,
     * as in /a.b/c, makes substring throw.
     */
    public String getFileName(String pathandname) {
        int start = pathandname.lastIndexOf("/");
        int end = pathandname.lastIndexOf(".");
        if (start != -1 && end != -1) {
            return pathandname.substring(start + 1, end);
        } else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, matching the guarded registration in initEvent.
        super.onDestroy();
         EventBus
                     .getDefault().unregister(this);
    }
    /**
     * Registered in initView for download-complete broadcasts. It only logs the finished download
     * id, or -1 when the extra is absent, so a downloaded video plays only when the user taps it
     * again.
     */
    class CompletedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.d("TAG990", "completeDownloadId="+completeDownloadId);
        }

    }


    /**
     * Same logging as CompletedReceiver: it reads the finished download id, with -1 when the extra
     * is absent.
     */
    class CompleteReceiver extends BroadcastReceiver {

        /**
         * android.content.BroadcastReceiver.onReceive 方法
         * 此方法是广播接收器接收到消息后的回调方法
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.d("TAG990", "completeDownloadId="+completeDownloadId);
        }

    }




}
