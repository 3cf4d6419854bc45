/*
 * Shows the doctors of the most recent room in a list. initView wires a RecyclerViewEmptySupport
 * to a GroupDoctorListAdapter over one shared list, then calls initData, which fetches the room
 * members over HTTP. When a usable reply arrives, that list is cleared and refilled rather than
 * replaced, so the adapter and the fragment keep looking at the same data.
 */
package ck.gz.shopnc.java.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.GroupDoctorListAdapter;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.bean.GroupDoctorListBean;
import ck.gz.shopnc.java.view.RecyclerViewEmptySupport;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DoctorListFragment extends BaseFragment {
    @BindView(R.id.recycle_doctor_list)
    RecyclerViewEmptySupport recycleDoctorList;
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    private List<MultiItemEntity> list;
    private GroupDoctorListAdapter adapter;

    @Override
    protected void initView() {
        recycleDoctorList.setItemAnimator(new DefaultItemAnimator());
        recycleDoctorList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This is the same instance handed to the adapter below, and initData changes it in place.
        list = new ArrayList<>();
        adapter = new GroupDoctorListAdapter(list, getActivity());
        recycleDoctorList.setAdapter(adapter);
        initData();
    }

    /**
     * Asks the server for room members, using the last room id from App and room_type 3. A failed
     * request, or a reply that cannot be parsed or is incomplete, leaves the current rows
     * unchanged.
     */
    private void initData() {
        String url = "http://www.medapp.example/app/DocAppSide/SelectRoomMemberShipInformation.do";
        final String room_id = App.getInstance().getLastRoomId();
        OkHttpUtils.get().url(url).addParams("room_id", room_id).addParams("room_type", "3").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                //解析数据
                GroupDoctorListBean bean;
                // Malformed JSON ends the callback here, so the previous rows stay on screen.
                try {
                    bean = new Gson().fromJson(response, GroupDoctorListBean.class);
                } catch (JsonParseException e) {
                    return;
                }
                if (bean == null || bean.getData() == null || bean.getData().getDoctorList() == null) {
                    return;
                }
                // Clearing before addAll replaces the old rows instead of adding to them: with 4
                // rows shown and 3 doctors returned, the list ends with 3 rows, not 7.
                if (list.size() > 0) {
                    list.clear();
                }
                List<GroupDoctorListBean.DataBean.DoctorListBean> data = bean.getData().getDoctorList();
                list.addAll(data);
                // Passes the same list back so the adapter takes it as its data and redraws.
                adapter.setNewData(list);
            }
        });
    }

    @Override
    public void fShow() {

    }

    @Override
    public void fHide() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base view exists, and this fills recycleDoctorList; the returned
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references so the fragment does not keep the destroyed view.
        unbinder.unbind();
    }

}
