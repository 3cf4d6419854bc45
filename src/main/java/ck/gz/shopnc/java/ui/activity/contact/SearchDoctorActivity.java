/*
 * Searches groups and people by name as the user types. Each non-empty term is sent to the server
 * with the stored login key, and the answer rebuilds one list that is shared with the adapter. The
 * list object is created once in initView and given to the adapter, so the response callback fills
 * that same list and hands it back through setNewData. Clearing the field empties the list and the
 * visible rows at once. The back button closes the screen.
 */
package ck.gz.shopnc.java.ui.activity.contact;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.SearchDoctorAdapter;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.PersonalGroupBean;
import ck.gz.shopnc.java.view.RecyclerViewEmptySupport;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchDoctorActivity extends BaseActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Backing list for the adapter. The same instance is cleared and refilled on each accepted
     * response and whenever the field becomes empty.
     */
    private List<MultiItemEntity> datas;

    @BindView(R.id.id_recyclerview)
    RecyclerViewEmptySupport idRecyclerview;
    private static final String TAG = "SearchDoctorActivity";
    @BindView(R.id.emptylistView)
    LinearLayout emptylistView;
    private SearchDoctorAdapter adapter;

    @Override
    protected void initView() {
        // The list must exist before the adapter is built from it and before the watcher can clear
        // it.
        datas = new ArrayList<>();
        idRecyclerview.setItemAnimator(new DefaultItemAnimator());
        idRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchDoctorAdapter(datas, this);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves text in the field sends a new request, and a response
                // replaces the list only if its term still matches the field.
                if (!TextUtils.isEmpty(s.toString())) {
                    initData(s.toString());
                }
                // An empty field sends no request. The rows are taken off the layout manager and
                // the list is emptied, so no old results stay on screen.
                if (s.length() == 0) {
                    idRecyclerview.getLayoutManager().removeAllViews();
                    datas.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        idRecyclerview.setAdapter(adapter);
    }

    /**
     * Sends one GET with the login key as user_token and the typed term as user_name. name is
     * final so the callback can compare it with the field's text when the answer comes back. For
     * example, if the field reads "lin" when an answer for "li" arrives, that answer is dropped.
     */
    private void initData(final String name) {
        String adddoctorUrl = "https://www.medapp.example/medapp/DoctorOperationPatientApp/SelectFriendsOrGroup.do";
        String loginKey = App.getInstance().getLoginKey();
        OkHttpUtils.get()
                .url(adddoctorUrl)
                .addParams("user_token", loginKey)
                .addParams("user_name", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "onError: " + call.toString());
                        Toast.makeText(SearchDoctorActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!name.equals(search.getText().toString())) {
                            return;
                        }
                        // An empty body changes nothing. A body that fails to parse, or that lacks
                        // data or either of its lists, throws, and the exception is only printed,
                        // with no message to the user.
                        if (!response.isEmpty()) {
                            try {
                                PersonalGroupBean bean = new Gson().fromJson(response, PersonalGroupBean.class);
                                int state = bean.getState();
                                // Each accepted answer starts from an empty list, so results from
                                // earlier searches never pile up.
                                if (datas.size() > 0) {
                                    datas.clear();
                                }
                                // State 0 means results. All groups are added first, then all
                                // people, and the first entry of each section is marked with
                                // setShow(true). With two groups and three people the list holds
                                // five entries, and the 1st and 3rd are marked.
                                if (state == 0) {
                                    PersonalGroupBean.DataBean data = bean.getData();
                                    List<PersonalGroupBean.DataBean.GroupBean> group = data.getGroup();
                                    List<PersonalGroupBean.DataBean.PersonalBean> personal = data.getPersonal();
                                    if (group.size() > 0) {
                                        for (int i = 0; i < group.size(); i++) {
                                            PersonalGroupBean.DataBean.GroupBean groupBean = group.get(i);
                                            if (i == 0) {
                                                groupBean.setShow(true);
                                            }
                                            datas.add(groupBean);
                                        }
                                    }
                                    if (personal.size() > 0) {
                                        for (int i = 0; i < personal.size(); i++) {
                                            PersonalGroupBean.DataBean.PersonalBean personalBean = personal.get(i);
                                            if (i == 0) {
                                                personalBean.setShow(true);
                                            }
                                            datas.add(personalBean);
                                        }
                                    }
                                    // When both lists are empty, a single PersonalBean built with
                                    // 90 is added instead. It is the same entry that a non-zero
                                    // state produces.
                                    if (personal.size() == 0 && group.size() == 0) {
                                        PersonalGroupBean.DataBean.PersonalBean personalBean = new PersonalGroupBean.DataBean.PersonalBean(90);
                                        datas.add(personalBean);
                                    }
                                    adapter.setNewData(datas);
                                } else {
                                    PersonalGroupBean.DataBean.PersonalBean personalBean = new PersonalGroupBean.DataBean.PersonalBean(90);
                                    datas.add(personalBean);
                                    adapter.setNewData(datas);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public int getView() {
        return R.layout.activity_search_doctor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Only the back view is bound to this handler, and clicking it calls finishActivity.
     */
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishActivity();
                break;
        }
    }

    private void searchDoctor(String s) {

    }
}
