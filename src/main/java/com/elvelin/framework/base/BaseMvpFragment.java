package com.elvelin.framework.base;

/**
 * Base of the fragments that are the view of a presenter (BaseView); the presenter hands itself
 * to setPresenter. Loading shows the progress dialog unless a subclass shows it otherwise.
 */
public abstract class BaseMvpFragment extends BaseFragment {

    public void showLoading(int type) {
        showProgressDialog();
    }

    public void stopLoading(int type) {
        hideProgressDialog();
    }

    public void showMsg(String msg) {
        showToast(msg);
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }
}
