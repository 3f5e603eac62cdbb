package com.elvelin.framework.activity.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelin.framework.activity.popup.entity.PopupTypeEntity;
import com.selberix.asdsellerapk.R;

/**
 * 新功能更新提示
 */
public class UpdatePopupWindow extends PopupWindow {

	private OnDismissListener onDismissListener;

	private OnUpdateListener onUpdateListener;

	/**
	 * Full-screen feature-update prompt built from entity.Data.get(0), which must exist.
	 */
	public UpdatePopupWindow(final Context context, final PopupTypeEntity entity) {
		super(context);

		View view = LayoutInflater.from(context).inflate(R.layout.popup_home_update, null);
		setContentView(view);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		setBackgroundDrawable(new BitmapDrawable());

		TextView content = (TextView) view.findViewById(com.yalantis.ucrop.R.id.content);
		content.setText(entity.Data.get(0).content);
		TextView go = (TextView) view.findViewById(R.id.go);
		go.setText(entity.Data.get(0).button_text);
		// The close button is shown only when isupdate is 0, so any other value leaves the update
		// button as the only way out.
		view.findViewById(R.id.close).setVisibility(entity.Data.get(0).isupdate == 0 ? View.VISIBLE : View.GONE);

		view.findViewById(R.id.go).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onUpdateListener != null) {
					onUpdateListener.onUpdate(entity);
				}
			}
		});

		view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			// Listeners can identify the closed window by the window_type_id and window_type
			// extras.
			@Override
			public void onClick(View v) {
				// 点击关闭后发送广播
				Intent intent = new Intent("com.selberix.asdsellerapk.ACTION_POPUP_CLOSE");
				intent.putExtra("window_type_id", entity.window_type_id);
				intent.putExtra("window_type", entity.window_type);
				context.sendBroadcast(intent);
				dismiss();
			}
		});
	}

	@Override
	public void dismiss() {
		if (onDismissListener != null) {
			onDismissListener.onDismiss();
		}
		super.dismiss();
	}

	public void setOnDismissListener(OnDismissListener listener) {
		this.onDismissListener = listener;
	}

	public void setOnUpdateListener(OnUpdateListener listener) {
		this.onUpdateListener = listener;
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	public interface OnUpdateListener {
		void onUpdate(PopupTypeEntity entity);
	}
}
