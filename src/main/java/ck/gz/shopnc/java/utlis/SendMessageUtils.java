/*
 * Keeps one app-wide WebSocket chat connection that registers the logged-in user on open, sends a
 * heartbeat on a timer, and stores incoming chat messages in the local LitePal database. On open
 * it sends an "add" request with the login token and the last message time kept in LoginBean,
 * which saveToRoom updates after each new message. Frames of type "madd" are read as a batch, and
 * any other JSON frame as a single message. Both paths map sender, format and share type to a
 * display type, save the Message only if its id is new, and refresh the Room row. EventBus
 * MessageEvents are then posted so screens reload. The static isInit flag gates sendMsg: onOpen
 * sets it and closeConnect clears it, and sendMsg and reconnnect rebuild the client when it is
 * missing or closed.
 */
package ck.gz.shopnc.java.utlis;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.entity.AcceptDataBaseBean.AllMessageBean;
import ck.gz.shopnc.java.entity.AcceptDataBaseBean.SingleMessageBean;
import ck.gz.shopnc.java.entity.MessageEvent;
import ck.gz.shopnc.java.entity.sqlbean.LoginBean;
import ck.gz.shopnc.java.entity.sqlbean.Message;
import ck.gz.shopnc.java.entity.sqlbean.Room;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class SendMessageUtils {

    private WebSocketClient mWebSocketClient;
    private static SendMessageUtils sendMessageUtils;
    private WsStatus wsStatus;
    /**
     * Set true in onOpen and false in closeConnect; sendMsg only calls send while it is true.
     */
    private static boolean isInit = false;//是否已经初始化了
    /**
     * Cleared just before each send and set true again by every incoming frame and by both close
     * callbacks.
     */
    private static boolean isSend = false;//是否发送成功
    /**
     * Holds the id of the last single message parsed by sendMessage.
     */
    private String message_id = null;
    /**
     * Serialises the single-message path in onMessage; it is taken with tryLock, so it never
     * blocks the socket thread.
     */
    private Lock lock = new ReentrantLock();
    private int reconnectCount = 0;//重连次数
    private long minInterval = 3000;//重连最小时间间隔
    private long heartbeatTime = 30 * 1000;// 定时发送心跳包 毫秒
    /**
     * Payload sent by the heartbeat; an incoming frame equal to it is taken as the server's
     * heartbeat reply and is not parsed.
     */
    private String heartBeatPar = "|}|!@#$%^&*()|}{}{";
    /**
     * Counts reconnnect calls since the last successful onOpen, which resets it to 0; past 3 a
     * toast is shown.
     */
    private int maxSendMessageNum = 0;

    private SendMessageUtils() {

    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static SendMessageUtils getSendMessageUtils() {
        if (sendMessageUtils == null) {
            //synchronized关键字锁住的是类对象
            synchronized (SendMessageUtils.class) {
                sendMessageUtils = new SendMessageUtils();
            }
        }
        return sendMessageUtils;
    }

    /**
     * Synchronized on this instance, the same monitor onMessage holds, so a new client is not
     * built while a frame is being handled.
     */
    public synchronized WebSocketClient initSocketClient() throws URISyntaxException {
        // Every call builds a fresh client for the current address; callers such as reconnnect
        // close the old one first through closeConnect.
        mWebSocketClient = new WebSocketClient(new URI(address)) {
            @Override
            public void onOpen(ServerHandshake serverHandshake) {
                Log.e("abcdefg", "onOpen");
                maxSendMessageNum = 0;
                // Must be set before the login frame below, because sendMsg only sends while
                // isInit is true.
                isInit = true;

                Map<String, String> log = new HashMap<>();
                log.put("type", "add");
                log.put("token", App.getInstance().getLoginKey());
                Log.e("abcdefg", "token set=" + !TextUtils.isEmpty(App.getInstance().getLoginKey()));
                //第一次开机
                Log.e("abcdefg", "PreferenceUtil.getInt(\"isFirstOpen\", 99)=" + SPUtils.getInt("isFirstOpen", 99));
                // 99 is only the fallback for a missing key, so this branch runs on the first
                // launch alone and writes 1 to mark that it has run.
                if (SPUtils.getInt("isFirstOpen", 99) == 99) {

                    SPUtils.commitInt("isFirstOpen", 1);
                    Log.e("abcdefg", "首次");
                    log.put("lastlogin", "0");
                } else {
                    Log.e("abcdefg", "非首次");
                    // msgLastTime is written by saveToRoom, so the server is told the time of the
                    // newest stored message; with no row or an empty time, "0" is sent.
                    List<LoginBean> loginBeanList = DataSupport.where("userId = ?", App.getInstance().getMemberID()).find(LoginBean.class);
                    if (loginBeanList.size() > 0) {
                        if (!TextUtils.isEmpty(loginBeanList.get(0).getMsgLastTime())) {
                            log.put("lastlogin", loginBeanList.get(0).getMsgLastTime());
                        } else {
                            log.put("lastlogin", "0");
                        }

                    } else {
                        log.put("lastlogin", "0");
                    }

                }
                // Sent through sendMsg rather than send so the same isInit gate applies; it passes
                // here because isInit was just set.
                sendMessageUtils.sendMsg(new Gson().toJson(log));
                //心跳
                handler.postDelayed(heartbeatRun, heartbeatTime);
            }

            @Override
            public void onMessage(String text) {//接收服务器发送的数据
                isSend = true;
                synchronized (SendMessageUtils.this) {
                    // Heartbeat replies are only logged, but they still set isSend above.
                    if (text.equals(heartBeatPar)) {
                        Log.d("qwertyuiop", "收到心跳包");//收到心跳包
                    } else {
                        Log.d("qwertyuiop", "token set=" + !TextUtils.isEmpty(App.getInstance().getLoginKey()));
                        // These are substring checks on the raw frame, so any payload containing
                        // "logout" or "error" anywhere, even inside message text, is only logged
                        // and not stored.
                        if (text.contains("logout")) {//token失效
                            Log.d("abc", "logout");
                        } else if (text.contains("error")) {

                            Log.d("abc", "error");
                        } else {
                            LogUtils.e(text);
                            // An empty frame skips parsing but still reaches the EventBus posts
                            // below.
                            if (!text.isEmpty()){
                                try {
                                    JSONObject jsonObject = new JSONObject(text);
                                    // optString returns "" when there is no type field, so such
                                    // frames take the single-message path.
                                    String type = jsonObject.optString("type");

                                    if (type.equals("madd")) {//离线消息

                                        Gson gson = new Gson();
                                        AllMessageBean allMessageBean =  gson.fromJson(text, AllMessageBean.class);
                                        List<AllMessageBean.MessgelistBean> messageBeanList = allMessageBean.getMessgelist();
                                        // Each entry is mapped and stored like a single message,
                                        // with type forced to "madd" and the sender taken from
                                        // user1.
                                        if(messageBeanList.size() > 0){

                                            for (int i = 0; i < messageBeanList.size(); i++) {
                                                AllMessageBean.MessgelistBean model = messageBeanList.get(i);
                                                Message message = new Message();
                                                message.setGet_user_id(App.getInstance().getMemberID());
                                                message.setIs_own_say(String.valueOf(model.getIs_own_say()));
                                                message.setMessage_content(model.getMessage_info());
                                                message.setMessage_format(model.getMessage_format());
                                                message.setMessage_id(model.getMessage_id());
                                                message.setMessage_time(model.getMessage_time());
                                                message.setRoom_id(model.getRoom_id());
                                                message.setRoom_name(model.getRoom_name());
                                                message.setSend_user_id(model.getUser1());
                                                message.setType("madd");
                                                //消息内容更换
                                                if (model.getIs_own_say() == 1) {//自己发送
                                                    // Own messages map format 1, 2, 3 to display types
                                                    // 11, 12, 13; for example is_own_say 1 with format
                                                    // "2" gives 12.
                                                    if (Integer.valueOf(model.getMessage_format()).intValue() == 1) { //文字消息
                                                        message.setMsgShowType(11);
                                                    } else if (Integer.valueOf(model.getMessage_format()).intValue() == 2) { //图片
                                                        message.setMsgShowType(12);
                                                    } else if (Integer.valueOf(model.getMessage_format()).intValue() == 3) { // 视频
                                                        message.setMsgShowType(13);
                                                    } else if (Integer.valueOf(model.getMessage_format()).intValue() == 4) { //分享
                                                        // For an own share, content type "4" gives 15 and
                                                        // "0" or unparseable content gives 14; any other
                                                        // type leaves the display type unset.
                                                        try {
                                                            JSONObject data1 = new JSONObject(model.getMessage_info());
                                                            String shareType = data1.getString("type");
                                                            if (shareType.equals("4")) { //分享订单
                                                                message.setMsgShowType(15);
                                                            } else if (shareType.equals("0")) { //分享商品
                                                                message.setMsgShowType(14);
                                                            }
                                                        } catch (Exception e) {
                                                            message.setMsgShowType(14);
                                                        }
                                                    }
                                                } else {//接收到的消息
                                                    if (Integer.valueOf(model.getMessage_format()).intValue() == 1) { //文字消息
                                                        message.setMsgShowType(21);
                                                    } else if (Integer.valueOf(model.getMessage_format()).intValue() == 2) { //图片
                                                        message.setMsgShowType(22);
                                                    } else if (Integer.valueOf(model.getMessage_format()).intValue() == 3) { // 视频
                                                        message.setMsgShowType(23);
                                                    } else if (Integer.valueOf(model.getMessage_format()).intValue() == 4) { //分享
                                                        // 24 is set before parsing, so received shares with
                                                        // an unlisted type stay at 24; for example type "2"
                                                        // gives 26 and "10" gives 28.
                                                        message.setMsgShowType(24);
                                                        try {
                                                            JSONObject data1 = new JSONObject(model.getMessage_info());
                                                            String shareType = data1.getString("type");
                                                            if (shareType.equals("1")) { //分享收藏
                                                                message.setMsgShowType(25);
                                                            } else if (shareType.equals("2")) { //分享店铺
                                                                message.setMsgShowType(26);
                                                            } else if (shareType.equals("3")) { //分享课程
                                                                message.setMsgShowType(27);
                                                            } else if (shareType.equals("0")) { //分享商品
                                                                message.setMsgShowType(24);
                                                            }else if(shareType.equals("10")){    //分享优惠券
                                                                message.setMsgShowType(28);
                                                            }
                                                        } catch (Exception e) {
                                                            message.setMsgShowType(24);
                                                        }
                                                    }
                                                }
                                                List<Message> newsList = new ArrayList<Message>();
                                                // Deduplicates by message_id, so a message already
                                                // in the database is neither saved again nor moved
                                                // into its room's latest entry.
                                                newsList = DataSupport.where("message_id = ?", model.getMessage_id()).find(Message.class);
                                                if (newsList.size() == 0) {
                                                    message.save();
                                                    saveToRoom(message);
                                                    Log.d("tad", "dfdfs");

                                                }

                                            }

                                        }



                                    } else {
                                        //加锁 防止线程安全问题
                                        if (lock.tryLock()) {
                                            try {
                                                // Runs only when tryLock succeeded; a frame that
                                                // arrives while another thread holds the lock is not
                                                // processed.
                                                sendMessage(text);
                                                Log.e("abcdefg", "thread:" + Thread.currentThread().getName() + ",time" + DateUtils.getCurrentTime());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                lock.unlock();
                                            }


                                        }

                                    }
                                    Log.d("ABCD","EVENTBUS1");
                                    // The status becomes CONNECT_SUCCESS only after a frame parses
                                    // as JSON.
                                    setStatus(WsStatus.CONNECT_SUCCESS);
                                } catch (JSONException e) {
                                    // A malformed frame is only logged, and the EventBus posts
                                    // below still run.
                                    e.printStackTrace();
                                }

                            }
                            // Posted for every frame that is not a heartbeat, logout or error, so
                            // listeners reload whether or not anything new was stored.
                            EventBus.getDefault().post(new MessageEvent(10001));

                            String lastRoomid = App.getInstance().getLastRoomId();
                            if(!TextUtils.isEmpty(lastRoomid)) {
                                // The last open room id from App is posted as its own event code
                                // so that room's screen can refresh.
                                int roomId = Integer.valueOf(lastRoomid);
                                EventBus.getDefault().post(new MessageEvent(roomId));
                            }
                            Log.d("abcdefg",DateUtils.getCurrentTime());
                        }
                    }
                }
            }

            @Override
            public void onClosing(int code, String reason, boolean remote) {
                // Closing drops the client reference and clears isInit through closeConnect, so
                // the next sendMsg builds a new client.
                super.onClosing(code, reason, remote);
                Log.e("abcdefg", "onClose:" + reason);
                Log.e("abcdefg", "code:" + code);
                Log.e("abcdefg", "remote:" + remote);
                isSend = true;
                closeConnect();
                setStatus(WsStatus.CONNECT_FAIL);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Log.e("abcdefg", "onClose:" + reason);
                Log.e("abcdefg", "code:" + code);
                Log.e("abcdefg", "remote:" + remote);
                isSend = true;
                // 1006 is the WebSocket standard code for abnormal closure; for codes not listed
                // here, the client reference and isInit are left as they are.
                switch (code) {
                    case 1006:

                        closeConnect();
                        break;
                    case 5:

                        closeConnect();
                        break;
                    case 3:

                        closeConnect();
                        break;

                }
            }

            @Override
            public void onError(Exception e) {
                Log.e("abcdefg", "error=" + e);
                // Only exceptions whose text contains this phrase start a reconnect; any other
                // error is only logged.
                if (e.toString().contains("发送失败")){

                    // An empty message is passed, so after reconnecting sendMsg only sends an
                    // empty frame if the new client is already initialised.
                    reconnnect("") ;
                    setStatus(WsStatus.CONNECT_FAIL);
                }

            }
        };
        // Connecting starts here and runs on the library's own thread; onOpen fires later, once
        // the handshake completes.
        connect();
        return mWebSocketClient;
    }

    private void setStatus(WsStatus status) {
        wsStatus = status;
    }

    private WsStatus getStatus() {
        return wsStatus;
    }

    /**
     * Parses one message frame with the same display-type mapping as the batch path, but converts
     * format and time with String.valueOf, sets get_user, and sets no room name.
     */
    private void sendMessage(String s) {

        Gson gson = new Gson();
        SingleMessageBean singleMessageBean = gson.fromJson(s, SingleMessageBean.class);
        Message message = new Message();
        // Stored before the duplicate check, so it holds the latest parsed id even when that
        // message is not saved.
        message_id = singleMessageBean.getMessage_id();
        message.setGet_user_id(singleMessageBean.getGet_user_id());
        message.setGet_user(singleMessageBean.getGet_user());
        message.setIs_own_say(String.valueOf(singleMessageBean.getIs_own_say()));
        message.setMessage_content(singleMessageBean.getMessage_content());
        message.setMessage_format(String.valueOf(singleMessageBean.getMessage_format()));
        message.setMessage_id(singleMessageBean.getMessage_id());
        message.setMessage_time(String.valueOf(singleMessageBean.getMessage_time()));
        message.setRoom_id(singleMessageBean.getRoom_id());
        message.setSend_user_id(singleMessageBean.getSend_user_id());
        message.setType(singleMessageBean.getType());
        //消息内容更换
        if (singleMessageBean.getIs_own_say() == 1) {//自己发送
            if (Integer.valueOf(singleMessageBean.getMessage_format()).intValue() == 1) { //文字消息
                message.setMsgShowType(11);
            } else if (Integer.valueOf(singleMessageBean.getMessage_format()).intValue() == 2) {//图片
                message.setMsgShowType(12);
            } else if (Integer.valueOf(singleMessageBean.getMessage_format()).intValue() == 3) { // 视频
                message.setMsgShowType(13);
            } else if (Integer.valueOf(singleMessageBean.getMessage_format()).intValue() == 4) {//分享
                try {
                    JSONObject data1 = new JSONObject(singleMessageBean.getMessage_content());
                    String shareType = data1.getString("type");
                    if (shareType.equals("4")) { //分享订单
                        message.setMsgShowType(15);
                    } else if (shareType.equals("0")) { //分享商品
                        message.setMsgShowType(14);
                    }
                } catch (Exception e) {
                    message.setMsgShowType(14);
                }
            }
        } else {//接收到的消息
            if (Integer.valueOf(singleMessageBean.getMessage_format()).intValue() == 1) { //文字消息
                message.setMsgShowType(21);
            } else if (Integer.valueOf(singleMessageBean.getMessage_format()).intValue() == 2) { //图片
                message.setMsgShowType(22);
            } else if (Integer.valueOf(singleMessageBean.getMessage_format()).intValue() == 3) { // 视频
                message.setMsgShowType(23);
            } else if (Integer.valueOf(singleMessageBean.getMessage_format()).intValue() == 4) { //分享
                try {
                    JSONObject data1 = new JSONObject(singleMessageBean.getMessage_content());
                    String shareType = data1.getString("type");
                    if (shareType.equals("1")) { //分享收藏
                        message.setMsgShowType(25);
                    } else if (shareType.equals("2")) { //分享店铺
                        message.setMsgShowType(26);
                    } else if (shareType.equals("3")) { //分享课程
                        message.setMsgShowType(27);
                    } else if (shareType.equals("0")) { //分享商品
                        message.setMsgShowType(24);
                    }else if(shareType.equals("10")){    //分享优惠券
                        message.setMsgShowType(28);
                    }
                } catch (Exception e) {
                    message.setMsgShowType(24);
                }
            }
        }
        List<Message> newsList = new ArrayList<Message>();
        // Only a message id not yet in the database is saved and pushed into its room.
        newsList = DataSupport.where("message_id = ?", singleMessageBean.getMessage_id()).find(Message.class);
        if (newsList.size() == 0) {
            message.save();
            saveToRoom(message);
        }
    }

    /**
     * 将最新消息存入房间列表
     */
    private void saveToRoom(Message model) {
        // Builds a Room row from the newly saved message, keeps at most one row per room id, and
        // records the message time as the user's last message time.
        Room room = new Room();
        room.setUserId(App.getInstance().getMemberID());
        room.setRoomId(model.getRoom_id());
        room.setRoomName(model.getRoom_name());
        room.setLastMessageTime(model.getMessage_time());
        room.setLastMessage(model.getMessage_content());
        room.setLastMessageId(model.getMessage_id());
        room.setLastMessageType(Integer.parseInt(model.getMessage_format()));
        //获取群名 保存到房间表
        List<Message> newsList3 = DataSupport.where("room_id = ?", model.getRoom_id()).find(Message.class);
        // Callers save the message before calling this, so the query finds at least that row; the
        // name comes from the first stored message in the room, which fills it in for single
        // messages that carry no room name.
        if (newsList3.size() > 0) {
            room.setRoomName(newsList3.get(0).getRoom_name());
        }
        List<Room> newsList2 = DataSupport.where("roomid = ?", model.getRoom_id()).find(Room.class);
        // A room seen for the first time is inserted directly.
        if (newsList2.size() == 0) {
            room.save();
        }
        // For an existing room, the old row is replaced only if it is a persisted row; the
        // last-message-time update runs in the same cases.
        if (newsList2.size() == 0 || newsList2.get(0).isSaved()) {
            if (newsList2.size() > 0) {
                // Delete then save replaces the room's row with one describing the newest message,
                // keeping one row per room.
                newsList2.get(0).delete();
                room.save();
            }
            //保存最新消息时间
            LoginBean loginBean = new LoginBean();
            // The user's LoginBean row is replaced, not updated, so it always holds the time of
            // the most recently stored message, which onOpen sends as lastlogin.
            loginBean.setUserId(App.getInstance().getMemberID());
            loginBean.setMsgLastTime(model.getMessage_time());
            List<LoginBean> loginBeanList = DataSupport.where("userId = ?", App.getInstance().getMemberID()).find(LoginBean.class);
            if (loginBeanList.size() > 0) {
                loginBeanList.get(0).delete();
                loginBean.save();
            } else {
                loginBean.save();
            }
        }
    }

    public void connect() {
        // Assumes initSocketClient has already created the client.
        mWebSocketClient.connect();
    }

    public void closeConnect() {
        try {
            if (null != mWebSocketClient) {
                // Errors from close are only printed; the reference is still nulled in finally, so
                // the next sendMsg rebuilds the client.
                mWebSocketClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mWebSocketClient = null;
        }
        isInit = false;

    }

    //发送信息
    public boolean sendMsg(String msg) {
        // Becomes true only when send was called while isInit was set; every other branch returns
        // false and does not queue the message.
        Boolean isSendSucc = false;

        try {
            if (mWebSocketClient != null) {
                // While the client exists but has neither opened nor closed (still connecting),
                // nothing is sent or rebuilt.
                if (isInit) {
                    isSend = false;
                    mWebSocketClient.send(msg);
                    isSendSucc = true;

                } else if (mWebSocketClient.isClosed()) {

                    // A closed client is replaced by a new one; the message itself is dropped.
                    initSocketClient();
                }

            } else {

                // With no client at all, one is created, and this message is not sent.
                initSocketClient();
            }
        } catch (Exception e) {
            try {
                // Any exception from send, such as the socket not being open, also triggers a
                // rebuild.
                initSocketClient();
            } catch (URISyntaxException e2) {
                e2.printStackTrace();
            }
        }
        return isSendSucc;
    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds the singleton; that thread must have a Looper.
     */
    private Handler handler = new Handler();
    private Runnable heartbeatRun = new Runnable() {
        @Override
        public void run() {

            // Each onOpen queues this runnable again, so removing any pending copies here keeps
            // one heartbeat chain running after reconnects.
            handler.removeCallbacks(heartbeatRun);//取消心跳
            if (mWebSocketClient != null && mWebSocketClient.isOpen()) {
                mWebSocketClient.send(heartBeatPar);
                Log.d("qwertyuiop", "发送心跳包");//发送心跳包
            }
            // Reschedules itself every 30 seconds even when the socket is closed; it just skips
            // sending until the client is open again.
            handler.postDelayed(this, heartbeatTime);
        }
    };

    //发送失败 重连
    public void reconnnect(String msg) {
        Log.e("abcdefg", "发送失败,重连");
        // The counter is checked before it is incremented: calls one to four see 0 to 3, and the
        // fifth call without an onOpen in between shows the toast.
        if (maxSendMessageNum > 3) {
            // Posted to the main Looper because reconnnect can run on the socket's thread, and a
            // Toast must be shown from the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getInstance(), "发送消息失败,请检查网络", Toast.LENGTH_SHORT).show();
                }
            });

        }
        try {

            // The old client is closed and dropped first, so initSocketClient starts from a clean
            // state.
            closeConnect();
            initSocketClient();
            // Connecting runs asynchronously, so this send goes out only if onOpen has already set
            // isInit; otherwise sendMsg returns false.
            sendMsg(msg);
            maxSendMessageNum++;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * Field initializers run when the singleton is built, so App.SERVER is read once and a later
     * change takes effect only in a new instance.
     */
    private String address = App.SERVER == null ? "ws://203.0.113.10:85" : "ws://" + App.SERVER;// ws协议的访问地址
    private List<String> messageList = new ArrayList<String>();//cache the msg when send failed.

    //发送失败的信息
    private void sendFailMsg() {
        for (String msg : messageList) {
            try {
                //防止一股劲的发
                Thread.sleep(100);
                sendMsg(msg);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        messageList.clear();
    }
}
