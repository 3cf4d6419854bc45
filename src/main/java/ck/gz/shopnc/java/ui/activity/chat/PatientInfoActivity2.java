/*
 * Collects a new family member's details and a list of hospital and card-number pairs, then posts
 * them to a save endpoint. The RecyclerView list in datas holds the header bean first and the
 * footer bean last, with one bean built with 99 per entry of hospitalDatas between them.
 * hospitalDatas is keyed by each row's index in datas, written as a string. Adapter callbacks and
 * the MessageEvent subscriber write into header and hospitalDatas, and updateAdapter rebuilds
 * datas from them. The save button reads the same two structures in addmember.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.PatientInfoAdapterMJ;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.PatientInfoBean;
import ck.gz.shopnc.java.bean.event.PersonAvatar2;
import ck.gz.shopnc.java.entity.MessageEvent;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mylhyl.superdialog.SuperDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.feezu.liuli.timeselector.TimeSelector;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Describe 输入添加就诊人信息
 */

public class PatientInfoActivity2 extends BaseActivity {

    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.recyclePatient)
    RecyclerView recyclePatient;

    private View addInfoView;

    private TimeSelector timeSelector;
    private TextView tvHospitalAdd;
    private TextView tvIdAdd;
    /**
     * Request codes matched against requestCode in onActivityResult: 1 here and 3 in RESULT_CODE2.
     */
    private int RESULT_CODE1 =1;
    private int RESULT_CODE2 =3;

    /**
     * Holds the name, sex, birthday, phone and history; the adapter's header callback replaces it,
     * and addmember reads it when saving.
     */
    private PatientInfoBean header;
    /**
     * Kept so updateAdapter can append the same footer bean again after clearing datas.
     */
    private PatientInfoBean footer;

    /**
     * One entry per hospital row, keyed by that row's index in datas as a string ("1" for the
     * first row after the header). Each inner map may carry "hospital" and "cardid". LinkedHashMap
     * keeps insertion order, and updateAdapter and addmember rely on it to emit rows and cards in
     * position order.
     */
    private Map<String, Map<String,String>> hospitalDatas;


    /**
     * Backing list for the adapter; it is changed in place and then passed back with setNewData.
     */
    private List<MultiItemEntity> datas;

    private PatientInfoAdapterMJ adapter;


    @Override
    protected void initView() {
        tvTitle.setText(R.string.patientInfo);
        tvRight.setText("保存");

        //1.RecycleView 实现
        recyclePatient.setItemAnimator(new DefaultItemAnimator());
        recyclePatient.setLayoutManager(new LinearLayoutManager(this));
        hospitalDatas = new LinkedHashMap<>();
        Map<String, String> map = new HashMap<>();

        // Key "1" matches the first hospital row, which sits at index 1 behind the header.
        hospitalDatas.put("1", map);

        datas = new ArrayList<>();

         header = new PatientInfoBean(97);
        PatientInfoBean normal = new PatientInfoBean(99);
         footer = new PatientInfoBean(98);

        datas.add(header);
        datas.add(normal);
        datas.add(footer);

        adapter = new PatientInfoAdapterMJ(datas,this);
        recyclePatient.setAdapter(adapter);

        adapter.setOnAddHospitalLitener(new PatientInfoAdapterMJ.OnAddHospitalLitener() {
            @Override
            public void onAdd() {
                Log.d("TAG125","onAdd");
              PatientInfoBean normal = new PatientInfoBean(99);
                // Inserting at size-1 places the new row before the footer, so the footer stays
                // last.
                datas.add(datas.size()-1,normal);
                // After the insert, size-2 is the new row's index. Starting from 3 beans, the list
                // grows to 4 and the key is "2", the index of the inserted row.
                hospitalDatas.put(""+(datas.size()-2),new HashMap<String, String>());
                Log.d("TAG1251","add后map  hospitalDatas.toString()="+hospitalDatas.toString());
                adapter.setNewData(datas);
                recyclePatient.scrollToPosition(adapter.getItemCount()-1);
            }
        });

        adapter.setOnHeaderChangeLitener(new PatientInfoAdapterMJ.OnHeaderChangeLitener() {
            @Override
            public void onHeaderChangeLitener(PatientInfoBean bean) {
                // The field must stay in sync because addmember and updateAdapter read header, not
                // datas.
                header = bean;
                Log.d("TAG125","name="+bean.getName());
                Log.d("TAG125","phone="+bean.getPhone());
                Log.d("TAG125","sex="+bean.getSex());
                Log.d("TAG125","history="+bean.getHistory());
                Log.d("TAG125","birthday="+bean.getBirthday());
                // Index 0 is the header slot, so the old header bean is swapped for the edited
                // one.
                datas.remove(0);
                datas.add(0,bean);
                adapter.setNewData(datas);
            }
        });
        adapter.setOnHospitalListChangeLitener(new PatientInfoAdapterMJ.OnHospitalListChangeLitener() {
            @Override
            public void OnHospitalListChange(int pos, String cardid) {//pos 为item位置
                Log.d("TAG179","原  hospitalDatas.toString()="+hospitalDatas.toString());
                // pos must already be a key in hospitalDatas, created in initView or onAdd; the
                // card number is written into that row's map.
                Map<String, String> map = hospitalDatas.get("" + pos);
                map.put("cardid",cardid);
                hospitalDatas.put(""+pos,map);
                Log.d("TAG179","更新后 hospitalDatas.toString()="+hospitalDatas.toString());


            }
        });

            // Pairs with the unregister in onDestroy; onMoonEvent receives hospital choices only
            // while the activity is registered.
            EventBus.getDefault().register(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public int getView() {
        return R.layout.activity_patient_info2;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press (repeat count 0) opens the dialog; repeated key events go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The positive button, labelled with R.string.cancle, only closes the dialog. The
            // negative button, labelled confirm, closes it and finishes the activity.
            new AlertDialog.Builder(this).setMessage(R.string.returnDataNoSave).
                    setPositiveButton(R.string.cancle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finishActivity();
                }
            }).show();
            // Returning true consumes the key, so the activity stays open until the user answers.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.ivTitleLeft, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                // Same discard prompt as the back key: 确定 finishes the activity and 取消 has an
                // empty handler.
                new SuperDialog.Builder(this)
                        .setRadius(10)
                        .setWidth(0.7f)
                        .setBackgroundColor(Color.WHITE)
                        .setMessage("返回后数据不作保存")
                        .setPositiveButton("确定", Color.BLUE, new SuperDialog.OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                finishActivity();
                            }
                        }).setNegativeButton("取消", Color.BLUE, new SuperDialog.OnClickNegativeListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).build();
                break;
            case R.id.tvRight:
                addmember();
                break;
        }
    }

    /**
     * Reads the header fields and hospitalDatas and sends them as form parameters with the current
     * member id. It reports the result with a toast and, on success, posts a PersonAvatar2 event.
     */
    private void addmember() {
        String EmrMember_name = header.getName();
        int EmrMember_sex = header.getSex();
        String EmrMember_birth = header.getBirthday();
        String EmrMember_phone = header.getPhone();
        String EmrMember_allergy = header.getHistory();

        Log.d("TAG129", "EmrMember_name=" + EmrMember_name);
        Log.d("TAG129", "EmrMember_sex=" + EmrMember_sex);
        Log.d("TAG129", "EmrMember_birth=" + EmrMember_birth);
        Log.d("TAG129", "EmrMember_phone=" + EmrMember_phone);
        Log.d("TAG129", "EmrMember_allergy=" + EmrMember_allergy);


        Log.d("TAG125","hospitalDatas.toString()="+hospitalDatas.toString());

        String user_id = App.getInstance().getMemberID();
        StringBuilder hospitalCard = new StringBuilder();//医院,卡号;医院,卡号
        // Rows without a hospital name are skipped, and a missing card number becomes empty. For
        // {"1":{hospital=A,cardid=12},"2":{cardid=7},"3":{hospital=B}} the result is "A,12;B,".
        for (Map<String, String> value : hospitalDatas.values()) {
            if (value.get("hospital") != null) {
                // The separator is added only once the builder already holds text, so the result
                // never starts with a semicolon.
                hospitalCard.append(hospitalCard.length() == 0 ? "" : ";").append(value.get("hospital"))
                        .append(",").append(value.get("cardid") == null ? "" : value.get("cardid"));
            }
        }

        String url = "https://www.clinic-app.example/app/EmrMembersRecord/saveEmrMembers.do";
        OkHttpUtils.post().url(url)
                .addParams("patient_id", user_id)
                .addParams("EmrMember_name", EmrMember_name)
                .addParams("EmrMember_sex", "" + EmrMember_sex)
                .addParams("EmrMember_birth", EmrMember_birth)
                .addParams("EmrMember_phone", EmrMember_phone)
                .addParams("EmrMember_allergy", EmrMember_allergy)
                .addParams("EmrMember_hospitalCard", hospitalCard.toString())
                .build().execute(new StringCallback() {
            @Override
            public String parseNetworkResponse(Response response, int id) {
                String s = null;
                try {
                    s = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return s;
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                Toast.makeText(PatientInfoActivity2.this, "保存失败", Toast.LENGTH_SHORT).show();



            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG129", "response=" + response);
                dismissLoadingDialog();
                // Success is judged by a substring match on "state":0 in the raw body, without
                // parsing JSON, so any body lacking that exact text is reported as a failure.
                if (response == null || !response.contains("\"state\":0")) {
                    Toast.makeText(PatientInfoActivity2.this, "保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(PatientInfoActivity2.this, "保存成功", Toast.LENGTH_SHORT).show();

                // Other subscribers learn through this event that a member was added.
                EventBus.getDefault().post(new PersonAvatar2("添加成员"));

            }
        });


    }





    /**
     * Only RESULT_OK results for request codes 1 and 3 are handled; anything else goes only to the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==RESULT_CODE1&&resultCode==RESULT_OK){
            String s = tvHospitalAdd.getText().toString();
            tvIdAdd.setText(data.getStringExtra("hospital"));
            tvHospitalAdd.setText(data.getStringExtra("id"));
        }else if (requestCode==RESULT_CODE2&&resultCode==RESULT_OK){
            String hospitalname = data.getStringExtra("hospital");
            String id = data.getStringExtra("id");

        }

    }


    //---------EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // Event type 10002 carries a hospital name for the row at getPos(); that position must
        // already be a key in hospitalDatas.
        if (messageEvent.getEventType() == 10002) {
            int pos = messageEvent.getPos();
            String hospitalName = messageEvent.getHospitalName();
            Map<String, String> mapbean = hospitalDatas.get("" + pos);
            mapbean.put("hospital",hospitalName);
            hospitalDatas.put("" + pos,mapbean);
            // The list is rebuilt so the row shows the new hospital name.
            updateAdapter();
        }
    }

    /**
     * Rebuilds datas as the header, then one new bean built with 99 per hospitalDatas entry in
     * insertion order, then the footer. Keys were added as "1", "2" and so on, so the n-th rebuilt
     * row lands at index n and matches its key. Two entries give a list of 4.
     */
    private void updateAdapter() {
        // Clearing in place keeps the same list object that is handed to setNewData each time.
        datas.clear();
        datas.add(header);
        for (Map<String, String> value : hospitalDatas.values()) {
            // Each row gets a fresh bean, and only the hospital name and card number are copied
            // back from the maps.
            PatientInfoBean bean = new PatientInfoBean(99);
            if (value.get("hospital")!=null){
                bean.setHospitalName(value.get("hospital"));
            }
            if (value.get("cardid")!=null){
                bean.setIdcardNum(value.get("cardid"));
            }

            datas.add(bean);
        }
        datas.add(footer);
        Log.d("TAG1251", "datas.size()=" + datas.size());
        adapter.setNewData(datas);
    }
}
