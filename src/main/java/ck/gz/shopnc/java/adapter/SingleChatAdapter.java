/*
 * Binds a list of chat Message records to RecyclerView rows, using one of thirteen view types
 * taken from each message's show type: 11–15 for rows the user sent and 21–28 for received rows.
 * During binding, message content is read in one of two ways. It is either parsed as JSON into
 * InnerMsgBean, or split by getItemUrl into the shared fields firstPart and name, which the photo,
 * video and voice branches then use to build upload URLs. Avatars come from the local UserInfo
 * store, or from a web request whose result is saved back to that store. Voice files are queued
 * once per adapter with DownloadManager into the app's external voice folder and recorded as Voice
 * rows. Holder11 forwards clicks to an OnItemClickListener with the row position and the paths
 * cached at bind time.
 */
package ck.gz.shopnc.java.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.bean.InnerMsgBean;
import ck.gz.shopnc.java.bean.QuestionnaireBean;
import ck.gz.shopnc.java.entity.sqlbean.Message;
import ck.gz.shopnc.java.entity.sqlbean.UserInfo;
import ck.gz.shopnc.java.entity.sqlbean.Voice;
import ck.gz.shopnc.java.manager.UserInfoBaseManager;
import ck.gz.shopnc.java.ui.activity.ChainingActivity;
import ck.gz.shopnc.java.ui.activity.chat.DoctorMainActivity;
import ck.gz.shopnc.java.ui.activity.mine.MyDiaryActivity;
import ck.gz.shopnc.java.ui.activity.mine.MyMaterialActivity2;
import ck.gz.shopnc.java.utlis.DateUtils;
import ck.gz.shopnc.java.utlis.emotion_utils.SpanStringUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row uses Holder11, which looks up every possible child view, so one holder class serves all
 * thirteen layouts.
 */
public class SingleChatAdapter extends RecyclerView.Adapter<SingleChatAdapter.Holder11> {
    private List<Message> list;
    private Context context;
    /**
     * Holds the type of the row currently being created or bound; it is overwritten on every call,
     * so click listeners copy it into a final local instead of reading it later.
     */
    private int mViewType;

    /**
     * These values equal Message.getMsgShowType(). The avatar range check (11 to 15 means sent)
     * and the avatar click test (at most 15 means own profile) both rely on sent types staying
     * below received ones.
     */
    private static final int TYPE_11 = 11;
    private static final int TYPE_12 = 12;
    private static final int TYPE_13 = 13;
    private static final int TYPE_14 = 14;
    private static final int TYPE_15 = 15;
    private static final int TYPE_21 = 21;
    private static final int TYPE_22 = 22;
    private static final int TYPE_23 = 23;
    private static final int TYPE_24 = 24;
    private static final int TYPE_25 = 25;
    private static final int TYPE_26 = 26;
    private static final int TYPE_27 = 27;
    private static final int TYPE_28 = 28;

    private OnItemClickListener onItemClickListener;
    /**
     * Absolute voice paths already handed to DownloadManager by this adapter; Set.add returns
     * false for a duplicate, so rebinding a row whose file is still downloading does not queue it
     * a second time.
     */
    private final Set<String> enqueuedVoicePaths = new HashSet<>();
    /**
     * firstPart and name hold the last content parsed by getItemUrl, shared across all rows. For
     * example, content ["12","matter/voice/a.aac"] gives firstPart "12" and name
     * "matter/voice/a.aac".
     */
    private String firstPart;
    private String name;
    /**
     * "0" hides the row's date header; it is reset to "0" at the start of every bind and then
     * overwritten by whichever parse runs for that row.
     */
    private String isShowTime= "0";
    /**
     * Entries whose pp_id equals a type-26 message's sendId mark that row as filled in; empty
     * until setQuestionnaireInfo is called.
     */
    private List<QuestionnaireBean.DataBean> questionnaireList;
    private String imageUrl;
    private UserInfoBaseManager userInfoBaseManager;

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show up on the next notify.
     */
    public SingleChatAdapter(List<Message> list, Context context) {
        this.list = list;
        this.context = context;
        questionnaireList = new ArrayList<>();
        userInfoBaseManager = UserInfoBaseManager.getSendMessageUtils();

    }

