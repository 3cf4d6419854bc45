/*
 * Full-screen avatar view: extra "url" is loaded with Glide, showing the default head while it
 * loads and another default picture when loading fails. A tap on the picture closes the screen.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.BaseActivity;

import com.bumptech.glide.Glide;

/**
 * 全屏查看头像（extra "url"，没有时显示默认头像），点击关闭
 */
public class PersonAvatarActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @Override
    public int getView() {
        return R.layout.activity_person_avatar;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("url");
        // A null or empty url skips Glide and sets the default head directly.
        if (TextUtils.isEmpty(url)) {
            ivAvatar.setImageResource(R.drawable.head_pat_def);
        } else {
            Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.head_pat_def)
                    .error(R.drawable.defaluttouxiang_icon)
                    .into(ivAvatar);
        }
    }

    @OnClick(R.id.iv_avatar)
    public void onViewClicked() {
        finishActivity();
    }
}
