/*
 * Shows the profile screen's title and handles clicks: the back icon closes the screen and the
 * rlMyMaterial row opens PersonAvatarActivity.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;

/**
 * @function: 我的资料
 */
public class MyMaterialActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivAvatarMyMaterial)
    ImageView ivAvatarMyMaterial;
    @BindView(R.id.tvUserMyMaterial)
    TextView tvUserMyMaterial;
    @BindView(R.id.tvNameMyMaterial)
    TextView tvNameMyMaterial;
    @BindView(R.id.tvIDCardMyMaterial)
    TextView tvIDCardMyMaterial;
    @BindView(R.id.tvGenderMyMaterial)
    TextView tvGenderMyMaterial;
    @BindView(R.id.tvEmailMyMaterial)
    TextView tvEmailMyMaterial;

    /**
     * Sets only the title; the bound profile fields are not filled anywhere in this class.
     */
    @Override
    protected void initView() {
        App.getInstance();
        tvTitle.setText(R.string.myMaterial);
    }

    @Override
    public int getView() {
        return R.layout.activity_my_material;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the annotated fields and the click method below; this screen loads no data.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The switch acts only on the ivTitleLeft and rlMyMaterial ids; a click from any other listed
     * view matches no case and does nothing.
     */
    @OnClick({R.id.ivTitleLeft, R.id.tvRight, 2131231264, 2131230920,
            2131230917, 2131230918})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.rlMyMaterial:
                startActivity(new Intent(this, PersonAvatarActivity.class));
                break;
        }
    }
}
