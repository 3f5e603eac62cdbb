package com.elvelin.framework.shareearn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvelin.framework.activity.ImageDetailActivity;
import com.elvelin.framework.util.ClipboardUtil;
import com.elvelin.framework.vip.adapter.WwqAdapter;
import com.elvelin.framework.vip.entity.WwqEntity;
import com.elvelin.framework.widget.FixedGridView;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;

/**
 * Bottom share sheet for a WwqEntity, with share targets, share text, an image grid, and copy and
 * download actions.
 */
public class WeaponPopupWindow extends PopupWindow{

	private RelativeLayout popupWindow;
	private View mMenuView;

	@SuppressLint("InflateParams")
	public WeaponPopupWindow(final Context context, WwqEntity entity, OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.shareearn_share_weapon, null);
		popupWindow=(RelativeLayout) mMenuView.findViewById(R.id.linear_weapon);
		LinearLayout weixin=(LinearLayout) mMenuView.findViewById(R.id.weixin);
		LinearLayout weixinfriend=(LinearLayout) mMenuView.findViewById(R.id.weixinfriend);
		LinearLayout qq=(LinearLayout) mMenuView.findViewById(R.id.qq);
		LinearLayout qzoneshare=(LinearLayout) mMenuView.findViewById(R.id.qzoneshare);
		TextView txt=(TextView) mMenuView.findViewById(R.id.profit_sharetxt);
		LinearLayout xinlang=(LinearLayout) mMenuView.findViewById(R.id.xinlang);
		LinearLayout dunxin=(LinearLayout) mMenuView.findViewById(R.id.dunxin);
		LinearLayout lianjie=(LinearLayout) mMenuView.findViewById(R.id.lianjie);
		LinearLayout checkerweima=(LinearLayout) mMenuView.findViewById(R.id.checkerweima);

		// All eight share targets share one listener, so the caller must tell them apart by view
		// id.
		weixin.setOnClickListener(itemsOnClick);
		weixinfriend.setOnClickListener(itemsOnClick);
		qq.setOnClickListener(itemsOnClick);
		qzoneshare.setOnClickListener(itemsOnClick);
		xinlang.setOnClickListener(itemsOnClick);
		dunxin.setOnClickListener(itemsOnClick);
		lianjie.setOnClickListener(itemsOnClick);
		checkerweima.setOnClickListener(itemsOnClick);
		// Carriage returns are turned into newlines so they render as line breaks in the TextView.
		txt.setText(entity.SHARE_SECRETS.replace("\r", "\n"));

		((TextView)mMenuView.findViewById(R.id.title)).setText(R.string.findshare);
		((ImageView)mMenuView.findViewById(R.id.close)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mMenuView.findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		TextView txt2=(TextView) mMenuView.findViewById(R.id.desc);
		// The link part is coloured only when "http" starts at index 2 or later. A match at index
		// 0 or 1, or no match, shows the text unstyled.
		if(entity.TEXT_DESCRIPTION.indexOf("http")>1){
			int i=entity.TEXT_DESCRIPTION.indexOf("http");
			String value=entity.TEXT_DESCRIPTION;
			String value2=value.substring(0, i);
			SpannableString sp=new SpannableString(value);
			ForegroundColorSpan span=new ForegroundColorSpan(context.getResources().getColor(R.color.blue));
			// The span runs from the end of the text before "http" to the end, so "http" and what
			// follows it are drawn blue.
			sp.setSpan(span, value2.length(), value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			txt2.setText(sp);
		}else {
			txt2.setText(entity.TEXT_DESCRIPTION);
		}
		FixedGridView gridView=(FixedGridView) mMenuView.findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// The detail screen receives the whole image list plus the tapped position, so the
				// list must stay Serializable.
				context.startActivity(new Intent(context, ImageDetailActivity.class).putExtra("list", (Serializable) entity.IMG_LIST).putExtra("position", position));
			}
		});
		final WwqAdapter adapter = new WwqAdapter(context, entity.IMG_LIST);
		// The download button becomes visible only once the adapter reports that it has finished.
		adapter.setOnFinishListener(new WwqAdapter.OnFinishListener() {
			@Override
			public void onFinish() {
				mMenuView.findViewById(R.id.download).setVisibility(View.VISIBLE);
			}
		});
		gridView.setAdapter(adapter);

		mMenuView.findViewById(R.id.copy).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires this popup to be built with an Activity context.
				ClipboardUtil.copy((Activity) context, entity.TEXT_DESCRIPTION);
			}
		});
		mMenuView.findViewById(R.id.download).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The download itself is done by whoever receives this broadcast. The adapter's
				// current list is sent rather than entity.IMG_LIST.
				context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_VIP_WWQ_DOWNLOAD").putExtra("list", (Serializable) adapter.getList()));
			}
		});

		//设置弹出窗体的View

		this.setContentView(mMenuView);
		//设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottomTranslateAlpha);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}

}
