package com.selberix.asdsellerapk.task.old_version;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.selberix.asdsellerapk.R;

/**
 * Dialog fragment with cancel and confirm buttons, both wired in onViewCreated.
 */
public class TaskFinishDialogFragment extends DialogFragment {
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requests a window without a title before the layout is inflated.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_dialog_seller_task_finish, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Listeners are attached only after the view exists, so both ids must be present in the
        // layout.
        view.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
        view.findViewById(R.id.confirm).setOnClickListener(new ConfirmClickListener(this));
    }

}
