/*
 * Gives fragments toast and progress-dialog helpers, and each helper does nothing once the
 * fragment has no activity. A single ProgressDialog is created on first use and reused after that.
 * onDestroyView dismisses it so that it doesn't outlive the view.
 */
package com.elvelin.framework.base;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base of elvelin's fragments: toasts and one progress dialog.
 */
public class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;

    public void showToast(String msg) {
        if (msg != null && getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getString needs an attached fragment, which is why the activity is checked before the text
     * is looked up.
     */
    public void showToast(int resId) {
        if (getActivity() != null) {
            showToast(getString(resId));
        }
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(int resId) {
        if (getActivity() != null) {
            showProgressDialog(getString(resId));
        }
    }

    public void showProgressDialog(String msg) {
        // It also skips when the activity is finishing, because a dialog shown on a closing window
        // can fail.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // The message is null when this comes from the no-argument overload, which shows the
        // dialog with no text.
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideProgressDialog();
        super.onDestroyView();
    }
}
