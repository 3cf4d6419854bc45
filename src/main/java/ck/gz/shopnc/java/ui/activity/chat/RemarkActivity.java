/*
 * Lets the user type a remark and returns it to the calling activity. Tapping done with text sets
 * RESULT_OK with the text under the "remark" extra and closes the screen. An empty field only
 * shows a prompt, and the back arrow closes without setting a result, which leaves the default
 * RESULT_CANCELED for the caller.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.BaseActivity;

public class RemarkActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.et_remark)
    EditText etRemark;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        tvTitle.setText("备注");
        tvRight.setText("完成");
    }

    @Override
    public int getView() {
        return R.layout.activity_remark;
    }

    @OnClick({R.id.ivTitleLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
            finishActivity();
                break;
            case R.id.tvRight:
                // Whitespace-only input is not empty for TextUtils.isEmpty, so it is returned as a
                // remark.
                String remark = etRemark.getText().toString();
                if (TextUtils.isEmpty(remark)) {
                    Toast.makeText(this, R.string.Please_input_the_remarks, Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent=new Intent();
                    intent.putExtra("remark",remark);
                    //设置返回数据
                    this.setResult(RESULT_OK, intent);
                    finishActivity();
                }
                break;
        }
    }
}
