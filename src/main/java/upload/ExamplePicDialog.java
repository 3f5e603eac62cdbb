package upload;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.nativecode.DigestAndViewHelper;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.widget.TitleBar4Dialog;

import listeners.TitleBarListener;

// Dialog that shows a sample picture
public class ExamplePicDialog extends DialogFragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.example_pic_dialog, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Color 0 is fully transparent, so only the inflated layout shows and the dialog window
        // draws no default background.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TitleBar4Dialog titleBar = (TitleBar4Dialog) view.findViewById(R.id.titleBar);
        titleBar.setTitle(R.string.example_pic);
        // The dialog passes itself to the listener; the 12 is a mode value handed through as it
        // stands.
        titleBar.setListner(new TitleBarListener(this, 12));
        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.img);
        // This width is read but unused, so changing the image size in the layout has no effect on
        // the URL loaded below.
        int width = image.getLayoutParams().width;
        DigestAndViewHelper.showImage(image, "https://images.example/imgs/imei_sample.jpg");
    }

    @Override
    public void onStart() {
        super.onStart();
        // a dialog's window wraps its content, and a picture not loaded has no size: the window takes the screen's
        // width, the picture that width, its height by its aspect ratio, and the loaded picture fits in whole
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
