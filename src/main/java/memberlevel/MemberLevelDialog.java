package memberlevel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.drawable.ScalingUtils;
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
        return picture(inflater, data.imgur, this);
    }

    /** The picture at this address, whole at the window's width and its height by its ratio, tapped to the listener. */
    public static View picture(LayoutInflater inflater, String imgur, View.OnClickListener listener) {
        SimpleDraweeView image = new SimpleDraweeView(inflater.getContext());
        image.setAspectRatio(0.75f);
        image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        image.setImageURI(imgur);
        image.setOnClickListener(listener);
        // in a frame, whose child keeps its own layout (the dialog's content view is made to fill the window, and the
        // aspect ratio then gives the picture no height)
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return frame;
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
        GetTaskImgRes.Data data = (GetTaskImgRes.Data) requireArguments().getSerializable("data");
        if (data.tid > 0) TaskDetailActivity.start(requireActivity(), data.tid);
        dismiss();
    }
}
