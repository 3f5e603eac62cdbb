package com.elvelin.framework.stage_apply;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows stacked cards; tapping a card moves it to the front, and the others fan out below by top
 * margin.
 */
public class CodesActivity extends AppCompatActivity {
    public static final String BASE_URL = "http://www.shop.example/download.html";
    @BindView(R.id.content)
    ViewGroup content;

    CodesViewModel vm;
    List<View> views;
    /**
     * These hold pixel values from dp2px, and translate uses their sum directly as pixels.
     */
    int pxOfBasedp, pxOfPaddingDp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.selberix.asdsellerapk.R.layout.activity_stage_apply);
        ButterKnife.bind(this);
        initData();
        vm = ViewModelProviders.of(this).get(CodesViewModel.class);
        // Each non-null card list rebuilds every card view from scratch.
        vm.getCards().observe(this, new Observer<List<CardItem>>() {
            @Override
            public void onChanged(@Nullable List<CardItem> cardItems) {
                if (cardItems == null) return;
                initView(cardItems);
            }
        });
        vm.getMessageEvent().observe(this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(@Nullable MessageEvent event) {
                // 类型 2：以提示框显示消息内容
                if (event != null && event.type == 2) {
                    if (event.data instanceof Integer) {
                        ToastUtils.show((int) event.data);
                    } else if (event.data instanceof String) {
                        ToastUtils.show((String) event.data);
                    }
                }
            }
        });
    }

    private void initData() {
        pxOfBasedp = DensityUtils.dp2px(this, 10);
        pxOfPaddingDp = DensityUtils.dp2px(this, 30);
    }

    private void initView(List<CardItem> cards) {
        LayoutInflater layoutInflater = getLayoutInflater();
        views = new ArrayList<>(cards.size());
        for (CardItem item : cards) {
            View root = layoutInflater.inflate(com.selberix.asdsellerapk.R.layout.card_stage_apply, content, false);
            View layout = root.findViewById(com.selberix.asdsellerapk.R.id.layout);
            ImageView img = root.findViewById(com.selberix.asdsellerapk.R.id.img);
            TextView name = root.findViewById(com.selberix.asdsellerapk.R.id.name);
            SimpleDraweeView code = root.findViewById(com.selberix.asdsellerapk.R.id.code);
            // info is found through a different R class than the other views in this card.
            TextView info = root.findViewById(butterknife.R.id.info);
            layout.setBackgroundResource(item.backgroundRes);
            img.setImageResource(item.iconRes);
            code.setImageURI(item.imageUri);
            name.setText(item.name);
            info.setText(item.info);
            views.add(root);
        }
        for (View v : views) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    translate(v);
                }
            });
        }
        // After a short delay the last card is sent through translate, so the first layout pass
        // runs the stacking animation.
        if (views.size() > 0) {
            final View last = views.get(views.size() - 1);
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    translate(last);
                }
            }, 200);
        }
    }

    @OnClick(com.selberix.asdsellerapk.R.id.close)
    public void close(){
        finish();
    }

    @OnClick(com.selberix.asdsellerapk.R.id.help)
    public void help(){
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url","https://wx.shop.example/h5/orangePayIntro/"));
    }


    /**
     * Moves v to the end of the list and re-adds all views in that order, so later children draw
     * on top and v ends up frontmost. Each card's pending animation, kept in its tag, is cancelled
     * before a new one starts from the current margin, so rapid taps do not fight. Target margin
     * for index i is base + padding*i in pixels; e.g. with base 10 px and padding 30 px, index 2
     * aims at 70 px.
     */
    public void translate(final View v) {
        views.remove(v);
        views.add(v);
        content.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final View item = views.get(i);
            Object object = item.getTag();
            if (object instanceof ValueAnimator) {
                ValueAnimator oldAnimator = (ValueAnimator) object;
                oldAnimator.cancel();
            }
            content.addView(item);
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
            ValueAnimator valueAnimator = ValueAnimator.ofInt(lp.topMargin, pxOfBasedp + pxOfPaddingDp * i).setDuration(200);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    lp.topMargin = (int) animation.getAnimatedValue();
                    item.setLayoutParams(lp);
                }
            });
            valueAnimator.start();
            item.setTag(valueAnimator);
        }
    }

    /**
     * 卡片
     */
    public static class CardItem {
        int backgroundRes, iconRes;
        String name, imageUri, info;

        public CardItem(int backgroundRes, int iconRes, String name, String imageUri, String info) {
            this.backgroundRes = backgroundRes;
            this.iconRes = iconRes;
            this.name = name;
            this.imageUri = imageUri;
            this.info = info;
        }
    }
}
