/*
 * Shows a list of imaging-diagnosis records for one member record in a RecyclerView. initView
 * reads the record id from the fragment arguments, creates the list that ImageDataAdapterM shares,
 * and registers the fragment on the default EventBus. initDatas fetches the records for that id
 * over HTTP, gives each one a type value based on whether its upload time repeats the previous
 * record's, and passes the list to the adapter. The fetch runs when the view is created and again
 * whenever an ImageData event with message 80 arrives on the main thread.
 */
package ck.gz.shopnc.java.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.ImageDataAdapterM;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.bean.ImageDataBean;
import ck.gz.shopnc.java.bean.event.ImageData;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageDataFragment extends BaseFragment {

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, which sets
     * recycleBillingMain back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.recycleBillingMain)
    RecyclerView recycleBillingMain;

    /**
     * The same list object is passed to the adapter in initView and refilled by each reply, so
     * every reply must clear it before adding items.
     */
    private List<MultiItemEntity> datas;

    private ImageDataAdapterM adapter;
    /**
     * Member record id taken from the argument key "id"; stays null when the fragment has no
     * arguments, and is sent as the EmrMembers_id query parameter.
     */
    String id;

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            id = bundle.getString("id");
        }
        recycleBillingMain.setItemAnimator(new DefaultItemAnimator());
        recycleBillingMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The dialog opened here is closed by whichever initDatas callback runs first.
        showLoadingDialog();
        datas = new ArrayList<>();
        adapter = new ImageDataAdapterM(datas,getActivity());
        recycleBillingMain.setAdapter(adapter);
        // Guarded because EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so no ImageData event reaches the fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests the records for id and rebuilds datas from the reply. Both callbacks close the
     * loading dialog first, then return early if the fragment has no activity, so no toast or list
     * change happens after it is detached.
     */
    private void initDatas() {

        String url = "https://www.medplatform.example/platform/EmrMembersRecord/findImageologicalDiagnosis_Emr.do";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("EmrMembers_id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        Log.d("ContentValues", "onError: " + call.toString());
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        if (getActivity() == null) {
                            return;
                        }
                        // Cleared before parsing so that repeated event-driven reloads replace the
                        // previous records instead of appending to them.
                        if (datas.size() > 0) {
                            datas.clear();
                        }
                        Gson gson = new Gson();
                        ImageDataBean imageDataBean = gson.fromJson(response, ImageDataBean.class);
                        // Any state other than 0 leaves the list empty and shows the server message as a toast.
                        if (imageDataBean.getState() == 0) {
                            List<ImageDataBean.DataBean> data = imageDataBean.getData();
                            // The first record always gets 98; each later record gets 98 when its
                            // upload time is non-empty and differs from the previous record's,
                            // otherwise 99. Example: upload times A, A, B, empty give 98, 99, 98,
                            // 99.
                            for (int i = 0; i < data.size(); i++) {
                                if (i > 0) {
                                    String ir_uploadptime = data.get(i).getIr_uploadptime();
                                    // An empty or null upload time is never compared and always
                                    // yields 99, even when the previous record had a different
                                    // time.
                                    if (!TextUtils.isEmpty(ir_uploadptime)) {
                                        // Only the immediately preceding record is compared, so
                                        // times A, B, A give 98, 98, 98.
                                        boolean floa = ir_uploadptime.equals(data.get(i - 1).getIr_uploadptime());
                                        if (!floa) {
                                            ImageDataBean.DataBean mImageData = new ImageDataBean.DataBean(98, data.get(i));
                                            datas.add(mImageData);
                                        } else {
                                            ImageDataBean.DataBean mImageData = new ImageDataBean.DataBean(99, data.get(i));
                                            datas.add(mImageData);
                                        }

                                    } else {
                                        ImageDataBean.DataBean mImageData = new ImageDataBean.DataBean(99, data.get(i));
                                        datas.add(mImageData);
                                    }
                                } else {
                                    ImageDataBean.DataBean imageData =
                                            new ImageDataBean.DataBean(98, data.get(0));
                                    datas.add(imageData);
                                }

                            }
                            // Hands the rebuilt list to the adapter, which redraws the
                            // RecyclerView.
                            adapter.setNewData(datas);
                        } else {
                            adapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), imageDataBean.getMessage(), Toast
                                    .LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Only a message value of 80 triggers a reload; any other ImageData event is ignored.
     * ThreadMode.MAIN delivers the event on the UI thread, where the list and adapter are changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageData event) {
        if (event.getMsg() == 80) {
            initDatas();
        }

    }

    @Override
    public void fShow() {
    }

    @Override
    public void fHide() {
    }

    @Override
    protected int getLayoutId() {
        // Uses the fragment_billing layout, whose recycleBillingMain view
        // ImageDataFragment_ViewBinding looks up.
        return R.layout.fragment_billing;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Starts the first fetch as soon as the view is created; later fetches come only from
        // ImageData events.
        initDatas();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recycleBillingMain to null, and a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }


}
