/*
 * Shows a list of chat rooms in a RecyclerView and fills each row in two stages. onBindViewHolder
 * first sets the time and last-message preview straight from the Room entity, then starts a
 * room_info request; its callback decides between a single avatar (demandPersonData) and a
 * four-image group grid (demandGroupData), each of which makes one more request. Every callback
 * checks the holder's roomid against the id it captured, so a row that was recycled for another
 * room ignores late replies. Clicks and long clicks go to an optional OnItemClickLitener1, and a
 * long click also removes the row through removeData.
 */
package ck.gz.shopnc.java.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import ck.gz.shopnc.java.bean.GetRoomDetailBean;
import ck.gz.shopnc.java.entity.sqlbean.Room;
import ck.gz.shopnc.java.utlis.DateUtils;
import ck.gz.shopnc.java.utlis.emotion_utils.SpanStringUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row is a MyHolder inflated from item_home; the adapter keeps no per-row cache, so every
 * bind issues fresh network requests.
 */
public class HomeFragmentAdapter extends RecyclerView.Adapter<HomeFragmentAdapter.MyHolder>
{
    /**
     * Used for the error toasts, for Glide in demandPersonData and as the context for emotion
     * spans in the message preview.
     */
    private final Context mcontext;

    /**
     * Only replaces the reference and does not notify the RecyclerView, so the caller must call a
     * notify method before the rows change.
     */
    public void setmDatas(List<Room> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * Callers register this with setItemOnClickListener before rows are bound, because binding
     * only attaches row listeners when one is already set.
     */
    public interface OnItemClickLitener1
    {


        /**
         * roomid comes from the holder, and RoomName is read from the name TextView at click time,
         * so it is whatever the room_info or patient reply last wrote there.
         */
        void onItemClick(View view, int position, String roomid, String RoomName, String userId);

        /**
         * position here is the layout position minus one, matching a list shown under one header
         * row.
         */
        void onItemLongClick(View view, int position);
    }
    private HomeFragmentAdapter.OnItemClickLitener1 mOnItemClickLitener;

    public void setItemOnClickListener(HomeFragmentAdapter.OnItemClickLitener1 onItemClickLitener)
    {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * The constructor stores the caller's list rather than a copy, so removeData also shrinks the
     * caller's list.
     */
    private List<Room> mDatas;
    private final LayoutInflater mInflater;

    /**
     * Shared by all rows and overwritten by every bind and every room_info reply; only the
     * holder's own roomname and name view keep a per-row value.
     */
    private String roomName;

    public HomeFragmentAdapter(Context context, List<Room> datats)
    {
        mInflater = LayoutInflater.from(context);
        mcontext=context;
        mDatas = datats;
    }


    @Override
    public HomeFragmentAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {


        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = mInflater.inflate(R.layout.item_home, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }
    class MyHolder extends RecyclerView.ViewHolder
    {

        ImageView head,iv_picture01,iv_picture02,iv_picture03,iv_picture04;
        TextView time, name, msg;
        /**
         * Acts as the row's current identity: async callbacks compare it with the id they captured
         * to detect recycling.
         */
        String roomid;
        String roomname;

        /**
         * Holds the four iv_picture views; it is shown for group rooms and hidden for one-to-one
         * rooms, the opposite of head.
         */
        LinearLayout ll_groupAvatar;

        public MyHolder(View view)
        {
            super(view);
            head =view.findViewById(R.id.memberhead);
            iv_picture01 =view.findViewById(R.id.iv_picture01);
            iv_picture02 =view.findViewById(R.id.iv_picture02);
            iv_picture03 =view.findViewById(R.id.iv_picture03);
            iv_picture04 =view.findViewById(R.id.iv_picture04);

            name = view.findViewById(R.id.name);
            msg = view.findViewById(R.id.msg);
            time = view.findViewById(R.id.time);
            ll_groupAvatar =view.findViewById(R.id.ll_groupAvatar);
        }
    }




    @Override
    public void onBindViewHolder(final HomeFragmentAdapter.MyHolder holder, final int position)
    {
        // Set before any request starts, so every callback created in this bind can compare
        // against it.
        holder.roomid=mDatas.get(position).getRoomId();

        roomName=mDatas.get(position).getRoomName();

        holder.roomname=roomName;

        // Looks up the room's type and server-side name; the rest of the row's header depends on
        // this reply.
        String url = "http://203.0.113.10:81/haoyiduo/api/message.php?type=room_info";
        final String room_id=mDatas.get(position).getRoomId();
        final String userId=mDatas.get(position).getUserId();

        OkHttpUtils
                .get()
                .url(url)
                .addParams("room_id",room_id)

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {

                        Toast.makeText(mcontext, "获取失败", Toast.LENGTH_SHORT).show();


                    }

                    // Kept on the callback object, so each bind's request has its own value.
                    private int room_type;

                    @Override
                    public void onResponse(String response, int id)
                    {

                        // Example: the holder was bound to room "A", then rebound to room "B"
                        // before A's reply came back; room_id "A" differs from holder.roomid "B",
                        // so the stale reply is dropped.
                        if(!TextUtils.equals(room_id, holder.roomid)) return;
                        if(!response.isEmpty())
                        {
                            Gson gson = new Gson();
                            GetRoomDetailBean roomDetailBean = gson.fromJson(response, GetRoomDetailBean.class);





                            // Any missing level of the parsed reply ends the callback and leaves
                            // the avatar views as they were.
                            if(roomDetailBean == null || roomDetailBean.getDatas() == null || roomDetailBean.getDatas().getData() == null) return;
                            try {
                                // A room_type that is not a whole number also ends the callback
                                // without changing the row.
                                room_type = Integer.parseInt(roomDetailBean.getDatas().getData().getRoom_type());
                            } catch (NumberFormatException e) {
                                return;
                            }

                            // Type 1 gets a single avatar filled from patient data; every other
                            // value, including 0 or 2, gets the four-image group grid.
                            if(room_type==1){

                                holder.head.setVisibility(View.VISIBLE);
                                holder.ll_groupAvatar.setVisibility(View.GONE);

                                demandPersonData(holder, userId);
                            }else{
                                holder.head.setVisibility(View.GONE);
                                holder.ll_groupAvatar.setVisibility(View.VISIBLE);
                                demandGroupData(holder);
                            }


                            // A non-empty server name replaces the locally stored room name; an
                            // empty one leaves the text unchanged.
                            roomName=roomDetailBean.getDatas().getData().getRoom_name();
                            if(!TextUtils.isEmpty(roomName))   holder.name.setText(roomName);


                        }




                    }

                });


        // This part runs right away, without waiting for the network, so the time and preview show
        // even if every request fails.
        String lastMessageTime=mDatas.get(position).getLastMessageTime();
        String s=DateUtils.timedate(lastMessageTime);
        holder.time.setText(s);
        String lastMsgString=mDatas.get(position).getLastMessage();
        int lastMessageType = mDatas.get(position).getLastMessageType();
        // Message types 1, 2 and 3 show fixed labels for picture, voice and video without reading
        // the message body.
        if(lastMessageType==1){
            holder.msg.setText("[ 图片 ]");
        }else if(lastMessageType==2){
            holder.msg.setText("[ 语音 ]");
        }else if(lastMessageType==3){
            holder.msg.setText("[ 视频 ]");
        }else {
            // msg内容为json格式，需要解析拿出type;不是json时直接显示原文
            try {
                // getString throws JSONException when "type" or "content" is missing, and that
                // also sends the row to the raw-text fallback below.
                JSONObject json_obj = new JSONObject(lastMsgString);
                String lastMessageType1 = json_obj.getString("type");
                String content = json_obj.getString("content");
                // Type "0" is text, rendered with emotion spans; an empty content or a type not
                // listed here leaves msg with whatever text it already had.
                if (lastMessageType1.equals("0")) {

                    if (!TextUtils.isEmpty(content))

                        holder.msg.setText(SpanStringUtils.getEmotionContent(1, mcontext, holder.msg,content));


                } else if (lastMessageType1.equals("1")) {
                    holder.msg.setText("[文章]");

                } else if (lastMessageType1.equals("2")) {
                    holder.msg.setText("[问卷]");

                } else if (lastMessageType1.equals("3")) {
                    holder.msg.setText("[患教]");

                } else if (lastMessageType1.equals("4")) {
                    holder.msg.setText("[日记]");

                } else if (lastMessageType1.equals("10")) {
                    holder.msg.setText("[随访]");

                }



            } catch (JSONException e) {
                holder.msg.setText(lastMsgString);


            }
        }



        // Listeners are attached per bind and hold this holder, so they always act on the row's
        // current state.
        if (mOnItemClickLitener != null)
        {

            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Read at click time rather than capturing the bind position, so rows that
                    // moved after an insert or removal report where they are now.
                    int pos = holder.getLayoutPosition();
                    String roomname=holder.name.getText().toString();

                    mOnItemClickLitener.onItemClick(holder.itemView, pos,holder.roomid,roomname,userId);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    // HomeFragment shows the rows under one header row
                    int pos = holder.getLayoutPosition() - 1;
                    // Example: a long press on layout position 3 reports and removes data index 2.
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Runs after the callback, so the listener still sees the list before the item
                    // is removed.
                    removeData(pos);

                    return true;
                }
            });
        }
    }

    /**
     * Fetches up to four member avatars for a group room and places them in the four grid slots in
     * order.
     */
    private void demandGroupData(final MyHolder holder) {
        // Captured so the reply can be checked against the holder, which may be rebound by then.
        final String room_id=holder.roomid;



        OkHttpUtils
                .get()
                .url("http://www.api-host.example/haoyiduo/Supplement/findPrecedingFourAvatar.do")
                .addParams("room_id", holder.roomid)

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {

                        Toast.makeText(mcontext, "获取失败", Toast.LENGTH_SHORT).show();
                        Log.d("TAG7822234", "e="+e.toString());



                    }



                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG7822234666", "response=" + response);
                        if(!TextUtils.equals(room_id, holder.roomid)) return;

                        // Success is detected by a plain substring match on the raw reply before
                        // any JSON parsing; any other reply is ignored silently.
                        boolean contains = response.contains("\"state\":0");
                        try {

                            if(contains){
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray data = jsonObject.getJSONArray("data");

                                if(data.length()!=0){


                                    int length = data.length();

                                    // The switch covers lengths 1 to 4; a data array with more
                                    // than four entries matches no case, so no slot is loaded.
                                    switch (length)
                                    {
                                        case 1:

                                            loadAvatar(holder.iv_picture01, (String) data.get(0));
                                            // Slots past the number of returned avatars are loaded
                                            // with the literal string "1" instead of an avatar
                                            // url.
                                            loadAvatar(holder.iv_picture02,"1");
                                            loadAvatar(holder.iv_picture03,"1");
                                            loadAvatar(holder.iv_picture04,"1");
                                            break;
                                        case 2:
                                            loadAvatar(holder.iv_picture01, (String) data.get(0));
                                            loadAvatar(holder.iv_picture02,(String) data.get(1));
                                            loadAvatar(holder.iv_picture03,"1");
                                            loadAvatar(holder.iv_picture04,"1");


                                            break;
                                        case 3:

                                            loadAvatar(holder.iv_picture01, (String) data.get(0));
                                            loadAvatar(holder.iv_picture02,(String) data.get(1));
                                            loadAvatar(holder.iv_picture03,(String) data.get(2));
                                            loadAvatar(holder.iv_picture04,"1");



                                            break;
                                        case 4:

                                            loadAvatar(holder.iv_picture01, (String) data.get(0));
                                            loadAvatar(holder.iv_picture02,(String) data.get(1));
                                            loadAvatar(holder.iv_picture03,(String) data.get(2));
                                            loadAvatar(holder.iv_picture04,(String) data.get(3));





                                            break;

                                    }
                                }

                            }

                        }catch (Exception e){
                            // Catches JSON errors and also a ClassCastException when a data entry
                            // is not a string.
                            Log.e("TAG7822234", "group avatar parse failed", e);

                        }



                    }
                });



    }

    /**
     * Loads a url with corners of radius 10 and zero margin on all sides, showing head_doc_def
     * until the image arrives; the Glide request is tied to the App instance rather than to
     * mcontext.
     */
    private void loadAvatar(ImageView imageView,String url) {
        Glide.with(App.getInstance())
                .load(url)
                .bitmapTransform(new RoundedCornersTransformation( mcontext, 10, 0,
                        RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.head_doc_def)
                .into(imageView);
    }

    /**
     * Fills the single avatar and the name for a one-to-one room, asking for the patient data as
     * seen by the logged-in doctor.
     */
    private void demandPersonData(final MyHolder holder, String userId) {
        final String room_id=holder.roomid;

        OkHttpUtils
                .get()
                .url("https://www.api-host.example/haoyiduo/PersonalDataDocApp/PatientData.do")
                .addParams("room_id", holder.roomid)
                .addParams("doctor_id", App.getInstance().getMemberID())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {

                        Toast.makeText(mcontext, "获取失败", Toast.LENGTH_SHORT).show();




                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        Log.d("TAG78222", "response=" + response);
                        if(!TextUtils.equals(room_id, holder.roomid)) return;
                        // This endpoint signals success with state 200, unlike the group
                        // endpoint's 0, and is also checked by substring before parsing.
                        boolean contains = response.contains("\"state\":200");

                        try {

                            if(contains){


                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject datas = jsonObject.getJSONObject("data");

                                String user_avatar = datas.getString("user_avatar");
                                String patient_name = datas.getString("patient_name");

                                Glide.with(mcontext)
                                        .load(user_avatar)
                                        .placeholder(R.drawable.head_doc_def)
                                        .bitmapTransform(new RoundedCornersTransformation( mcontext, 10, 0,
                                                RoundedCornersTransformation.CornerType.ALL))
                                        .into(holder.head);
                                // This reply is handled after the room_info callback has already
                                // set the name, so the patient name takes its place in the row.
                                holder.name.setText(patient_name);





                            }

                        }catch (Exception e){
                            Log.e("TAG78222", "patient data parse failed", e);

                        }



                    }
                });



    }

    /**
     * Looks up a user's avatar by id and loads it into the given view; room_type only chooses the
     * placeholder, patient for 1 and doctor otherwise.
     */
    private void initData(String patientId,final TextView userName, final ImageView userPhoto, final int room_type)
    {

        String url = "http://www.api-host.example/haoyiduo/UserModule/QueryUserAvatar.do";

        OkHttpUtils
                .get()
                .url(url)
                .addParams("user_id",patientId)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {

                    }

                    @Override
                    public void onResponse(String response, int id)
                    {

                        try {
                            JSONObject json_obj = new JSONObject(response);
                            String state = json_obj.getString("state");
                            String message = json_obj.getString("message");
                            // state is compared as a string, so a numeric 0 in the JSON also
                            // matches, because getString converts it to "0"; any other state shows
                            // the server's message in a toast.
                            if(state.equals("0")){
                                JSONObject datas = json_obj.getJSONObject("data");
                                String user_avatar = datas.getString("user_avatar");
                                datas.getString("user_name");

                                if(room_type==1){

                                    Glide.with(App.getInstance())
                                            .load(user_avatar)
                                            .placeholder(R.drawable.head_pat_def)
                                            .into(userPhoto);
                                }else {
                                    Glide.with(App.getInstance())
                                            .load(user_avatar)
                                            .placeholder(R.drawable.head_doc_def)
                                            .into(userPhoto);
                                }



                            }else {
                                Toast.makeText(mcontext, message, Toast.LENGTH_SHORT).show();
                            }




                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });



    }

    @Override
    public int getItemCount()
    {
        // The row count is the list's size, so the list must not be null once the RecyclerView
        // asks for it.
        return mDatas.size();
    }

    /**
     * Removes from the shared list and animates only that row; an index outside 0..size-1 makes
     * List.remove throw IndexOutOfBoundsException.
     */
    public void removeData(int position)
    {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Returns the same list the adapter reads, so changes made to it need a notify call to show.
     */
    public List<Room> getmDatas(){

        return mDatas;
    }
}
