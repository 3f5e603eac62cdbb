package com.elvelin.framework.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.NetworkUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Image popup sized from the given width and height scaled by screen scale; listeners are set by
 * setters and are not restored on re-creation.
 */
public class ImageDialogFragment extends BaseDialogFragment2 {

    private OnClickListener clickListener;
    private OnCloseListener closeListener;

    public static ImageDialogFragment newInstance(String url, int width, int height) {

        Bundle args = new Bundle();

        args.putString("url", url);
        args.putInt("width", width);
        args.putInt("height", height);

        ImageDialogFragment dialogFragment = new ImageDialogFragment();
        dialogFragment.setArguments(args);

        return dialogFragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent);

        // Inflated without a parent, so root layout parameters from the layout file are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_dialog_image, null);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        String url = getArguments().getString("url");
        int width = getArguments().getInt("width");
        int height = getArguments().getInt("height");

        SimpleDraweeView sdv = view.findViewById(com.yalantis.ucrop.R.id.image);

        // Size is width and height times screen scale; for example 300 by 400 at scale 2 gives 600
        // by 800 pixels.
        sdv.setLayoutParams(new RelativeLayout.LayoutParams((int) (width * NetworkUtil.getScreenScale()), (int) (height * NetworkUtil.getScreenScale())));

        sdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
                // Both image and close clicks call their listener first and then dismiss.
                dismiss();
            }
        });

        ImageLoader2.loadImage(sdv, url);

        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                dismiss();
            }
        });

    }

    public void setOnImageClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public static interface OnClickListener {
        void onClick();
    }

    public static interface OnCloseListener {
        void onClose();
    }

}
