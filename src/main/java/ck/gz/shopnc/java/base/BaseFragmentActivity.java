package ck.gz.shopnc.java.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * BaseActivity's contract on a plain support FragmentActivity: onCreate sets the layout that
 * getView() names, binds the ButterKnife fields and listeners, and then calls initView().
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * The layout resource of this screen.
     */
    public abstract int getView();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getView());
        ButterKnife.bind(this);
        initView();
    }

    public void finishActivity() {
        finish();
    }
}
