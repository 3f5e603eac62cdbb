package com.elvelin.framework.myself.guide.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvelin.framework.myself.guide.entry.WeixinPublicEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Full-screen popup that offers to open WeChat, either after copying the keywords to the clipboard
 * or after fetching an image from the entity's URL.
 */
public class NewWXPopupWindow extends PopupWindow {
    private OnDismissListener onDismissListener;
    private Context context;

    public NewWXPopupWindow(final Context context, final WeixinPublicEntity entity, String copytoast) {
        super(context);
        this.context = context;
        init(context, entity, copytoast, true);
    }

    public NewWXPopupWindow(final Context context, final WeixinPublicEntity entity, String copytoast, boolean isshow) {
        super(context);
        this.context = context;
        init(context, entity, copytoast, isshow);
    }

    private void init(final Context context, final WeixinPublicEntity entity, String copytoast, final boolean isshow) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_wx_gzh, null);
        setContentView(view);
        // The popup spans the whole window, and a tap on the root
        // layout dismisses it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background drawable is what lets the popup close on an outside touch or back
        // press.
        setBackgroundDrawable(new BitmapDrawable());
        RelativeLayout linear_gzh = (RelativeLayout) view.findViewById(R.id.linear_gzh);
        LinearLayout linear_download = (LinearLayout) view.findViewById(R.id.linear_download);
        LinearLayout linear_keywords = (LinearLayout) view.findViewById(R.id.linear_keywords);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView copytoast_t = (TextView) view.findViewById(R.id.copytoast);
        // The isshow flag selects which of the two format strings receives the keywords; both
        // constructors lead here.
        content.setText(String.format(context.getString(isshow ? R.string.wx_gzh : R.string.wx_gzh1), entity.weixin_keywords));
        copytoast_t.setText(copytoast);
        // With no URL there is nothing to download, so that option is hidden entirely.
        linear_download.setVisibility(TextUtils.isEmpty(entity.weixin_url) ? View.GONE : View.VISIBLE);
        linear_gzh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        linear_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat is launched before the download starts, so the task finishes while the
                // popup is already dismissed.
                openWX();
                new DownloadBitmapTask().execute(new String[]{entity.weixin_url});
            }
        });
        linear_keywords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWX();
                // The cast requires the context to be an Activity; any other context throws here.
                PriceFormatter.copyToClipboard((Activity) context, entity.weixin_keywords);
            }
        });
    }

    /**
     * Starts WeChat's launcher activity by its explicit component name. NEW_TASK lets a
     * non-Activity context start it. If WeChat is not installed, startActivity throws before
     * dismiss runs.
     */
    private void openWX() {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        context.startActivity(intent);
        dismiss();
    }

    /**
     * Downloads the image off the main thread, then saves it on the main thread. The result is
     * null when anything fails.
     */
    class DownloadBitmapTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadBitmap((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            saveBitmap((Bitmap) result);
        }

        protected Bitmap downloadBitmap(String... params) {
            Bitmap bitmap = null;
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                // Only the first URL is used. Any network or decode failure is caught and leaves
                // the bitmap null.
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                is = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                byte[] temp = bos.toByteArray();
                // decodeByteArray returns null for bytes it cannot decode, such as an HTML error
                // page.
                bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return bitmap;
        }

        protected void saveBitmap(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // This path is used only to build the success message; the file itself is written by
            // NetworkUtil.saveBitmap.
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            try {
                NetworkUtil.saveBitmap(context, bitmap);
                // The message is posted only if saveBitmap does not throw, and it always names the
                // file yng.jpg.
                MaisidiApplication.getInstance().handler.obtainMessage(0, "保存成功" + path + File.separator + "yng.jpg").sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        // The custom listener is notified before the base dismiss, on every path that closes the
        // popup, including openWX.
        if (onDismissListener != null)
            onDismissListener.onDismiss();
        super.dismiss();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

}
