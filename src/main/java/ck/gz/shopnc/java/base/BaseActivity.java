package ck.gz.shopnc.java.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate sets the layout that getView() names, binds the ButterKnife
 * fields and listeners, and then calls initView(), so initView can use the bound views. A
 * subclass that binds again after super.onCreate only replaces the same bindings.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;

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

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog is not showing, so every response path may call it.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissIfShowing();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog left open would leak this activity's window.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
