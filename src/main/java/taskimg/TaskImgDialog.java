package taskimg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.main.GetTaskImgResponse;
import com.selberix.asdsellerapk.task.detail.TaskDetailActivity;

/**
 * Shows a task's picture (arguments: "data", the task image data); a tap opens the task and closes
 * the dialog.
 */
public class TaskImgDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GetTaskImgResponse.TaskImgData data = (GetTaskImgResponse.TaskImgData) requireArguments().getSerializable("data");
        SimpleDraweeView image = new SimpleDraweeView(inflater.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setAspectRatio(0.75f);
        image.setImageURI(data.imgur);
        image.setOnClickListener(this);
        return image;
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
