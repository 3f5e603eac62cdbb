package app.daltelio.upload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.task.detail.TaskDetailActivity;
import com.selberix.asdsellerapk.widget.TitleBar4Dialog;

import androidx.fragment.app.DialogFragment;
import listeners.TitleBarListener;

/**
 * Lets the user pick one of two upload ways and hands the choice to the task detail screen.
 */
public class UploadWayDialog extends DialogFragment implements View.OnClickListener {

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.upload_way_dialog, container, false);
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.tab1).setOnClickListener(this);
        view.findViewById(R.id.tab2).setOnClickListener(this);

        TitleBar4Dialog titleBar = (TitleBar4Dialog) view.findViewById(R.id.titleBar);
        titleBar.setTitle(R.string.select_upload_way);
        titleBar.setListner(new TitleBarListener(this, 6));
    }

    @Override public void onClick(View view) {
        // The host must be a TaskDetailActivity, or the cast below throws.
        TaskDetailActivity host = (TaskDetailActivity) getActivity();
        // The first tab means true; any other clicked view means false.
        boolean first = view.getId() == R.id.tab1;
        host.openUploadActivity(first);
        // Closes the dialog once the choice is passed on.
        dismiss();
    }
}
