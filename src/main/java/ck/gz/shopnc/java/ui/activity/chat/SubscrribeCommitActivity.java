/*
 * Shows the activity_subscrribe_commit layout under the subscribeDetails title; the back arrow
 * closes it through finishActivity.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.BaseActivity;

/*
 * 预约详情
 * */
public class SubscrribeCommitActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void initView() {
        tvTitle.setText(R.string.subscribeDetails);
    }

    @Override
    public int getView() {
        return R.layout.activity_subscrribe_commit;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate connects tvTitle and the ivTitleLeft click handler to this
        // instance.
        ButterKnife.bind(this);
    }
    @OnClick(R.id.ivTitleLeft)
    public void onViewClicked() {
        finishActivity();
    }
}
