/*
 * Shows the regular-permission description with a button to sign up and a right-hand title button
 * to leave. The back arrow is hidden, so tvRight is the on-screen way out. llRegular opens
 * DredgeMemberActivity without extras, and this screen stays on the back stack beneath it because
 * nothing finishes it on that path.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.BaseActivity;

/**
 * 标准权限说明界面
 */
public class SeniorPermissionContentActivity extends BaseActivity {
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;

    @Override
    protected void initView() {
        ivTitleLeft.setVisibility(View.GONE);
        tvTitle.setText(R.string.regular);
        tvRight.setText(R.string.Recomment);
    }

    @Override
    public int getView() {
        return R.layout.activity_senior_permission_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind runs after super.onCreate and connects the @BindView fields and the two
        // @OnClick ids to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.llRegular, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llRegular:
                //立即开通标准权限
                Intent intent = new Intent(this, DredgeMemberActivity.class);
                startActivity(intent);
                break;
            case R.id.tvRight:
                finishActivity();
                break;
        }
    }
}
