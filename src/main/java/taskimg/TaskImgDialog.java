package taskimg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.selberix.asdsellerapk.main.GetTaskImgResponse;
import com.selberix.asdsellerapk.task.detail.TaskDetailActivity;

import memberlevel.MemberLevelDialog;

/**
 * Shows a task's picture (arguments: "data", the task image data); a tap opens the task and closes
 * the dialog.
 */
public class TaskImgDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GetTaskImgResponse.TaskImgData data = (GetTaskImgResponse.TaskImgData) requireArguments().getSerializable("data");
        return MemberLevelDialog.picture(inflater, data.imgur, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // a dialog's window wraps its content, and a picture not loaded has no size: the window takes the screen's
        // width, the picture that width, its height by its aspect ratio, and the loaded picture fits in whole
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View view) {
        GetTaskImgResponse.TaskImgData data = (GetTaskImgResponse.TaskImgData) requireArguments().getSerializable("data");
        try {
            TaskDetailActivity.start(requireActivity(), Long.parseLong(data.tid));
        } catch (NumberFormatException e) {
            e.toString();
        }
        dismiss();
    }
}
