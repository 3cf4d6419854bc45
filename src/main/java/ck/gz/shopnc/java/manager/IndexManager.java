/*
 * Fetches home-page data and hands it to the UI through EventBus instead of a return value. The
 * GET goes through MyCallback, which unwraps the "datas" field. The result is turned into a
 * HomeEvent with Gson and posted to the default bus. Failures reach subscribers as the ErrorInfo
 * that MyCallback posts.
 */
package ck.gz.shopnc.java.manager;

import ck.gz.shopnc.java.bean.event.HomeEvent;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

public class IndexManager {

    private Gson gson = new Gson();
    private static IndexManager indexManager;

    private IndexManager() {//构造了一个私有的构造函数， 显将默认的 XXX构造函数隐藏了
    }

    /**
     * Lazy singleton without locking, so it should be reached from one thread, such as the main
     * thread.
     */
    public static IndexManager getIndexManager() {
        if (indexManager == null) {
            indexManager = new IndexManager();
        }
        return indexManager;
    }

    public void getHomeIndex() {
        String url = "http://shop.example/api/";
        OkHttpUtils.get().url(url).build().execute(new MyCallback() {
            @Override
            public void succ(String data) {
                HomeEvent homeEvent = gson.fromJson(data, HomeEvent.class);
                EventBus.getDefault().post(homeEvent);
            }
        });
    }


}