    /**
     * Removes the message at msgIndex and rebinds every row; an index outside the list makes
     * List.remove throw.
     */
    public void deletDatas(int msgIndex){
        list.remove(msgIndex);
        notifyDataSetChanged();
    }
    @Override
    public Holder11 onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder11 holder11 = null;
        Log.d("TAG46", "onCreateViewHolder  viewType=" + viewType);

        // Only the type passed in decides the layout here; types 25 and 28 inflate the same
        // articles layout, and any other value leaves holder11 null.
        mViewType = viewType;
        if (mViewType == TYPE_11) {
            //发送 图片
            View view = LayoutInflater.from(context).inflate(R.layout.main_chat_send_msg_1photo, parent, false);
            holder11 = new Holder11(view);
        } else if (mViewType == TYPE_12) {
            //发送 语音
            View view = LayoutInflater.from(context).inflate(R.layout.main_chat_send_msg_2voice, parent, false);
            holder11 = new Holder11(view);
        } else if (mViewType == TYPE_13) {
            //发送 视频
            View view = LayoutInflater.from(context).inflate(R.layout.main_chat_send_msg_3vedio, parent, false);
            holder11 = new Holder11(view);
        } else if (mViewType == TYPE_14) {
            //发送 表情与信息
            View view = LayoutInflater.from(context).inflate(R.layout.main_chat_send_msg_4msg, parent, false);
            holder11 = new Holder11(view);
        } else if (mViewType == TYPE_15) {
            //私人日记
            View view = LayoutInflater.from(context).inflate(R.layout.main_chat_send_diary_msg, parent, false);
            holder11 = new Holder11(view);
        } else if (mViewType == TYPE_21) {
            //接收 图片
            View view = LayoutInflater.from(context).inflate(R.layout.main_chat_from_msg_1photo, parent, false);
            holder11 = new Holder11(view);
        } else if (mViewType == TYPE_22) {
            //接收 语音
            View view = LayoutInflater.from(context).inflate(R.layout.main_chat_from_msg_2voice, parent, false);
            holder11 = new Holder11(view);
        } else if (mViewType == TYPE_23) {
            //接收 视频
            View view = LayoutInflater.from(context).inflate(R.layout.main_chat_from_msg_3vedio, parent, false);
            holder11 = new Holder11(view);
        } else if (mViewType == TYPE_24) {
            //接收 表情与信息
            View view = LayoutInflater.from(context).inflate(R.layout.main_chat_from_msg_4msg, parent, false);
            holder11 = new Holder11(view);
        } else if (mViewType == TYPE_25) {
            //图文类型   接收
            View view = LayoutInflater.from(context).inflate(R.layout.main_chat_from_msg_articles, parent, false);
            holder11 = new Holder11(view);
        } else if (mViewType == TYPE_26) {
            //接收 问卷 信息
            View view = LayoutInflater.from(context).inflate(R.layout.main_chat_from_msg_articles1, parent, false);
            holder11 = new Holder11(view);
        } else if (mViewType == TYPE_27) {
            //图文类型   接收
            View view = LayoutInflater.from(context).inflate(R.layout.main_chat_from_msg_articles2, parent, false);
            holder11 = new Holder11(view);
        } else if (mViewType == TYPE_28) {
            //图文类型   接收
            View view = LayoutInflater.from(context).inflate(R.layout.main_chat_from_msg_articles, parent, false);
            holder11 = new Holder11(view);
        }


