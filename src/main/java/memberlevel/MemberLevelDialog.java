package memberlevel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.task.detail.TaskDetailActivity;
import com.selberix.asdsellerapk.v3.main.GetTaskImgRes;

/**
 * Shows a picture (arguments: "data", its address and, for a task's advert, the task id): the
 * member levels' description or the advert of the day. A tap on an advert opens its task; any tap
 * closes the dialog.
 */
public class MemberLevelDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GetTaskImgRes.Data data = (GetTaskImgRes.Data) requireArguments().getSerializable("data");
        SimpleDraweeView image = new SimpleDraweeView(inflater.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setAspectRatio(0.75f);
        image.setImageURI(data.imgur);
        image.setOnClickListener(this);
        return image;
    }

    @Override
    public void onClick(View view) {
        GetTaskImgRes.Data data = (GetTaskImgRes.Data) requireArguments().getSerializable("data");
        if (data.tid > 0) TaskDetailActivity.start(requireActivity(), data.tid);
        dismiss();
    }
}
