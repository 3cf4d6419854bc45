/*
 * Shows a titled doctor-selection screen whose RecyclerView adapter is built over an empty list,
 * with a back action.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.adapter.SelectDoctorAdapter;
import ck.gz.shopnc.java.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectDoctorActivity extends BaseActivity {

    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.recycleSelectDoctor)
    RecyclerView recycleSelectDoctor;
    private SelectDoctorAdapter adapter;

    /**
     * Raw list handed to the adapter at construction; nothing in this class adds to it.
     */
    private List datas = new ArrayList();

    @Override
    protected void initView() {

        tvTitle.setText(R.string.selectDoctor);
        tvRight.setText(R.string.affirm);
        recycleSelectDoctor.setItemAnimator(new DefaultItemAnimator());
        recycleSelectDoctor.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectDoctorAdapter(this, datas);
        recycleSelectDoctor.setAdapter(adapter);

    }

    @Override
    public int getView() {
        return R.layout.activity_select_doctor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Both title views route here, but only the left icon has a case, which closes the screen.
     */
    @OnClick({R.id.ivTitleLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ivTitleLeft:
                finishActivity();
                break;

        }
    }
}
