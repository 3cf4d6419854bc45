/*
 * Base callback for the app's string HTTP requests, whose replies carry a numeric "code" and a
 * "datas" payload. A reply with code 200 passes its payload to the subclass through succ. Every
 * other outcome shows a toast and posts an ErrorInfo on EventBus so screens can stop their loading
 * state. Such outcomes are a network error, a non-200 code, or JSON that cannot be parsed.
 */
package ck.gz.shopnc.java.manager;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.bean.event.ErrorInfo;
import ck.gz.shopnc.java.utlis.ToastUtils;

import com.apkfuns.logutils.LogUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用回调: 解析 code/datas, 成功时把 datas 交给 succ
 */

public abstract class MyCallback extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int id) {
        //在这里 无论是断网还是服务器拒绝访问  都代表 无网络  即都是http地 所以解析事个方法
        ToastUtils.showLongToast(App.getInstance(), App.getInstance().getString(R.string.http_error));
        // 同时post 一个ErrorInfo 告诉UI取掉loading转圈
        EventBus.getDefault().post(new ErrorInfo());
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtils.d(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 when "code" is missing, so such replies take the error path.
            int code = jsonObject.optInt("code");
            String data = jsonObject.optString("datas");
            if (code == 200) {// code ==200 ,代表一切正常 那么就可以拿 传回的datas 去解析了
                // When "datas" holds an object, optString passes that object's JSON text. The
                // early return skips the ErrorInfo post below.
                succ(data); //此时需要把datas即data返回 去解析
                return;
            } else {
                // 返回的code 不200的时候 吧提示信息 post 到前台
                JSONObject data_jsonObject = new JSONObject(data);
                // For example, {"code":400,"datas":{"error":"x"}} shows "x". A "datas" value that
                // is not an object throws here and falls to the generic message.
                ToastUtils.showLongToast(App.getInstance(), data_jsonObject.optString("error"));
            }
        } catch (JSONException e) {
            ToastUtils.showLongToast(App.getInstance(), App.getInstance().getString(R.string.http_error));
        }
        // 同时post 一个ErrorInfo 告诉UI取掉loading转圈
        EventBus.getDefault().post(new ErrorInfo());
    }

    public abstract void succ(String data);

}
