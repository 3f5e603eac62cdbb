/*
 * Builds a three-item list from the arguments stored by newInstance and acts on the tapped
 * position: copy the url to the clipboard, or share to a WeChat chat or the timeline. With no
 * images the share goes through ShareHelper. A non-empty image list is instead sent as the first
 * image's bitmap through the WeChat open SDK. Every dismissal sends a broadcast limited to this
 * app's package for the screen behind.
 */
package com.elvelin.framework.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.elvelin.framework.pickshopping.util.ShareHelper;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.ToastUtils;
import com.selberix.asdsellerapk.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * The share panel: a link (title, text, picture) or saved images, to a WeChat chat or the
 * WeChat moments, or the link copied. Closing it tells the screen behind to drop its blur.
 */
public class ShareDialogFragment extends DialogFragment {

    /**
     * The thumbnail's edge in pixels: the image is scaled to 120 by 120 whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 120;

    public static ShareDialogFragment newInstance(int type, String imgUrl, String url, String title, String content,
                                                  String flag) {
        // Passes mode 0 and null images, so shareToWeChat takes the link path for fragments made
        // here.
        return newInstance(type, 0, imgUrl, url, title, content, null);
    }

    /** With images (e.g. a generated poster) that are shared instead of the link. */
    public static ShareDialogFragment newInstance(int type, int mode, String imgUrl, String url, String title,
                                                  String content, ArrayList<Uri> images) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("mode", mode);
        args.putString("imgUrl", imgUrl);
        args.putString("url", url);
        args.putString("title", title);
        args.putString("content", content);
        // A null list is stored as is; shareToWeChat treats null and empty alike.
        args.putParcelableArrayList("images", images);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setItems(new String[]{"微信好友", "微信朋友圈", "复制链接"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positions follow the items array: 2 copies the link, 0 maps to
                        // WXSceneSession and 1 to WXSceneTimeline.
                        if (which == 2) {
                            copyLink();
                        } else {
                            shareToWeChat(which == 0 ? SendMessageToWX.Req.WXSceneSession
                                    : SendMessageToWX.Req.WXSceneTimeline);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // getContext is null once the fragment is detached, and the broadcast is then skipped.
        // setPackage limits delivery to this app's own receivers.
        Context context = getContext();
        if (context != null) {
            context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE")
                    .setPackage(context.getPackageName()));
        }
    }

    private void copyLink() {
        Context context = requireContext().getApplicationContext();
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null. In that case nothing is copied and no toast appears.
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("link", requireArguments().getString("url")));
            ToastUtils.show("复制成功");
        }
    }

    private void shareToWeChat(final int scene) {
        Bundle args = requireArguments();
        IWXAPI api = WXAPIFactory.createWXAPI(requireContext().getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        ArrayList<Uri> images = args.getParcelableArrayList("images");
        // On the link path, ShareHelper gets the link fields and type and performs the share for
        // the chosen scene. The install check below applies only to the image path.
        if (images == null || images.isEmpty()) {
            new ShareHelper(requireActivity(), args.getString("imgUrl"), api, args.getString("url"), args.getString("title"),
                    args.getString("content"), args.getInt("type"), "").share(scene);
            return;
        }
        if (!AppInstallChecker.isInstalled("com.tencent.mm")) {
            ToastUtils.show(R.string.noweixin);
            return;
        }
        // Only the first image is shared, and its Uri path is read as a file path. A failed decode
        // returns null and ends the share without any message.
        Bitmap image = BitmapFactory.decodeFile(images.get(0).getPath());
        if (image == null) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(image));
        // The thumbnail is scaled with filtering, then converted to bytes for thumbData.
        message.thumbData = DensityUtils.bitmapToBytes(Bitmap.createScaledBitmap(image, THUMB_SIZE, THUMB_SIZE, true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds makes the transaction tag differ between requests.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
