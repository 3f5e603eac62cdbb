package com.elvelin.framework.myself.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.google.zxing.WriterException;
import com.selberix.asdsellerapk.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyUserImgActivity extends SuperActivity implements View.OnClickListener {

    private ImageView userimg_erweima;
    private TextView userimg_txt;
    private String erwema;
    private TextView userimg_desc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myuser_img);
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();

        ActionBar.LayoutParams layoutp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View mTitleView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        mTitleView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(mTitleView, layoutp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) findViewById(R.id.actionbar_title)).setText("我的二维码");
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        initView();
        initEvent();
    }

    private void initEvent() {

    }

    private void initView() {
        UserEntity userEntity = UserUtils.getUser();
        userimg_erweima = (ImageView) findViewById(R.id.userimg_erweima);
        userimg_txt = (TextView) findViewById(R.id.userimg_txt);
        userimg_desc = (TextView) findViewById(R.id.userimg_desc);
        Intent intent = getIntent();
        // The QR content comes from the launching intent extra "erwema"; it is read before the
        // logo task runs because drawQrCode uses it.
        erwema = intent.getStringExtra("erwema");
        // The seller name is shown when present; otherwise the mobile number is shown.
        if(TextUtils.isEmpty(userEntity.getSeller_name())){
            userimg_txt.setText(userEntity.getMobile());
        }else{
            userimg_txt.setText(userEntity.getSeller_name());
        }
        MyUserImgActivity.LogoLoadTask logoLoadTask = new MyUserImgActivity.LogoLoadTask();
        // The logo is downloaded off the main thread, and the QR code is drawn only once the
        // download finishes or fails.
        logoLoadTask.execute(userEntity.getLogo_url());
        String seller_type = PrefsManager.getInstance().getSharedPreferences().getString("dt_seller_type",  "0");
        // Seller types 0 and 4 share one description. Any other type leaves the description text
        // unchanged.
        if(seller_type.equals("0") || seller_type.equals("4")){
            userimg_desc.setText(R.string.user_xb);
        } else if(seller_type.equals("1")) {
            userimg_desc.setText(R.string.user_sh);
        } else if(seller_type.equals("3")) {
            userimg_desc.setText(R.string.user_tg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    class LogoLoadTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            return downloadBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            drawQrCode(bitmap);
        }

        /**
         * Any failure while connecting, reading or decoding returns null, which drawQrCode
         * replaces with the bundled logo.
         */
        protected Bitmap downloadBitmap(String... url) {
            final int IO_BUFFER_SIZE = 1024;

            Bitmap bitmap = null;
            HttpURLConnection urlConnection = null;
            InputStream in = null;

            try {
                URL url2 = new URL(url[0]);
                LogUtil.log("------------->", "" + url2);
                urlConnection = (HttpURLConnection) url2.openConnection();
                urlConnection.connect();

                in = urlConnection.getInputStream();
                final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                byte[] bu = new byte[IO_BUFFER_SIZE];
                int len = -1;
                // The whole body is buffered before decoding because decodeByteArray needs the
                // complete image bytes.
                while ((len = in.read(bu)) != -1) {
                    dataStream.write(bu, 0, len);
                }

                byte[] data = dataStream.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                in.close();

                return bitmap;
            } catch (Exception e) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return bitmap;
        }

        protected void drawQrCode(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // A null bitmap from a failed download is swapped for the bundled logo, so the QR code
            // always gets a center image.
            if (null == bitmap) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
            }

            int bitmapWidth = bitmap.getWidth();
            int bitmaoHeight = bitmap.getHeight();
            int NEW_WIDTH = 40; // 缩放图片的尺寸(宽、高)
            int NEW_HEIGHT = 40;
            // The logo is scaled to 80x80 pixels, twice the 40 base size, whatever its aspect
            // ratio. A 200x100 source gives scales of 0.4 and 0.8.
            int newWidth = 2 * NEW_WIDTH;
            int newHeight = 2 * NEW_HEIGHT;
            float scaleWidth = ((float) newWidth / bitmapWidth);
            float scaleHeight = ((float) newHeight / bitmaoHeight);
            Matrix matrix = new Matrix();
            matrix.setScale(scaleWidth, scaleHeight);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmaoHeight, matrix, false);
            try {
                NetworkUtil.generateQrCode(newBitmap, erwema, userimg_erweima);
            } catch (WriterException e) {
                e.printStackTrace();
            } // 生成二维码图片
        }
    }
}
