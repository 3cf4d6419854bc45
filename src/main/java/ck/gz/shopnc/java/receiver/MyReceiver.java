/*
 * Handles broadcasts from the push service and branches on the intent action. Registration,
 * connection, plain notification and rich-push callback events are only logged. Opening a
 * notification launches NotificationCenterActivity with the push extras. A custom message goes to
 * processCustomMessage, which reads a JSON string nested in the extras. By its integer code, it
 * posts EventBus events for the unread count or a questionnaire, or it schedules a delayed check
 * that compares the pushed token with the App's stored login key and broadcasts a force-offline
 * intent when they differ.
 */
package ck.gz.shopnc.java.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.bean.event.NotificationEvent;
import ck.gz.shopnc.java.bean.event.NotificationEvent1;
import ck.gz.shopnc.java.ui.activity.message.NotificationCenterActivity;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Any exception thrown while dispatching is caught and dropped, including a null bundle
        // and the NumberFormatException from processCustomMessage, so a bad push ends silently.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before the action check, so the extras of every broadcast are
            // formatted, even for actions that are only logged.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                Intent i = new Intent(context, NotificationCenterActivity.class);
                // The whole push bundle is copied onto the launch intent, so the notification
                // center receives the same extras keys.
                i.putExtras(bundle);
                // NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TOP
                // brings an existing NotificationCenterActivity forward by removing the activities
                // above it.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // This extra is read from the intent with a false default, so a missing flag logs
                // as "false".
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Each key adds one "\nkey:..., value:..." line. The notification id and the connection
        // flag use their typed getters because getString returns null for int and boolean values.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    // An absent or empty extra string adds no line and moves on to the next key.
                    continue;

                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    // The extra JSON is flattened one level: each top-level key gives its own
                    // line, e.g. {"a":"x"} yields "key:cn.jpush.android.EXTRA, value: [a - x]",
                    // and a nested object prints as its JSON text.
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra is logged and left out, and the loop continues with the
                    // remaining keys.
                    Logger.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 使用EventBus发送消息
     *
     * @param context
     * @param bundle
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // With missing or empty extras nothing is posted or scheduled.
        if (!TextUtils.isEmpty(extras)) {
            try {
                // The payload is encoded twice: the extras object holds a "message" string that is
                // itself JSON, e.g. {"message":"{\"code\":1,\"msgtotal\":\"5\"}"}. A missing field
                // makes getString or getInt throw, which ends processing at the catch below.
                JSONObject extraJson = new JSONObject(extras);
                String messaged = extraJson.getString("message");
                JSONObject jsonObject = new JSONObject(messaged);
                int code = jsonObject.getInt("code");
                // The Handler binds to the looper of the thread running onReceive, so the delayed
                // runnables run on that thread.
                Handler handler = new Handler();

                // Both delays use the same handler, so the count event at 3000 ms always comes
                // before the token check at 4000 ms.
                if (code == 0) {
                    //code 为0时：消息总数 msgtotal 与登录 token
                    String msgtotal = jsonObject.getString("msgtotal");
                    if (!TextUtils.isEmpty(msgtotal)) {
                        // Non-numeric text such as "5a" throws NumberFormatException, which is not
                        // a JSONException and escapes to onReceive's catch before anything is
                        // scheduled.
                        int finalMsgtotal = Integer.valueOf(msgtotal);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                EventBus.getDefault().post(new NotificationEvent(finalMsgtotal));
                            }
                        },3000);
                    }

                    // If "token" is missing this throws after the count post is already queued, so
                    // the count still arrives but no token check runs.
                    String token = jsonObject.getString("token");
                    String finalToken = token;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String loginKey = App.getInstance().getLoginKey();
                              // The check only acts when a login key is stored: an empty key or a
                              // key equal to the pushed token does nothing.
                              if (!TextUtils.isEmpty(loginKey)){
                                  if (!loginKey.equals(finalToken)) {
                                      Intent intent = new Intent("com.feiben.rememberpasswordtest.FORCE_OFFLINE");
                                      context.sendBroadcast(intent);
                                  }
                              }
                        }
                    },4000);
                } else if (code == 1) {
                    // code 为1时：消息总数 msgtotal
                    String msgtotal = jsonObject.getString("msgtotal");
                    if (!TextUtils.isEmpty(msgtotal)) {
                        int finalMsgtotal = Integer.valueOf(msgtotal);
                        // Code 1 posts the count at once instead of going through the handler.
                        EventBus.getDefault().post(new NotificationEvent(finalMsgtotal));
                    }
                } else if (code == 2) {
                    // code 为2时：问卷提示，参数 qe_id
                    String qe_id = jsonObject.getString("qe_id");
                    // A missing qe_id throws before this line, so no event is posted; the event
                    // carries only the questionnaire type constant.
                    EventBus.getDefault().post(new NotificationEvent1(NotificationEvent1.TYPE_QUESTIONNAIRE));

                } else if (code == 3) {
                    // Code 3 schedules only the delayed token check, with no count. Any other code
                    // takes no action.
                    String token = jsonObject.getString("token");
                    String finalToken1 = token;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String loginKey = App.getInstance().getLoginKey();
                            if (!TextUtils.isEmpty(loginKey)){
                                if (!loginKey.equals(finalToken1)) {
                                    Intent intent = new Intent("com.feiben.rememberpasswordtest.FORCE_OFFLINE");
                                    context.sendBroadcast(intent);
                                }
                            }
                        }
                    },4000);
                }
                Log.d("dsf", "dsfs");
            } catch (JSONException e) {

            }


        }
    }
}
