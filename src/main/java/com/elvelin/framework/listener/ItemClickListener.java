package com.elvelin.framework.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvelin.framework.http.response.entity.MainPageEntity;
import com.elvelin.framework.web.WebViewActivity;

/**
 * A tap on an item of a home, square or shop page (banner, entrance, theme, goods): an item that
 * names a page (MainPageEntity.url) opens it in the web view.
 */
public class ItemClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Object item;

    public ItemClickListener(Activity activity, Object item) {
        this.activity = activity;
        this.item = item;
    }

    /** An item of a square section: the section makes no difference to where the item leads. */
    public ItemClickListener(Activity activity, Object item, Object section) {
        this(activity, item);
    }

    @Override
    public void onClick(View v) {
        if (!(item instanceof MainPageEntity) || TextUtils.isEmpty(((MainPageEntity) item).url)) {
            return;
        }
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", ((MainPageEntity) item).url));
    }
}
