package com.elvelin.framework.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelin.framework.activity.ImageDetailActivity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.vip.adapter.WwqAdapter;
import com.elvelin.framework.vip.entity.WwqEntity;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;

/**
 * A full-screen popup that shows a text description and an image grid, with actions to copy the
 * text or download the images.
 */
public class WwqPopupWindow extends PopupWindow {
    public WwqPopupWindow(final Context context, final WwqEntity entity) {
        super(context);
        final View layout = LayoutInflater.from(context).inflate(R.layout.popup_vip, null);
        setContentView(layout);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.AnimBottomTranslateAlpha);
        // A non-null background lets outside touches and the back key dismiss the popup on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());

        layout.findViewById(R.id.empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) layout.findViewById(R.id.title)).setText(R.string.my_shop_wwq);
        ((ImageView) layout.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) layout.findViewById(R.id.desc)).setText(entity.TEXT_DESCRIPTION);
        GridView gridView = layout.findViewById(R.id.gridview);
        // A transparent selector hides the grid's default highlight when an item is pressed.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the full image list at the tapped position.
                context.startActivity(new Intent(context, ImageDetailActivity.class).putExtra("list", (Serializable) entity.IMG_LIST).putExtra("position", i));
            }
        });
        final WwqAdapter adapter = new WwqAdapter(context, entity.IMG_LIST);
        adapter.setOnFinishListener(new WwqAdapter.OnFinishListener() {
            @Override
            public void onFinish() {
                // The download button stays hidden until the adapter reports it has finished.
                layout.findViewById(R.id.download).setVisibility(View.VISIBLE);
            }
        });
        gridView.setAdapter(adapter);

        layout.findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the context to be an Activity; VipWebActivity passes itself.
                PriceFormatter.copyText((Activity) context, entity.TEXT_DESCRIPTION);
                dismiss();
            }
        });
        layout.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package is set so the broadcast reaches the not-exported receiver in
                // VipWebActivity. It sends the adapter's list rather than entity.IMG_LIST.
                context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_VIP_WWQ_DOWNLOAD").setPackage(context.getPackageName()).putExtra("list", (Serializable) adapter.getList()));
                dismiss();
            }
        });
    }
}
