/*
 * Loads the current patient's profile with one GET request and fills the phone, name, ID card,
 * gender, email and avatar views from it. A successful reply also updates the locally stored
 * avatar record when it is new or changed, and keeps the avatar URL in imageUrl for the avatar
 * screen. The EventBus subscription, held from initView until onDestroy, reloads the profile when
 * a PersonAvatar event carries 102 or 103. Row clicks open the avatar, ID card binding and email
 * binding screens, passing along the current avatar URL or email text.
 */
package ck.gz.shopnc.java.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.App;
import ck.gz.shopnc.java.base.BaseActivity;
import ck.gz.shopnc.java.bean.PersonalDataById;
import ck.gz.shopnc.java.bean.event.PersonAvatar;
import ck.gz.shopnc.java.entity.sqlbean.UserInfo;
import ck.gz.shopnc.java.manager.UserInfoBaseManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function: 我的资料
 */
public class MyMaterialActivity2 extends BaseActivity {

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
    @BindView(R.id.ivTitleLeft)
    ImageView ivTitleLeft;
    @BindView(R.id.rlMyMaterial)
    RelativeLayout rlMyMaterial;
    @BindView(R.id.bindidcard)
    RelativeLayout bindidcard;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    /**
     * Avatar URL from the last successful load; when it is empty the avatar screen is opened
     * without a url extra.
     */
    private String imageUrl;
    private Intent intent;
    /**
     * Local store of user avatar and name records, obtained in initView and used only when the
     * reply carries an avatar.
     */
    private UserInfoBaseManager userInfoBaseManager;
    @Override
    protected void initView() {
        App.getInstance();
        tvTitle.setText(R.string.myMaterial);
        //注册订阅者
        EventBus.getDefault().register(this);
        userInfoBaseManager = UserInfoBaseManager.getSendMessageUtils();
    }

    @Override
    public int getView() {
        return R.layout.activity_my_material2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Dispatches by view id; each case starts or closes a screen and changes no data.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishActivity();
                break;
            case R.id.rlMyMaterial:
                intent = new Intent(this, PersonAvatarActivity2.class);
                if (!TextUtils.isEmpty(imageUrl)) {
                    intent.putExtra("url",imageUrl);
                }
                startActivity(intent);
                break;
            case R.id.bindidcard:
                startActivity(new Intent(this,BindIdCardActivity.class));
                break;
        }
    }
    /**
     * Requests the profile for the current member ID. Errors only show a toast, and a reply
     * without the success marker leaves every view unchanged.
     */
    private void initData() {
        final String user_id = App.getInstance().getMemberID();
        OkHttpUtils.get()
                .url("https://www.medapp.example/app/PersonalDataContorller/findPersonalDataById.do")
                .addParams("patient_id",user_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(MyMaterialActivity2.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG174","response="+response);
                        // Success is detected by a substring match on the raw reply before Gson
                        // parsing.
                        if (response.contains("\"state\":0")) {
                            Gson gson = new Gson();
                            PersonalDataById bean = gson.fromJson(response, PersonalDataById.class);
                            String name = bean.getData().getPatient_name();
                            String.valueOf(bean.getData().getUser_money());
                            String phone = bean.getData().getUser_phone();
                            String idcard = bean.getData().getUser_IDCard();
                            String user_avatar = bean.getData().getUser_avatar();

                            int user_sex = bean.getData().getUser_sex();
                            // Sex code 0 shows male; any other value shows female.
                            if (user_sex==0){
                                tvGenderMyMaterial.setText("男");
                            }else{
                                tvGenderMyMaterial.setText("女");

                            }
                            if (TextUtils.isEmpty(bean.getData().getUser_email())){
                                tvEmail.setText("未绑定");
                            }else{
                                tvEmail.setText(bean.getData().getUser_email());
                            }

                            // An empty name leaves whatever text the view already had.
                            if (!TextUtils.isEmpty(name)) {
                                tvNameMyMaterial.setText(name);
                            }
                            tvUserMyMaterial.setText(phone);
                            if (TextUtils.isEmpty(idcard)){
                                tvIDCardMyMaterial.setText("未绑定");
                            }else{
                                tvIDCardMyMaterial.setText(idcard);
                            }

                            // Stored before the empty check, so a later load with no avatar also
                            // clears the URL that would be passed to the avatar screen.
                            imageUrl = user_avatar;
                            if (TextUtils.isEmpty(user_avatar)) {
                                ivAvatarMyMaterial.setImageResource(R.drawable.head_pat_def);
                            } else {
                                //顺带更新本地头像数据库
                                UserInfo userInfo = userInfoBaseManager.getUserInfo(Integer.valueOf(user_id));
                                if (userInfo==null){
                                    userInfoBaseManager.svaeUserInfo(Integer.parseInt(user_id),user_avatar,name);
                                }else{
                                    String savaUser_avatar = userInfo.getUser_avatar();
                                    if (!user_avatar.equals(savaUser_avatar)){
                                        userInfoBaseManager.svaeUserInfo(Integer.parseInt(user_id),user_avatar,name);
                                    }
                                }
                                // Loads through the application context with a placeholder while
                                // loading, an error image on failure, and rounded corners of
                                // radius 10 with no margin on all four corners.
                                Glide.with(App.getInstance())
                                        .load(user_avatar)
                                        .placeholder(R.drawable.head_pat_def)//图片加载出来前，显示的图片
                                        .bitmapTransform(new RoundedCornersTransformation(MyMaterialActivity2.this,
                                                10, 0, RoundedCornersTransformation.CornerType.ALL))
                                        .error(R.drawable.defaluttouxiang_icon)
                                        .crossFade()
                                        .into(ivAvatarMyMaterial);
                            }
                        }
                    }
                });
    }
    /**
     * Pairs with the registration in initView so events stop reaching a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any other message value is ignored; a match reruns the whole profile request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//MAIN:执行在UI线程
    public void onEventMainThread(PersonAvatar event) {
        //如果是103或102，重新加载资料
        if (event.getMsg() == 103|| event.getMsg() == 102) {
            initData();
        }

    }
    /**
     * Only the email row is routed here. The email extra is the shown text, which is the unbound
     * placeholder when the account has no email.
     */
    @OnClick(R.id.rl_email)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_email:
                Intent intent = new Intent(this,BandEmailActivity.class);
                String email = tvEmail.getText().toString();
                intent.putExtra("email",email);
                startActivity(intent);
                break;
        }
    }
}
