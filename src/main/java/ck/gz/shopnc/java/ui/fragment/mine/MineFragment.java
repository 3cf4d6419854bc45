/*
 * Shows the user's "mine" page: the fragment_mine layout is bound through ButterKnife, the title
 * is set to the my string, and each tapped row opens its own activity. Binding happens in
 * onCreateView and is released in onDestroyView through the stored Unbinder, so the bound view
 * fields are usable only between those two calls. No profile data is loaded here, so the name,
 * phone and balance views keep whatever the layout gives them.
 */
package ck.gz.shopnc.java.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.BaseFragment;
import ck.gz.shopnc.java.ui.activity.chat.EMRActivity;
import ck.gz.shopnc.java.ui.activity.mine.BalanceActivity;
import ck.gz.shopnc.java.ui.activity.mine.BillActivity;
import ck.gz.shopnc.java.ui.activity.mine.IndentActivity;
import ck.gz.shopnc.java.ui.activity.mine.MyDiaryActivity;
import ck.gz.shopnc.java.ui.activity.mine.MyMaterialActivity2;
import ck.gz.shopnc.java.ui.activity.mine.SettingActivity;

public class MineFragment extends BaseFragment{

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to release the
     * bindings; it is null until onCreateView runs.
     */
    Unbinder unbinder;
    @BindView(R.id.tvUsernameMine)
    TextView tvUsername;
    @BindView(R.id.tvPhoneMine)
    TextView tvPhoneNum;
    @BindView(R.id.tvBalanceMine)
    TextView tvBalance;
    @BindView(R.id.tvCommonTitle)
    TextView tvCommon;

    @BindView(R.id.llUserMine)
    LinearLayout llUserMine;
    @BindView(R.id.llNoticeMine)
    LinearLayout llNoticeMine;
    @BindView(R.id.llIntergralMine)
    LinearLayout llIntergralMine;
    @BindView(R.id.llRecommentMine)
    LinearLayout llRecommentMine;
    @BindView(R.id.llCommentMine)
    LinearLayout llCommentMine;
    @BindView(R.id.llEMSMine)
    LinearLayout llEMSMine;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.ivLoginMine)
    ImageView ivLogin;
    @BindView(R.id.circleMine)
    ImageView ivAvatar;

    @Override
    protected void initView() {
        tvCommon.setText(R.string.my);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view the base class returns, so every @BindView field is looked up
        // inside that root view.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound views and their click listeners, so nothing may touch those
        // fields after this point.
        unbinder.unbind();
    }


    @Override
    public void fShow() {

    }

    @Override
    public void fHide() {

    }

    /**
     * One handler serves six rows, and the view id picks the destination; for example, tapping
     * llNoticeMine opens IndentActivity and llCommentMine opens BillActivity. llUserMine is bound
     * but not listed, so tapping it does nothing here.
     */
    @OnClick({R.id.llCommentMine, R.id.llEMSMine, R.id.llIntergralMine, R.id.llNoticeMine, R.id.llRecommentMine, R.id.llSetting})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.llNoticeMine:
                startActivity(new Intent(getActivity(), IndentActivity.class));
                break;
            case R.id.llIntergralMine:
                startActivity(new Intent(getActivity(), BalanceActivity.class));
                break;
            case R.id.llRecommentMine:
                startActivity(new Intent(getActivity(), MyDiaryActivity.class));
                break;
            case R.id.llCommentMine:
                startActivity(new Intent(getActivity(), BillActivity.class));
                break;
            case R.id.llEMSMine:
                // banner is fixed at 1, so EMRActivity receives the extra "banner" with value 1.
                int banner = 1;
                if(banner == 1) {
                    intent = new Intent(getActivity(), EMRActivity.class);
                    intent.putExtra("banner", 1);
                }else{
                    intent = new Intent(getActivity(), EMRActivity.class);
                    intent.putExtra("banner", 2);
                };
                startActivity(intent);
                break;
            case R.id.llSetting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    /**
     * Bound by a raw resource id rather than an R constant; a tap on that view opens
     * MyMaterialActivity2.
     */
    @OnClick(2131231047)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), MyMaterialActivity2.class));

    }
}
