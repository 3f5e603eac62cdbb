package upload;

import android.view.View;

import com.selberix.asdsellerapk.sale_upload.SalesUploadActivity;

// Click listener: shows the "example pic" dialog
public final class ExamplePicClick implements View.OnClickListener {
    public final SalesUploadActivity activity;

    public ExamplePicClick(SalesUploadActivity salesUploadActivity) {
        this.activity = salesUploadActivity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is attached through the activity's fragment manager, with the class name used
        // as the tag.
        new ExamplePicDialog().show(activity.getSupportFragmentManager(), ExamplePicDialog.class.getName());
    }
}
