package ck.gz.shopnc.java.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. The first onCreateView of a view's life inflates getLayoutId()
 * into {@link #view}, binds the ButterKnife fields to it and calls initView(). Subclasses call
 * super.onCreateView more than once (bind to the first result, return the second), so every call
 * until onDestroyView returns that same root. fShow/fHide are called by the host when it shows or
 * hides the fragment.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The root of the fragment's layout; null while the fragment has no view.
     */
    protected View view;

    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    public abstract void fShow();

    public abstract void fHide();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoadingDialog();
        loadingDialog = null;
        // The next onCreateView inflates a fresh layout and runs initView again.
        view = null;
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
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
}
