/*
 * Lists doctor friends as targets for sharing a diary; the diary's text, id, image URL and
 * uploaded image URLs are passed in at construction. When the diary id is "-1", a tap first saves
 * the diary to the server, takes the new id and first image from the response, and then asks for
 * confirmation. An already-saved diary goes straight to confirmation. Confirming builds a type 4
 * chat message, sends it through the app's message sender, finishes the screen and posts a refresh
 * event. The message's showTime flag depends on how long ago the room's last locally stored
 * message was.
 */
package ck.gz.shopnc.java.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.bean.DoctorFriendListBean;
import ck.gz.shopnc.java.bean.SingleDiaryBean;
import ck.gz.shopnc.java.bean.event.PersonAvatar1;
import ck.gz.shopnc.java.entity.sqlbean.Message;
import ck.gz.shopnc.java.utlis.DateUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class ShareAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public static final int TYPE_NORMAL = 0x63;


    private Activity mContext;
    private List<MultiItemEntity> data;
    private String mContent;
    /**
     * Diary state shared by all rows. saveDiary overwrites mid and mImageUrl, so after one
     * successful save, later taps on any doctor skip saving.
     */
    private String mid;
    private String mImageUrl;
    /**
     * Replaced by the constructor's list. Its entries become numbered image parameters in
     * saveDiary.
     */
    private ArrayList<String> list = new ArrayList<>();

    public ShareAdapter(List<MultiItemEntity> data, Context context, String mContent1, String mid1, String mImageUrl1, ArrayList<String> mUpLoadFiles) {
        super(data);
        this.data = data;
        mContext = (Activity) context;
        addItemType(TYPE_NORMAL, R.layout.item_doctor_list);//正常的列表布局
        mContent = mContent1;
        mid = mid1;
        mImageUrl = mImageUrl1;
        list = mUpLoadFiles;
    }

    @NonNull
    @Override
    public List<MultiItemEntity> getData() {
        return data;
    }

    public void setData(List<MultiItemEntity> data) {
        this.data = data;
        this.mData = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_NORMAL:
                final DoctorFriendListBean.DataBean bean = (DoctorFriendListBean.DataBean) item;
                // Each bind runs a database lookup to refresh the bean's lastTime, which sendDiary
                // later reads.
                initData(bean);
                helper.setText(R.id.tv_name, bean.getUser_name());
                // 日记尚未保存到服务器（mid 为 "-1"）时先保存再发送
                helper.setOnClickListener(R.id.ll_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mid must be non-null here or equals throws NullPointerException.
                        if (mid.equals("-1")) {
                            saveDiary(bean);

                        } else {
                            sendDiary(bean);
                        }
                    }
                });
                break;
        }
    }

    private void saveDiary(final DoctorFriendListBean.DataBean bean) {
        String memberID = App.getInstance().getMemberID();
        // The member id and image URLs are URL-encoded into the query string, while the diary text
        // goes in the POST body.
        String url = "https://www.med-app.example/app/PersonalDataContorller/savePatientDiary.do?patient_id=" + encodeQueryValue(memberID);
        if (list.size() > 0) {
            // Numbering starts at 1; for example, two files give
            // &pd_image1=<first>&pd_image2=<second>.
            for (int i = 1; i <= list.size(); i++) {
                String urlNew = list.get(i - 1);
                url = url + "&pd_image" + i + "=" + encodeQueryValue(urlNew);
            }
        }
        OkHttpUtils.post().url(url)
                .addParams("pd_text", mContent)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("TAG129", "e=" + e.toString());
                        Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Success is detected by the substring "state":0 before parsing. Other
                        // responses and network errors show a failure toast.
                        if (response.contains("\"state\":0")) {
                            SingleDiaryBean singleDiaryBean = null;
                            try {
                                // A response that contains the marker but fails to parse, or whose
                                // fields are missing, ends in the catch block and shows the
                                // failure toast.
                                singleDiaryBean = new Gson().fromJson(response, SingleDiaryBean.class);
                                SingleDiaryBean.DataBean data = singleDiaryBean.getData();
                                if (data != null) {
                                    // Stores the server's id and first image so that sendDiary and
                                    // any later tap use the saved diary.
                                    mid = data.getPd_id() + "";
                                    mImageUrl = data.getPd_image1();
                                    sendDiary(bean);
                                } else {
                                    Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }
                });
    }

    private void sendDiary(final DoctorFriendListBean.DataBean bean) {
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(mContext);
        // The positive button carries the cancel label and only dismisses the dialog. The negative
        // button carries the confirm label and performs the send.
        customBuilder.setMessage("是否确定发日记至医生：" + bean.getUser_name()).setPositiveButton(R.string.cancle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Map<String, String> map = new HashMap<>();
                map.put("content", mContent);
                map.put("type", "4");
                map.put("sendId", mid);
                map.put("imageUrl", mImageUrl);

                String lastTime = bean.getLastTime();

                // The default of 5 treats a room with no stored message as old enough, so showTime
                // becomes "1".
                long timesToNow = 5;

                if (TextUtils.isEmpty(lastTime)) {
                } else {
                    timesToNow = DateUtils.getTimesToNow(lastTime);
                }
                // A gap of 3 returned by getTimesToNow gives showTime "0"; a gap of 5 or more
                // gives "1".
                if(timesToNow < 5){
                    map.put("showTime", "0");
                } else {
                    map.put("showTime", "1");
                }
                Gson gson = new Gson();
                // The inner map is serialized to JSON and then nested as the string value of
                // content in the outer map. As a result, content is JSON-encoded twice.
                String message_content = gson.toJson(map);
                Map<String, String> mapSend = new HashMap<>();
                mapSend.put("content", message_content);
                mapSend.put("room_id", bean.getRoom_id());
                mapSend.put("message_format", "4");
                mapSend.put("token", App.getInstance().getLoginKey());
                // The outer map goes out with the login token. The screen is finished and
                // PersonAvatar1 is posted without checking any result from sendMsg.
                App.getInstance().getSendMessageUtils().sendMsg(new Gson().toJson(mapSend));
                mContext.finish();
                EventBus.getDefault().post(new PersonAvatar1("刷新"));
            }
        }).show();
    }

    /**
     * String.valueOf turns null into the text "null" before encoding. Java always supports UTF-8,
     * so the IllegalStateException path is not expected to run.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void initData(DoctorFriendListBean.DataBean bean) {

        // Takes the last Message row stored for this room, or null if the room has none.
        Message mDatas = DataSupport.where("room_id = ?", bean.getRoom_id()).findLast(Message.class);
        if (mDatas != null) {
            String message_time = mDatas.getMessage_time();
            String timedate = DateUtils.timedate(message_time);
            bean.setLastTime(timedate);
        } else {
            // An empty lastTime marks a room with no local history, which sendDiary treats as old
            // enough to show the time.
            bean.setLastTime("");
        }
    }


}