        return holder11;
    }

    /**
     * Tags the photo view with user_id first, so an async response can tell whether the view still
     * belongs to this user. A stored UserInfo is used directly; otherwise the avatar is fetched
     * and saved. Type 1 (sent rows) and other types differ only in the placeholder drawable.
     */
    private void initData(String user_id, TextView userName, ImageView userPhoto,int type) {
        userPhoto.setTag(R.id.userPhoto, user_id);
        // user_id must be a decimal integer string; otherwise parseInt throws before any lookup
        // happens.
        UserInfo userInfo = userInfoBaseManager.getUserInfo(Integer.parseInt(user_id));
        if (userInfo == null) {
            //获取头像，昵称等信息，如果有就不需要再次获取
            OkHttpUtils
                    .get()//
                    .url("http://www.chatapp.example/app/UserModule/QueryUserAvatar.do")//
                    .addParams("user_id", user_id)//
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String state = object.getString("state");
                                String message = object.getString("message");
                                // A state of "0" means success, with data carrying user_avatar,
                                // user_name and user_id; any other state shows the server's
                                // message as a toast.
                                if (state.equals("0")) {
                                    JSONObject data = object.getJSONObject("data");
                                    String user_avatar = data.getString("user_avatar");
                                    String user_name = data.getString("user_name");
                                    String userId = data.getString("user_id");
                                    // The response arrives after binding, and RecyclerView may
                                    // have reused this view for another row, so the tag set in
                                    // initData is compared before loading.
                                    if (!user_id.equals(userPhoto.getTag(R.id.userPhoto))) {
                                        // 该视图已被复用到其他行，不再加载头像
                                    } else if(type==1){
                                        Glide.with(App.getInstance())
                                                .load(user_avatar)
                                                .bitmapTransform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                                                .placeholder(R.drawable.head_pat_def)
                                                .into(userPhoto);
                                    }else {
                                        Glide.with(App.getInstance())
                                                .load(user_avatar)
                                                .bitmapTransform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                                                .placeholder(R.drawable.head_doc_def)
                                                .into(userPhoto);
                                    }
                                    Log.e("--------", userId + "");
                                    // Saves the entry under the id the server returned, so later
                                    // binds for the same sender take the local branch and skip the
                                    // request.
                                    userInfoBaseManager.svaeUserInfo(Integer.parseInt(userId), user_avatar, user_name);

                                } else {
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                // Malformed JSON or a missing key ends up here: nothing is loaded
                                // and nothing is saved.
                                e.printStackTrace();
                            }

                        }
                    });

        } else {
            if(type==1){
                Glide.with(App.getInstance())
                        .load(userInfo.getUser_avatar())
                        .bitmapTransform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(R.drawable.head_pat_def)
                        .into(userPhoto);
            }else {
                Glide.with(App.getInstance())
                        .load(userInfo.getUser_avatar())
                        .bitmapTransform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(R.drawable.head_doc_def)
                        .into(userPhoto);
            }
        }

    }

    @Override
    public void onBindViewHolder(final ck.gz.shopnc.java.adapter.SingleChatAdapter.Holder11 holder, final int position) {

        if (holder.iv_right_voice != null) {

        }
        // Cached so Holder11's click handlers can report which row was touched.
        holder.position = position;
        isShowTime = "0";
        mViewType = getItemViewType(position);
        Log.d("TAG93", "userName=" + list.get(position).getSend_user_id());

        // Layouts without a msg text view hold media rows whose content is a bracketed list, so it
        // is split into firstPart and name before the photo and video branches read them.
        if (holder.msg == null) {
            String partOfUrl = list.get(position).getMessage_content();
            getItemUrl(partOfUrl);
        }

        if (holder.contentPhoto != null) {
            //图片
            String url = "http://www.chatapp.example/app/Upload/common/" + name;
            Log.d("TAG93", "url=" + url);
            // asBitmap loads a still image, the error drawable replaces a failed load, and the URL
            // is kept in photoPath for setOnPhotoClick.
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .placeholder(R.drawable.picture)
                    .error(R.drawable.delete_icon)
                    .into(holder.contentPhoto);
            holder.photoPath = url;

        }

        // For video rows firstPart is the thumbnail image and name is the video file; the
        // thumbnail is shown and the video URL is kept for setOnVedioClick.
        if (holder.contentVedio != null) {
            //视频
            String url = "http://www.chatapp.example/app/Upload/common/" + firstPart;
            String videoUrl = "http://www.chatapp.example/app/Upload/common/" + name;
            Log.d("TAG93", "url=" + url);
            Log.d("TAG93", "videoUrl=" + videoUrl);
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.picture)
                    .error(R.drawable.delete_icon)
                    .into(holder.contentVedio);
            holder.videoPath = videoUrl;

        }
        if (holder.tv_isShow_count != null) {
            // The remaining-messages notice appears only on messages flagged by isShow(), with the
            // count text from isCount().
            if (list.get(position).isShow()) {
                String count = list.get(position).isCount();
                holder.tv_isShow_count.setVisibility(View.VISIBLE);
                holder.tv_isShow_count.setText("您的随访咨询消息剩余" + count + "条");
            } else {
                holder.tv_isShow_count.setVisibility(View.GONE);
            }

        }

        //语音
        if (holder.voice != null) {
            // Parsed again here because this layout's branch needs firstPart (duration) and name
            // (file) for this row.
            String partOfUrl = list.get(position).getMessage_content();
            getItemUrl(partOfUrl);

            String url = "http://www.chatapp.example/app/Upload/common/" + name;
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            String filePath2 = context.getExternalFilesDir("/voice/").getPath();
            String cachePath = "/voice/";
            // Drops the server folder prefix so the file sits directly in the local voice folder,
            // e.g. "matter/voice/a.aac" becomes "a.aac".
            String fileName = name.replace("matter/voice/", "");
            Log.d("TAG9999","fileName="+fileName);
            File file = new File(filePath2 + "/" + fileName);

            String voicePath = file.getAbsolutePath();
            Log.d("TAG146","voicePath="+voicePath);
            holder.voicePath = voicePath;
            // A download is queued only if the file is not on disk yet and its canonical path
            // stays inside the voice folder. The path must also not have been queued before.
            // Because && short-circuits, a path that fails either earlier check is never added to
            // enqueuedVoicePaths.
            if (!file.exists() && isInsideDir(new File(filePath2), file) && enqueuedVoicePaths.add(voicePath)) {
                // Uses the same subfolder and file name as voicePath, so the finished download
                // lands exactly where holder.voicePath points.
                request.setDestinationInExternalFilesDir(context,
                        cachePath, fileName);
                DownloadManager downloadManager = (DownloadManager)
                        context.getSystemService(context.DOWNLOAD_SERVICE);
                downloadManager.enqueue(request);
                String msgid = list.get(position).getMessage_id();

                // The Voice record linking the message id to the local path is saved when the
                // download is queued, not when it finishes.
                Voice voice = new Voice();
                voice.setMessageId(msgid);
                voice.setVoicePath(voicePath);
                voice.save();

            }
            //根据语音时长来设置语音条的长度
            LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) holder.voice.getLayoutParams();
            Log.d("TAG166","a="+firstPart);
            boolean a ;
            boolean b ;
            try {
                 a= Integer.parseInt(firstPart) < 30;
                 b= Integer.parseInt(firstPart) > 0;
                if (a & b){
                    Log.d("TAG166","1");
                    linearParams.width = Integer.parseInt(firstPart)*10+100;
                }else if ( Integer.parseInt(firstPart) > 30){
                    Log.d("TAG166","2");
                    linearParams.width = 200;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            holder.voice.setLayoutParams(linearParams);
        }
        if (holder.voicelength != null){
            // Shows the duration followed by two apostrophes, e.g. "12''".
            holder.voicelength.setText(firstPart+"''");
        }

        //头像或昵称
        if (mViewType >= TYPE_11 && mViewType <= TYPE_15) {
            //发送消息
            initData(list.get(position).getSend_user_id(),holder.userName, holder.userPhoto,1);
        }else{
            initData(list.get(position).getSend_user_id(),holder.userName, holder.userPhoto,2);
        }

        // Declared outside the try so the catch can show whatever content was extracted before a
        // failure.
        String content = "";
        // Rows with a tv_type label (articles, questionnaire, diary) carry JSON content. If
        // parsing or anything in this block throws, the catch shows either the raw content or the
        // partly extracted text.
        if (holder.tv_type != null) {

            try {
                String message_content = list.get(position).getMessage_content();
                InnerMsgBean bean = new Gson().fromJson(message_content, InnerMsgBean.class);
                 content = bean.getContent();

                isShowTime = bean.getShowTime();
                int send_id = 0;
                if (mViewType == TYPE_25) {
                    holder.tv_type.setText("阅读全文");
                    holder.msg.setText(content);
                } else if (mViewType == TYPE_26) {
                    holder.msg.setText(content);
                    // An empty sendId leaves send_id at 0, which only matches a questionnaire
                    // whose pp_id is 0; a non-numeric one throws and falls to the catch.
                    if (!TextUtils.isEmpty(bean.getSendId())) {
                        send_id = Integer.valueOf(bean.getSendId());
                    }
                    // 是否已填写
                    if (questionnaireList.size() != 0) {

                        // Each non-matching entry sets the label to unfilled, and a match sets it
                        // to filled and stops the loop, so the final label is filled only if some
                        // pp_id equals send_id. With pp_ids [3, 7] and send_id 7, the first pass
                        // writes unfilled and the second writes filled.
                        for (QuestionnaireBean.DataBean questionnaire : questionnaireList) {
                            int pp_id = questionnaire.getPp_id();
                            if (pp_id == send_id) {
                                holder.tv_type.setText("已填写");
                                break;
                            }
                            holder.tv_type.setText("未填写");
                        }
                    } else {
                        holder.tv_type.setText("未填写");
                    }


                } else if (mViewType == TYPE_27) {
                    holder.tv_type.setText("查看详情");
                    holder.msg.setText(content);
                } else if (mViewType == TYPE_28) {
                    holder.tv_type.setText("查看详情");
                    holder.msg.setText(content);
                } else if (mViewType == TYPE_15) {
                    //私人日记
                    holder.msg.setText(content);
                    if (holder.iv_picture != null) {
                        imageUrl = bean.getImageUrl();
                        // "0" marks a diary entry without a picture; the view is hidden, but the
                        // Glide load below runs either way.
                        if (imageUrl.equals("0")) {
                            holder.iv_picture.setVisibility(View.GONE);
                        } else {
                            holder.iv_picture.setVisibility(View.VISIBLE);
                        }

                        holder.tv_type.setText("查看详情");
                        Glide.with(context)
                                .load("http://" + imageUrl)
                                .asBitmap()
                                .placeholder(R.drawable.picture)
                                .error(R.drawable.delete_icon)
                                .into(holder.iv_picture);
                    }

                }

                // 图文类型
                if (holder.rl_diary != null) {
                    // Listeners are set again on every bind; setOnClickListener replaces the
                    // previous one, so a reused view does not keep the old row's bean in its
                    // closure.
                    holder.rl_diary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 跳转到日记
                            Intent intent = new Intent(context, MyDiaryActivity.class);
                            context.startActivity(intent);
                        }
                    });
                }
                if (holder.rl_open_chaining1 != null) {
                    holder.rl_open_chaining1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ChainingActivity.class);
                            // Opens the questionnaire submission page, passing the login key and
                            // this message's sendId as questionnaire_public_id, and passes the
                            // row's text as the "name" extra.
                            String url = "https://www.chatapp.example/app/AppChat/AppSubmitquestionnaire.jsp" +
                                    "?user_token=" + App.getInstance().getLoginKey() + "&questionnaire_public_id=" + bean.getSendId();
                            Log.d("dd18955", "onClick: questionnaire_public_id=" + bean.getSendId());
                            // The text is read from the view at click time, so it reflects what
                            // the row shows when tapped.
                            String content = holder.msg.getText().toString();
                            intent.putExtra("url", url);
                            intent.putExtra("name", content);
                            context.startActivity(intent);
                        }
                    });
                }
                if (holder.rl_open_chaining != null) {
                    holder.rl_open_chaining.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ChainingActivity.class);
                            // Same page for both layouts; this one sends sendId as pely_id, the
                            // rl_open_chaining2 layout as pedn_id.
                            String url = "https://www.chatapp.example/app/AppChat/AppQuestionnaire.jsp" +
                                    "?user_token=" + App.getInstance().getLoginKey() + "&pely_id=" + bean.getSendId();
                            String content = holder.msg.getText().toString();
                            intent.putExtra("url", url);
                            intent.putExtra("name", content);
                            context.startActivity(intent);
                        }
                    });
                }
                if (holder.rl_open_chaining2 != null) {
                    holder.rl_open_chaining2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ChainingActivity.class);
                            String url = "https://www.chatapp.example/app/AppChat/AppQuestionnaire.jsp" +
                                    "?user_token=" + App.getInstance().getLoginKey() + "&pedn_id=" + bean.getSendId();
                            String content = holder.msg.getText().toString();
                            intent.putExtra("url", url);
                            intent.putExtra("name", content);
                            context.startActivity(intent);
                        }
                    });
                }

            } catch (Exception e) {

                // content is still empty if the failure came before getContent, in which case the
                // raw message text is shown.
                if (holder.msg != null) {
                    if (TextUtils.isEmpty(content)) {
                        holder.msg.setText(list.get(position).getMessage_content());

                    } else {
                        holder.msg.setText(content);

                    }
                }
            }
        }


        // Text rows store JSON too. The bean's text goes through SpanStringUtils.getEmotionContent
        // before display, and if parsing fails the raw content is shown unchanged.
        if (mViewType == TYPE_14 || mViewType == TYPE_24) {
            //发送 消息
            if (holder.msg != null) {
            String content1 = list.get(position).getMessage_content();
            try {
                InnerMsgBean bean = new Gson().fromJson(content1, InnerMsgBean.class);
                    isShowTime = bean.getShowTime();
                    holder.msg.setText(SpanStringUtils.getEmotionContent(1, context, holder.msg,bean.getContent()));
                }catch (Exception e){
                    holder.msg.setText(content1);
                }
            }
        }

        // Copied into a final local because mViewType will already hold another row's type by the
        // time the avatar is tapped.
        final int rowType = mViewType;
        // This replaces the click listener Holder11 set on userPhoto, so avatar taps never reach
        // Holder11.onClick.
        holder.userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent rows open the user's own profile; received rows open the doctor page with
                // the sender's id under "doctor_id".
                if (rowType <= TYPE_15){
                    //跳转自己
                    Intent intent = new Intent(context, MyMaterialActivity2.class);
                    context.startActivity(intent);
                }else{
                    //跳转医生
                    Intent intent = new Intent(context, DoctorMainActivity.class);
                    intent.putExtra("doctor_id",list.get(position).getSend_user_id());
                    context.startActivity(intent);
                }

            }
        });

        // isShowTime holds whatever the last parse for this row set. When it is not "0",
        // message_time must be an integer string, which DateUtils turns into the header text.
        if(isShowTime.equals("0")){
            holder.tv_date.setVisibility(View.GONE);
        }else{
            holder.tv_date.setVisibility(View.VISIBLE);

            String message_time = list.get(position).getMessage_time();
            String todayOrYesterday = DateUtils.getTodayOrYesterday(context, Integer.valueOf(message_time));
            holder.tv_date.setText(todayOrYesterday);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {

        // The view type is the message's show type itself, so it has to be one of the TYPE
        // constants for onCreateViewHolder to inflate a layout.
        return list.get(position).getMsgShowType();

    }


    /**
     * Canonical paths resolve ".." segments and links before comparing. Requiring a separator
     * after the base keeps a sibling such as "voice2" from passing for "voice", and the directory
     * itself returns false. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Removes every bracket, splits on commas, and strips quotes, backslashes and (mostly) spaces
     * from the pieces it keeps. Two pieces give firstPart then name. For more pieces, an audio
     * extension in the second piece means duration then file. Otherwise a png in the third or
     * first piece is treated as the thumbnail, and the other piece becomes the video. The content
     * must hold at least two pieces, or list.get(1) throws.
     */
    private void getItemUrl(String s) {
        Log.d("TAG93", "partOfUrl=" + s);
        String replace = s.replace("[", "").replace("]", "");
        String[] arr = replace.split(",");
        Log.d("TAG93", "arr=" + arr.length);
        List<String> list = Arrays.asList(arr);//将数组转换为list

        if (list.size() == 2) {
            //注意：需要去空格

            Log.d("TAG93", "list.get(0)=" + list.get(0));
            Log.d("TAG93", "list.get(1)=" + list.get(1));
            firstPart = list.get(0).trim().replace("\"", "").replace("\\", "");
            name = list.get(1).trim().replace("\"", "").replace("\\", "");
            Log.d("TAG93", "a=" + firstPart);
            Log.d("TAG93", "name=" + name);

        } else {
            //注意：需要去空格

            Log.d("TAG93", "list.get(0)=" + list.get(0));
            if (list.get(1).contains("aac") || list.get(1).contains("mp3") || list.get(1).contains("wav")  ) {
                name = list.get(1).trim().replace("\"", "").replace("\\", "");
                firstPart = list.get(0).trim().replace("\"", "").replace("\\", "");
            }else {
                //视频
                String item1 = list.get(2).trim();
                if (item1.contains("png")) {
                    name = list.get(1).replace("\"", "").replace("\\", "");
                    firstPart = list.get(2).trim().replace("\"", "").replace("\\", "");

                } else if (list.get(0).contains("png")) {
                    firstPart = list.get(0).replace("\"", "").replace("\\", "");
                    name = list.get(1).trim().replace("\"", "").replace("\\", "");

                } else {
                    name = item1.replace("\"", "").replace("\\", "");
                    firstPart = list.get(1).trim().replace("\"", "").replace("\\", "");
                }
            }

            // Only three-piece content is searched for showTime, either in the first piece or in
            // the third piece with its first and last characters removed.
            if (list.size() == 3){
                // 从首项或末项中取出 showTime 的值
                String item1 = list.get(2).trim().replace("\"", "").replace("\\", "");
                String item0 = list.get(0).trim().replace("\"", "").replace("\\", "");
                String item2 = item1.substring(1, item1.length() - 1);

                if(item0.contains("showTime")){
                    String[] split = item0.split(":");
                    if (split.length != 0){
                        // Takes the text after the first colon and drops its last character, e.g.
                        // the first piece {"showTime":"1" after stripping becomes {showTime:1, and
                        // this yields "1".
                        isShowTime = split[1].substring(0, split[1].length()-1);
                    }
                }else if (item2.contains("showTime")){
                    String[] split = item2.split(":");
                    if (split.length != 0){
                        isShowTime = split[1].substring(0, split[1].length()-1);
                    }
                }
                Log.d("TAG93", "a=" + firstPart);
            }

        }
    }

    public List<Message> getList() {
        return list;
    }

    /**
     * Swaps the list without notifying RecyclerView; call refreshRecycleView afterwards so rows
     * rebind.
     */
    public void setList(List<Message> list) {
        this.list = list;
    }

    public class Holder11 extends RecyclerView.ViewHolder implements
            View.OnLongClickListener, View.OnClickListener {

        private TextView userName;
        private TextView voicelength;
        private final ImageView iv_picture;
        private TextView tv_date;
        private LinearLayout voice;
        private ImageView userPhoto;
        private ImageView contentPhoto;
        private ImageView contentVedio;
        private TextView msg;
        private ImageView iv_left_voice;
        private String photoPath;
        private String videoPath;
        /**
         * Rewritten on every bind; the click callbacks report this value together with the path
         * fields cached below.
         */
        private int position;
        private String voicePath;
        private String msgId;
        private TextView tv_isShow_count;
        private final TextView tv_type;
        private RelativeLayout rl_diary;
        private RelativeLayout rl_open_chaining;
        private RelativeLayout rl_open_chaining1;
        private RelativeLayout rl_open_chaining2;
        private ImageView iv_right_voice;

        public Holder11(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.userName);
            voicelength = (TextView) itemView.findViewById(R.id.voicelength);
            userPhoto = (ImageView) itemView.findViewById(R.id.userPhoto);
            contentPhoto = (ImageView) itemView.findViewById(R.id.contentPhoto);
            contentVedio = (ImageView) itemView.findViewById(R.id.vediophoto);
            voice = (LinearLayout) itemView.findViewById(R.id.voice);
            msg = (TextView) itemView.findViewById(R.id.msg);
            tv_isShow_count = (TextView) itemView.findViewById(R.id.tv_isShow_count);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            iv_picture = (ImageView) itemView.findViewById(R.id.iv_picture);
            rl_open_chaining = (RelativeLayout) itemView.findViewById(R.id.rl_open_chaining);
            rl_open_chaining1 = (RelativeLayout) itemView.findViewById(R.id.rl_open_chaining1);
            rl_open_chaining2 = (RelativeLayout) itemView.findViewById(R.id.rl_open_chaining2);
            rl_diary = (RelativeLayout) itemView.findViewById(R.id.rl_diary);
            iv_right_voice = (ImageView) itemView.findViewById(R.id.iv_right_voice);
            tv_date = (TextView)itemView.findViewById(R.id.tv_date);


            if (userPhoto != null) {
                userPhoto.setOnClickListener(this);
                userPhoto.setOnLongClickListener(this);
            }
            if (contentPhoto != null) {
                contentPhoto.setOnClickListener(this);
                contentPhoto.setOnLongClickListener(this);
            }
            if (contentVedio != null) {
                contentVedio.setOnClickListener(this);
                contentVedio.setOnLongClickListener(this);
            }
            if (msg != null) {
                msg.setOnClickListener(this);
                msg.setOnLongClickListener(this);
            }
            if (voice != null) {
                voice.setOnClickListener(this);
                voice.setOnLongClickListener(this);
            }
        }


        @Override
        public boolean onLongClick(View v) {

            switch (v.getId()) {

                case R.id.voice:
                    Log.d("TAG244", "长按录音0");
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnVoiceLongClick(position,voicePath);
                    }

                    break;


            }
            return false;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.contentPhoto:
                    Log.d("TAG244", "点击contentPhoto0");
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnPhotoClick(position,photoPath);
                    }

                    break;
                case R.id.vediophoto:
                    Log.d("TAG244", "点击vediophoto0");
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnVedioClick(position,videoPath);
                    }

                    break;

                case R.id.voice:
                    //语音条
                    Log.d("TAG244", "点击录音0");
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnVoiceClick(position,voicePath);
                    }
                    break;


                case R.id.msg:
                    Log.d("TAG244", "点击msg0");

                    if (onItemClickListener != null) {
                        onItemClickListener.setOnMsgClick(position,null);
                    }


                    break;
            }


        }
    }

    /**
     * Replaces the list reference and rebinds every row, so type-26 labels are recomputed against
     * the new entries.
     */
    public void setQuestionnaireInfo(List<QuestionnaireBean.DataBean> questionnaireInfo) {
        questionnaireList = questionnaireInfo;
        notifyDataSetChanged();
    }


    /**
     * Rebinds every row, for example after setList or after changing messages in the shared list.
     */
    public void refreshRecycleView() {
        notifyDataSetChanged();
    }

    /**
     * Holder11 calls the click methods with the row position and the photo, video or local voice
     * path stored at bind time; a voice long press also passes the local voice path.
     */
    public interface OnItemClickListener {
        /*文字的长按、点击*/
        void setOnMsgLongClick(int position);
        void setOnMsgClick(int position, String text);

        /*图片的长按、点击*/
        void setOnPhotoLongClick(int position);
        void setOnPhotoClick(int position, String imageUrl);

        /*视频的长按、点击*/
        void setOnVedioLongClick(int position);
        void setOnVedioClick(int position, String vedioUrl);

        /*音频的长按、点击*/
        void setOnVoiceLongClick(int position,String url);
        void setOnVoiceClick(int position,String url);
    }
}
