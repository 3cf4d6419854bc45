/*
 * Inflates fragment_treatment and binds its RecyclerView but gives it no adapter or data;
 * initView, fShow and fHide do nothing, and subclasses inherit this unchanged.
 */
package ck.gz.shopnc.java.ui.fragment.chat;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.base.BaseFragment;

/**
 * 治疗中的列表页（未被使用，只有列表控件）
 */
public class GoInTreatmentFragment extends BaseFragment {

    @BindView(R.id.recycleTabView)
    RecyclerView rlTabView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_treatment;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void fShow() {
    }

    @Override
    public void fHide() {
    }
}
