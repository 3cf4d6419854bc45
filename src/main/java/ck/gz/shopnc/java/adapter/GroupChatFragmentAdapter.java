/*
 * Renders a chat as a list where each message row's layout comes from its show type: 11 to 14 pick
 * the sent layouts and 21 to 24 the received ones, each split into photo, voice, video and text.
 * For non-text rows the message content is parsed into two adapter fields, firstPart and name,
 * which the same bind then uses for media URLs, voice file names, bubble widths and length labels.
 * These fields are overwritten on each such bind, so they hold the current row's values only
 * during that call. Voice files are queued for download once per adapter into the app's voice
 * folder and recorded locally. Every row also starts a background request for the sender's avatar,
 * and taps on media and text are forwarded with the row's position and stored paths to an
 * OnItemClickListener.
 */
package ck.gz.shopnc.java.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.bean.InnerMsgBean;
import ck.gz.shopnc.java.entity.sqlbean.Message;
import ck.gz.shopnc.java.entity.sqlbean.Voice;
import ck.gz.shopnc.java.utlis.emotion_utils.SpanStringUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatFragmentAdapter extends RecyclerView.Adapter<GroupChatFragmentAdapter.Holder11> {


    /**
     * Held by reference; setList swaps it without notifying, so refreshRecycleView must follow for
     * the screen to match.
     */
    private List<Message> list;
    private final static int TYPE_11 = 11;//图片
    private final static int TYPE_12 = 12;//语音
    private final static int TYPE_13 = 13;//视屏
    private final static int TYPE_14 = 14;//文字
    private final static int TYPE_21 = 21;//图片
    private final static int TYPE_22 = 22;//语音
    private final static int TYPE_23 = 23;//视屏
    private final static int TYPE_24 = 24;//文字
    private int mViewType;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private String firstPart;
    private String name;
    /**
     * Voice paths this adapter has already queued, so a row bound again before its file arrives
     * does not queue a second download; the set lasts only as long as the adapter.
     */
    private final Set<String> enqueuedVoicePaths = new HashSet<>();

    public GroupChatFragmentAdapter(List<Message> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Throws if position is outside the list. The full refresh rebinds every visible row, which
     * also renews the positions stored in the holders.
     */
    public void deletDatas(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public Holder11 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        Holder11 holder;
        Log.d("TAG46", "onCreateViewHolder  viewType=" + viewType);
        mViewType = viewType;
        if (viewType == TYPE_11) {//发出的图片
            view = LayoutInflater.from(context).inflate(R.layout.main_chat_send_msg_1photo, parent, false);
            holder = new Holder11(view);
            return holder;
        } else if (viewType == TYPE_12) {
            view = LayoutInflater.from(context).inflate(R.layout.main_chat_send_msg_2voice, parent, false);
            holder = new Holder11(view);
            return holder;
        } else if (viewType == TYPE_13) {
            view = LayoutInflater.from(context).inflate(R.layout.main_chat_send_msg_3vedio, parent, false);
            holder = new Holder11(view);
            return holder;
        } else if (viewType == TYPE_14) {
            view = LayoutInflater.from(context).inflate(R.layout.main_chat_send_msg_4msg, parent, false);
            holder = new Holder11(view);
            return holder;
        } else if (viewType == TYPE_21) {//收到的图片
            view = LayoutInflater.from(context).inflate(R.layout.main_chat_from_msg_1photo, parent, false);
            holder = new Holder11(view);
            return holder;
        } else if (viewType == TYPE_22) {
            view = LayoutInflater.from(context).inflate(R.layout.main_chat_from_msg_2voice, parent, false);
            holder = new Holder11(view);
            return holder;
        } else if (viewType == TYPE_23) {
            view = LayoutInflater.from(context).inflate(R.layout.main_chat_from_msg_3vedio, parent, false);
            holder = new Holder11(view);
            return holder;
        } else if (viewType == TYPE_24) {
            view = LayoutInflater.from(context).inflate(R.layout.main_chat_from_msg_4msg, parent, false);
            holder = new Holder11(view);
            return holder;
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.main_chat_from_msg_4msg, parent, false);
            holder = new Holder11(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder11 holder, final int position) {
        // Kept for the click handlers, which report this bind-time index to the listener.
        holder.position = position;

        Message bmobIMMessage = list.get(position);
        Log.d("TAG93", "userName=" + list.get(position).getSend_user_id());

        // Only text layouts have a msg view, so every other row is treated as media whose content
        // carries two comma-separated parts.
        if (holder.msg == null) {
            String partOfUrl = list.get(position).getMessage_content();
            getItemUrl(partOfUrl);
        }


        if (holder.contentPhoto != null) {
            // The relative path in name is appended to the server base to form the URL; the same
            // full URL is kept in photoPath for the tap callback.
            String url = "http://203.0.113.10:81/app/api/" + name;
            Log.d("TAG93", "url=" + url);
            Glide.with(context).load(url).asBitmap().placeholder(R.drawable.picture).error(R.drawable.delete_icon).into(holder.contentPhoto);
            holder.photoPath = url;
        }

        if (holder.contentVedio != null) {
            // For video rows the first part is the thumbnail path and the second the video path;
            // only the thumbnail is drawn here, and the video URL waits in videoPath for a tap.
            String url = "http://203.0.113.10:81/app/api/" + firstPart;
            String videoUrl = "http://203.0.113.10:81/app/api/" + name;
            Log.d("TAG93", "url=" + url);
            Log.d("TAG93", "videoUrl=" + videoUrl);
            Glide.with(context).load(url).asBitmap().placeholder(R.drawable.picture).error(R.drawable.delete_icon).into(holder.contentVedio);
            holder.videoPath = videoUrl;
        }

        if (holder.voice != null) {

            String url = "http://203.0.113.10:81/app/api/" + name;
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            String filePath = context.getExternalFilesDir("/voice/").getPath();
            String typePath = "/voice/";
            // Stripping the server folder leaves the bare file name, e.g. "matter/voice/a.amr"
            // becomes "a.amr", stored as voice/a.amr under the app's external files.
            String fileName = name.replace("matter/voice/","");
            Log.d("TAG9999", "fileName=" + fileName);

            File file = new File(filePath + "/" + fileName);
            String voicePath = file.getAbsolutePath();
            Log.d("TAG146", "voicePath=" + voicePath);
            // A name that climbs out of the folder, such as "matter/voice/../x", fails this check,
            // so the row gets a null voice path and nothing is downloaded.
            boolean inVoiceFolder = isInsideFolder(new File(filePath), file);
            holder.voicePath = inVoiceFolder ? voicePath : null;
            // The download runs only when the target lies in the voice folder, no file is there
            // yet, and this adapter has not queued the path before. The add call both tests and
            // records the path, so it must stay last in the condition; earlier, it would record
            // paths that are never downloaded.
            if (!inVoiceFolder || file.exists() || !enqueuedVoicePaths.add(voicePath))
                ;
            else {
                //下载音频文件
                request.setDestinationInExternalFilesDir(context, typePath, fileName);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                long followerId = downloadManager.enqueue(request);

                //保存至本地
                String msgid = list.get(position).getMessage_id();
                // The Voice record is saved as soon as the download is queued, linking the message
                // id to the path the file will have once it finishes.
                Voice voice = new Voice();
                voice.setMessageId(msgid);
                voice.setVoicePath(voicePath);
                voice.save();


            }



            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.voice.getLayoutParams();

            Log.d("TAG166", "a=" + firstPart);
            // The first part is the voice length as an integer, and parseInt throws if it is not
            // one. Lengths 1 to 29 grow linearly, e.g. 12 gives 12*10+100 = 220; above 30 the
            // width is 200; 30, zero and negatives keep the width the recycled view already had.
            if (Integer.parseInt(firstPart) < 30 & Integer.parseInt(firstPart) > 0) {
                Log.d("TAG166", "1");
                layoutParams.width = Integer.parseInt(firstPart) * 10 + 100;
            } else if (Integer.parseInt(firstPart) > 30) {
                Log.d("TAG166", "2");
                layoutParams.width = 200;
            }
            holder.voice.setLayoutParams(layoutParams);
        }


        if (holder.voicelength != null) {
            // A first part of "12", for example, shows as 12''.
            holder.voicelength.setText(firstPart + "''");
        }
        if (holder.msg != null) {
            String json = list.get(position).getMessage_content();
            try {
                // Text content is JSON carrying the text; if parsing or emotion rendering throws,
                // the raw content string is shown instead.
                InnerMsgBean fromJson = new Gson().fromJson(json, InnerMsgBean.class);
                holder.msg.setText(SpanStringUtils.getEmotionContent(1, context, holder.msg, fromJson.getContent()));
            } catch (Exception e) {
                holder.msg.setText(json);
            }


        }
        if (holder.tv_date != null) {
            holder.tv_date.setVisibility(View.GONE);
        }

        // Resetting to the default first keeps a recycled row from showing the previous sender
        // while the request runs; the tag records which sender this bind wants.
        holder.userPhoto.setImageResource(R.drawable.head_doc_def);
        holder.userPhoto.setTag(R.id.userPhoto, list.get(position).getSend_user_id());
        // Read on the main thread before the worker starts, from the holder rather than the list.
        final int rowType = holder.getItemViewType();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The range 11 to 15 covers the four sent show types, which get type 1 and the
                // head_pat_def placeholder; received rows get type 2 and head_doc_def.
                if (rowType >= 11 & rowType <= 15) {
                    initData(list.get(position).getSend_user_id(), holder.userName, holder.userPhoto, 1);
                } else {
                    initData(list.get(position).getSend_user_id(), holder.userName, holder.userPhoto, 2);
                }
            }
        }).start();


    }

    /**
     * Fetches the sender's avatar by user id and draws it into userPhoto, or toasts the server's
     * message when state is not "0".
     */
    private void initData(final String toChatUsername, TextView userName, ImageView userPhoto, final int type) {
        OkHttpUtils.get().url("http://app.example/app/UserModule/QueryUserAvatar.do").addParams("user_id", toChatUsername).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request leaves the default avatar set during binding.
                return;
            }

            @Override
            public void onResponse(String response, int id) {
                // If the holder has been bound for another sender since this request started, the
                // reply is dropped before parsing; a null tag matches only a null id.
                Object bound = userPhoto.getTag(R.id.userPhoto);
                if (bound == null ? toChatUsername != null : !bound.equals(toChatUsername)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String state = jsonObject.getString("state");
                    String message = jsonObject.getString("message");

                    if (state.equals("0")) {
                        //说明数据请求成功
                        JSONObject data = jsonObject.getJSONObject("data");
                        String user_avatar = data.getString("user_avatar");
                        String user_name = data.getString("user_name");


                        if (type == 1) {
                            Glide.with(App.getInstance()).load(user_avatar).placeholder(R.drawable.head_pat_def).into(userPhoto);
                        } else {
                            Glide.with(App.getInstance()).load(user_avatar).placeholder(R.drawable.head_doc_def).into(userPhoto);
                        }
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    public void setOnItemListener(OnItemClickListener onItemListener) {
        this.onItemClickListener = onItemListener;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getMsgShowType();

    }


    /**
     * One holder type serves every layout; views a layout lacks stay null, and binding and click
     * code check for null before each use.
     */
    public class Holder11 extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

        private final TextView userName;
        private final TextView voicelength;
        private final ImageView userPhoto;
        private final ImageView contentPhoto;
        private final ImageView contentVedio;
        private final LinearLayout voice;
        private final TextView msg;

        private final TextView tv_date;
        private int position;
        private String msgId;
        private String photoPath;
        private String videoPath;
        private String voicePath;


        public Holder11(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.userName);
            voicelength = (TextView) itemView.findViewById(R.id.voicelength);
            userPhoto = (ImageView) itemView.findViewById(R.id.userPhoto);
            contentPhoto = (ImageView) itemView.findViewById(R.id.contentPhoto);
            contentVedio = (ImageView) itemView.findViewById(R.id.vediophoto);
            voice = (LinearLayout) itemView.findViewById(R.id.voice);
            msg = (TextView) itemView.findViewById(R.id.msg);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);

            // Only views present in the layout get listeners; userPhoto is registered but has no
            // case in either handler, so its taps and long presses do nothing.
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
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.contentPhoto:
                    Log.d("TAG244", "点击contentPhoto0");
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnPhotoClick(position, photoPath);
                    }
                    break;
                case R.id.vediophoto:
                    Log.d("TAG244", "点击vediophoto0");
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnVedioClick(position, videoPath);
                    }
                    break;
                case R.id.voice:
                    Log.d("TAG244", "点击录音0");
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnVoiceClick(position, voicePath);
                    }
                    break;

                case R.id.msg:
                    Log.d("TAG244", "点击msg0");
                    if (onItemClickListener != null) {
                        // Text taps carry no content; the listener gets only the position.
                        onItemClickListener.setOnMsgClick(position, null);
                    }
                    break;


            }


        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.voice:
                    Log.d("TAG244", "长按录音0");
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnVoiceLongClick(position, voicePath);
                    }
                    break;
            }
            // Returning false leaves the long press unconsumed, so on release the view also runs
            // onClick, and a long press on a voice bubble reports both the long-click and the
            // click callback.
            return false;
        }

    }


    /**
     * Canonical paths resolve ".." and links; the trailing separator keeps a sibling such as
     * "voice2" from matching a folder named "voice". An IO failure counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Expects content shaped like a JSON array of two strings: brackets are dropped, the rest is
     * split on commas, then quotes and backslashes are removed from each part. For
     * ["12","matter\/voice\/a.amr"] this yields firstPart "12" and name "matter/voice/a.amr".
     * Content without a comma throws at get(1), and a comma inside either part shifts the split.
     */
    private void getItemUrl(String partOfUrl) {
        Log.d("TAG93", "partOfUrl=" + partOfUrl);
        String[] split = partOfUrl.replace("[", "").replace("]", "").split(",");
        Log.d("TAG93", "arr=" + split.length);
        List<String> stringList = Arrays.asList(split);


        Log.d("TAG93", "list.get(0)=" + stringList.get(0));
        Log.d("TAG93", "list.get(1)=" + stringList.get(1));
        String message_title = stringList.get(0).trim().replace("\"", "").replace("\\", "");

        firstPart = message_title;
        String message_path = stringList.get(1).trim().replace("\"", "").replace("\\", "");


        name = message_path;
    }


    /**
     * Returns the live list, so edits made through it need refreshRecycleView to appear.
     */
    public List<Message> getList() {
        return list;
    }

    public void setList(List<Message> list) {
        this.list = list;
    }


    public void refreshRecycleView() {
        notifyDataSetChanged();
    }


    //点击事件接口
    public interface OnItemClickListener {
        /**
         * Paths are the values the row's last bind stored: full URLs for photo and video, and a
         * local file path or null for voice.
         */
        public void setOnPhotoClick(int position, String photoPath);

        public void setOnPhotoLongClick(int position);

        public void setOnVedioClick(int position, String videoPath);

        public void setOnVedioLongClick(int position);


        public void setOnVoiceClick(int position, String voicePath);

        public void setOnVoiceLongClick(int position, String voicePath);

        public void setOnMsgClick(int position, String msg);

        public void setOnMsgLongClick(int position);
    }


}
