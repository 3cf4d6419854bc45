/*
 * Screen that sets its title from R.string.subscribeDetails, takes its layout from getView, and
 * closes through finishActivity when the back arrow is tapped.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.BaseActivity;

/*
 * 预约成功
 * */

public class SubscribeSuccessActivity extends BaseActivity {


    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.subscribeDetails);
    }

    @Override
    public int getView() {
        return R.layout.activity_subscribe_success;
    }

    /**
     * finishActivity is inherited from BaseActivity, while the list screens above call finish()
     * directly.
     */
    @OnClick(R.id.ivTitleLeft)
    public void onViewClicked() {
        finishActivity();
    }
}
