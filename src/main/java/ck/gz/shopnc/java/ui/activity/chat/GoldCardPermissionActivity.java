/*
 * Shows the gold-card permission screen. The title bar hides its left icon and turns its right
 * text into the exit control. Tapping the llVip row opens DredgeMemberActivity1. ButterKnife.bind
 * in onCreate fills the annotated fields and routes both clicks to onViewClicked.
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

public class GoldCardPermissionActivity extends BaseActivity {

    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;


    @Override
    protected void initView() {
        // With the back icon hidden, tvRight is the only title-bar control that closes this
        // screen.
        ivTitleLeft.setVisibility(View.GONE);
        tvRight.setText(R.string.Recomment);
        tvTitle.setText(R.string.goldCard);
    }

    @Override
    public int getView() {
        return R.layout.activity_gold_card_permission;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Both ids must exist in the layout, or binding fails.
     */
    @OnClick({R.id.llVip, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llVip:
                Intent intent = new Intent(this, DredgeMemberActivity1.class);
                startActivity(intent);
                break;
            case R.id.tvRight:
                finishActivity();
                break;
        }
    }
}
