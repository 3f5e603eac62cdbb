package com.elvelin.framework.play2earn.info;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.play2earn.main.ActEntryClickListener;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.repository.bean.response.PlayToEarnPerosonInfoResponse;
import com.elvelin.framework.util.UserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selberix.asdsellerapk.R;

/**
 * Dialog showing a strategy title image. Tapping the image runs the entry action for the profit
 * and then closes the dialog.
 */
public class StrategyDialogFragment extends BaseDialogFragment2 {
    @BindView(R.id.ivTitle) ImageView ivTitle;

    View dialogView;
    PlayToEarnPerosonInfoResponse.Profit profit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments created by newInstance. The value may still be null, and
        // bindTitleImage allows for that.
        profit = getArguments().getParcelable("DATA");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.trans_dialog);
        // Inflated without a parent because the dialog's content view becomes the parent.
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_strategy2,null);
        ButterKnife.bind(this,dialogView);
        bindTitleImage();
        dialog.setContentView(dialogView);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window only exists once the dialog has been created, so sizing is done here rather
        // than in onCreateDialog. The dialog is fixed at 80% of the screen in each direction.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp.height = (int) (dm.heightPixels * 0.8);
        lp.width = (int) (dm.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @OnClick(R.id.close)
    public void onClose() {
        dismiss();
    }

    public void bindTitleImage() {
        if (profit == null) return;
        ImageLoader.getInstance().displayImage(profit.title_img, ivTitle,ImageLoader2.buildOptions(0,0,0,0,true), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, final Bitmap loadedImage) {
                // Posted so ivTitle has been measured; getWidth() is 0 before layout.
                ivTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams lp = ivTitle.getLayoutParams();
                        // Scales the height to keep the aspect ratio at the view's width. Example:
                        // a 600x300 bitmap in a 480px-wide view gives a height of 240.
                        lp.height = (int) ((double)ivTitle.getWidth() * 1.0 / (double)loadedImage.getWidth() * (double)loadedImage.getHeight());
                        ivTitle.requestLayout();
                        ivTitle.setImageBitmap(loadedImage);
                    }
                });
            }
        });

        ivTitle.setOnClickListener(new View.OnClickListener() {

            // This uses the global user entity from UserUtils, not the presenter's one used by the
            // person info view.
            ActEntryClickListener clickListener = new ActEntryClickListener(getActivity(),profit,UserUtils.getUserEntity());

            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
                StrategyDialogFragment.this.dismiss();
            }
        });
    }

    public static StrategyDialogFragment newInstance(PlayToEarnPerosonInfoResponse.Profit profit){
        StrategyDialogFragment dialogFragment = new StrategyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA",profit);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }
}
