package com.elvelin.framework.shareearn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.shareearn.response.ShareMainPopuWindowResponse;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.web.WebViewActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selberix.asdsellerapk.R;

public class ShareMainPopupWindow extends PopupWindow {

    private OnDismissListener onDismissListener;

    /**
     * Full-screen popup that shows the entity's image. The image is sized and the close button is
     * made visible only after the bitmap has loaded.
     */
    public ShareMainPopupWindow(final Context context, final ShareMainPopuWindowResponse.ShareMainPopuWindowEntity entity){


        super(context);
        LayoutInflater inlater= LayoutInflater.from(context);
        final View mMenuView = inlater.inflate(R.layout.popup_home_img, null);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set because PopupWindow relies on one for outside-touch and
        // back-key dismissal on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        final int screenHeight = NetworkUtil.getScreenSize()[1];
        //取控件mMenuView
        //获取关闭按钮的id
        final ImageView close = (ImageView)mMenuView.findViewById(R.id.close);
        //显示自定义弹窗的图片
        final ImageView tempImg = (ImageView) mMenuView.findViewById(R.id.img_temp);
        final RoundedImageView img= (RoundedImageView) mMenuView.findViewById(R.id.img);
        ImageLoader.getInstance().displayImage(entity.getin_image_url, tempImg, ImageLoader2.createOptions(R.drawable.transparent, 0), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    int width = (int) (NetworkUtil.getScreenWidth() * 290 / 1.f);
                    // The height keeps the bitmap's aspect ratio. For example, a 400x200 bitmap at
                    // width w gets height w/2.
                    int height = (int) (width * (float) bitmap.getHeight() / bitmap.getWidth());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    // The top margin is 0.8 of half the free vertical space. For example, a screen
                    // height of 2000 and an image height of 1000 give 400, so the image sits
                    // slightly above centre.
                    layoutParams.setMargins(0, (int) (((screenHeight - height) * 0.8) / 2), 0, 0);
                    img.setLayoutParams(layoutParams);
                    img.setImageDrawable(new BitmapDrawable(bitmap));
                    close.setVisibility(View.VISIBLE);
                }
            }
        });

        //自定义弹窗的点击事件
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果is_link为1则进行跳转
                if (entity.is_link == 1){
                    context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", entity.explain_url));
                    dismiss();
                }

            }
        });

        //关闭按钮的点击事件
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Notifies the listener with opt before closing. The no-argument dismiss() used by the image
     * and close buttons does not reach this listener.
     */
    public void dismiss(String opt) {
        if(null != onDismissListener)
            onDismissListener.onDismiss(opt);
        super.dismiss();
    }

    public void setOnDismissListener(OnDismissListener listener){
        this.onDismissListener = listener;
    }

    /**
     * Receives the opt string passed to dismiss(String).
     */
    public interface OnDismissListener{
        public abstract void onDismiss(String opt);
    }
}
