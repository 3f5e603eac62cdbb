package com.elvelin.framework.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvelin.framework.activity.entity.MainPageV2Entity;
import com.elvelin.framework.activity.entity.StageV2Entity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

/**
 * Opens what the jump fields of a page entry choose, as the theme street's banners do:
 * jump_type -1 shows jump_value as a message; 0 opens the detail of the goods whose id is
 * jump_value (CommonTask.showGoodModel); 9 and 10 open the web page jump_value; 11 opens it too,
 * but a tourist is sent to the login first. Any other type does nothing.
 */
public class JumpClickListener implements View.OnClickListener {
    public static final int TYPE_MESSAGE = -1;
    public static final int TYPE_GOODS = 0;
    public static final int TYPE_WEB = 9;
    public static final int TYPE_WEB_2 = 10;
    public static final int TYPE_WEB_LOGIN = 11;

    protected final SuperActivity activity;
    private final int jumpType;
    private final String jumpValue;
    private final String title;

    public JumpClickListener(SuperActivity activity, StageV2Entity entity) {
        this(activity, entity.jump_type, entity.jump_value, entity.title);
    }

    public JumpClickListener(SuperActivity activity, MainPageV2Entity.MainPageV2GoodsEntity entity) {
        this(activity, entity.jump_type, entity.jump_value, entity.title);
    }

    protected JumpClickListener(SuperActivity activity, int jumpType, String jumpValue, String title) {
        this.activity = activity;
        this.jumpType = jumpType;
        this.jumpValue = jumpValue;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        switch (jumpType) {
            case TYPE_MESSAGE:
                ToastUtils.show(jumpValue);
                break;
            case TYPE_GOODS:
                new CommonTask(activity).showGoodModel(jumpValue);
                break;
            case TYPE_WEB_LOGIN:
                if (TouristChecker.isTourist()) {
                    activity.startActivity(new Intent(activity, WXEntryActivity.class).putExtra("isTourist", true));
                    break;
                }
                // a seller opens the page like the other web types
            case TYPE_WEB:
            case TYPE_WEB_2:
                if (!TextUtils.isEmpty(jumpValue)) {
                    activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", jumpValue).putExtra("title", title));
                }
                break;
            default:
                break;
        }
    }
}
