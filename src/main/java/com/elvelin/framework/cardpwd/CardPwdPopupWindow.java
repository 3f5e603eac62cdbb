package com.elvelin.framework.cardpwd;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelin.framework.cardpwd.adapter.CardPwdAdapter;
import com.elvelin.framework.cardpwd.entity.CardPwdEntity;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * 卡号卡密列表弹窗
 *
 */
public class CardPwdPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private CardPwdAdapter cardPwdAdapter;
    private LayoutInflater inflater;
    private LinearLayout footerView;
    private View viewhide;
    private LinearLayout linearmore;
    //为true时只显示一条
    private boolean is_more = true;
    private String url;

    /**
     * Fills the screen, takes focus and animates in from the bottom. The list arrives as the list
     * argument and is copied into the adapter's own list.
     */
    public CardPwdPopupWindow(Context context, List<CardPwdEntity> list, String url) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.url = url;
        View view = inflater.inflate(R.layout.activity_cardpwd, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.AnimBottomTranslateAlpha);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        ListView listView = (ListView) view.findViewById(R.id.cardpwd_list);
        LinearLayout linear_close = (LinearLayout) view.findViewById(R.id.linear_close);
        TextView startCardPwd = (TextView) view.findViewById(R.id.start_cardpwd);
        startCardPwd.setOnClickListener(this);
        linear_close.setOnClickListener(this);
        footerView = new LinearLayout(context);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        footerView.setOrientation(LinearLayout.VERTICAL);
        // The footer is not selectable. It holds the expand row, which is added only when the list
        // has at least one entry.
        listView.addFooterView(footerView, null, false);
        viewhide = LayoutInflater.from(context).inflate(R.layout.order_detail_more, null, false);
        // The adapter starts with is_more true, so only the first entry is listed at first.
        cardPwdAdapter = new CardPwdAdapter(context, is_more);
        listView.setAdapter(cardPwdAdapter);
        cardPwdAdapter.getList().clear();
        cardPwdAdapter.getList().addAll(list);
        cardPwdAdapter.notifyDataSetChanged();
        // is_more is still true here, so moreNum(1) always runs. The branch with 5 is reached only
        // if is_more starts out false.
        if (list.size() >= 1) {
            footerView.addView(viewhide);
            if (is_more) {
                moreNum(1, list, listView);
            } else {
                moreNum(5, list, listView);
            }
        }
    }

    private void moreNum(int i, final List<CardPwdEntity> list, final ListView listView) {

        linearmore = (LinearLayout) viewhide.findViewById(R.id.linearmore);
        TextView ordernum = (TextView) viewhide.findViewById(R.id.ordernum);
        ordernum.setVisibility(View.GONE);
        ImageView orderstyle = (ImageView) viewhide.findViewById(R.id.orderstyle);

        // Mode 1 is the collapsed view. The arrow is hidden for a single entry because there is
        // nothing more to show. The flag is set to false so the next click builds an adapter that
        // shows every entry.
        if (i == 1) {
            if (list.size() == 1) {
                orderstyle.setVisibility(View.GONE);
            } else {
                orderstyle.setVisibility(View.VISIBLE);
                orderstyle.setImageResource(R.drawable.p_up);
            }
            is_more = false;
        } else {
            is_more = true;
            orderstyle.setImageResource(R.drawable.p_down);
        }

        // A click removes the footer row and installs a new adapter built with the current flag,
        // refilled with the same entries. The row is not added back, so the toggle works only
        // once.
        linearmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footerView.removeView(viewhide);
                cardPwdAdapter = new CardPwdAdapter(context, is_more);
                listView.setAdapter(cardPwdAdapter);
                cardPwdAdapter.getList().clear();
                cardPwdAdapter.getList().addAll(list);
                cardPwdAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_close:
                dismiss();
                break;
            case R.id.start_cardpwd: {
                // Opens the web page for the url given at construction. That value is passed
                // through unchanged.
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url));
                break;
            }
        }
    }
}
