package com.elvelin.framework.stage.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.pickshopping.ui.v2.entity.SubmitEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.stage.entity.StageEntity;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.elvelin.framework.web.WebViewStagePayActivity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of installment payment methods for one order. order_amount is fixed at construction and
 * compared against each entry's limit to decide whether that row can be chosen.
 */
public class StageListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<StageEntity> list;
	private OnSelectListener onSelectListener;
	private boolean noStage;
	private double order_amount;

	public List<StageEntity> getList() {
		return list;
	}

	public StageListAdapter(Context context, double order_amount) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = new ArrayList<>();

		this.order_amount = order_amount;
	}

	/**
	 * Unlike the grid adapter, this reports a selection even when the row was already checked.
	 * Rows disabled below still have the checkbox listener, but it is hidden.
	 */
	public void setChecked(int position) {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).checked = false;
		}
		list.get(position).checked = true;
		notifyDataSetChanged();
		if (onSelectListener != null) {
			onSelectListener.onSelect(position);
		}
	}

	/**
	 * When set, the last list entry is drawn as the "no installment" row instead of a payment
	 * method; it should be set before the list is shown.
	 */
	public void setNoStage(boolean noStage) {
		this.noStage = noStage;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		LinearLayout layout;
		CheckBox checkBox;
		LinearLayout rightLayout;
		LinearLayout stageYes;
		TextView stageNo;

		ImageView logo;
		TextView name;
		TextView profileAd;
		ImageView profileUrl;
		TextView arrow;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.activity_stage_select_list_item, null);

			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.right_layout);
			holder.stageYes = (LinearLayout) convertView.findViewById(R.id.stage_yes);
			holder.stageNo = (TextView) convertView.findViewById(R.id.stage_no);

			holder.logo = (ImageView) convertView.findViewById(R.id.logo);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.profileAd = (TextView) convertView.findViewById(R.id.profile_ad);
			holder.profileUrl = (ImageView) convertView.findViewById(R.id.profile_url);
			holder.arrow = (TextView) convertView.findViewById(R.id.arrow);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both the row and the checkbox select the same position; listeners are rebound each time
		// so recycled views point to the current row.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setChecked(position);
			}
		});

		holder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setChecked(position);
			}
		});

		holder.checkBox.setChecked(list.get(position).checked);

		// The last row gets a plain background while every other row gets the dotted one, acting
		// as a divider.
		if (position == list.size() - 1) {
			holder.rightLayout.setBackgroundResource(R.drawable.white);
		} else {
			holder.rightLayout.setBackgroundResource(R.drawable.dot_gray);
		}

		// This branch does not touch the logo, tag or profile views, so it relies on stageYes
		// being hidden to keep stale content from a recycled row out of sight.
		if (noStage && position == list.size() - 1) {
			holder.layout.setEnabled(true);
			holder.stageYes.setVisibility(View.INVISIBLE);
			holder.stageNo.setVisibility(View.VISIBLE);

			holder.checkBox.setVisibility(View.VISIBLE);

			holder.name.setTextColor(context.getResources().getColor(R.color.black_custom4));

			holder.arrow.setEnabled(true);
			holder.arrow.setTextColor(context.getResources().getColor(R.color.gray_custom));
		} else {
			holder.stageYes.setVisibility(View.VISIBLE);
			holder.stageNo.setVisibility(View.INVISIBLE);

			// Each visual property set below is set in both branches, because a recycled view may
			// still carry the disabled state of a previous row.
			final StageEntity entity = this.list.get(position);

			// 已激活但额度低于订单金额时，置灰并禁止点击此项
			if (entity.need_activate != 0 && (entity.is_Activated != 0) && order_amount > entity.limit_Amount) {
				holder.layout.setEnabled(false);
				holder.checkBox.setVisibility(View.INVISIBLE);
				// The tag carries the enabled state to the logo switch below, which picks the
				// normal or the greyed icon from it.
				holder.logo.setTag(false);
				holder.name.setTextColor(context.getResources().getColor(R.color.gray_custom7));
				holder.arrow.setEnabled(false);
				holder.arrow.setTextColor(context.getResources().getColor(R.color.gray_custom7));
			} else {
				holder.layout.setEnabled(true);
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.logo.setTag(true);
				holder.name.setTextColor(context.getResources().getColor(R.color.black_custom4));
				holder.arrow.setEnabled(true);
				holder.arrow.setTextColor(context.getResources().getColor(R.color.gray_custom));
			}

			// Payment ids with no case keep whatever image the recycled view had; 28 and 29 share
			// an icon.
			switch (entity.payment_id) {
				case 17:
					holder.logo.setImageResource(holder.logo.getTag() != null && (boolean) holder.logo.getTag() ? R.drawable.ico_zhaolian : R.drawable.ico_zhaolian_disable);
					break;
				case 24:
					holder.logo.setImageResource(holder.logo.getTag() != null && (boolean) holder.logo.getTag() ? R.drawable.ico_lebaifen : R.drawable.ico_lebaifen_disable);
					break;
				case 28:
				case 29:
					holder.logo.setImageResource(holder.logo.getTag() != null && (boolean) holder.logo.getTag() ? R.drawable.ico_jiexin : R.drawable.ico_jiexin_disable);
					break;
				case 30:
					holder.logo.setImageResource(holder.logo.getTag() != null && (boolean) holder.logo.getTag() ? R.drawable.ico_baitiao : R.drawable.ico_baitiao_disable);
					break;
			}

			holder.name.setText(entity.name);
			holder.profileAd.setVisibility(TextUtils.isEmpty(entity.profile_ad) ? View.GONE : View.VISIBLE);
			holder.profileAd.setText(entity.profile_ad);

			// need_activate 0 means no activation step: show the info image that opens profile_url
			// and hide the arrow text.
			if (entity.need_activate == 0) {
				holder.profileUrl.setVisibility(View.VISIBLE);
				holder.arrow.setVisibility(View.GONE);
				holder.profileUrl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", entity.profile_url));
					}
				});
			} else {

				holder.profileUrl.setVisibility(View.GONE);
				holder.arrow.setVisibility(View.VISIBLE);

				// Not yet activated: the arrow text opens the activation dialog. The other two
				// cases only show the limit, formatted, with no click handler set here.
				holder.arrow.setOnClickListener(null);
				holder.arrow.setClickable(false);
				if (entity.is_Activated == 0) {
					holder.arrow.setText(R.string.stage_v2_select_list_item_need_activate);

					holder.arrow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showConfirmFragment(entity);
						}
					});
				} else if (order_amount > entity.limit_Amount) {
					holder.arrow.setText(String.format(context.getString(R.string.stage_v2_select_list_item_activated_not_enough), PriceFormatter.format(entity.limit_Amount)));
				} else {
					holder.arrow.setText(String.format(context.getString(R.string.stage_v2_select_list_item_activated_enough), PriceFormatter.format(entity.limit_Amount)));
				}
			}
		}

		return convertView;
	}

	/**
	 * Assumes context is a SuperActivity; any other context causes a ClassCastException at the
	 * cast. activate_Url is parsed as JSON into the web pay entity and opened with isActivate
	 * true; the host receives the result with request code 1.
	 */
	public void showConfirmFragment(final StageEntity stage) {
		ConfirmDialog confirmDialog = ConfirmDialog.newInstance(
				context.getString(R.string.stage_v2_select_activate_dialog_title),
				stage.activate_letter,
				context.getString(R.string.stage_v2_select_activate_dialog_confirm),
				context.getString(R.string.cancel));
		confirmDialog.setOnConfirmListener(new OnConfirmListener() {
			@Override
			public void onConfirm() {
				SubmitEntity.WebpayUrlEntity urlEntity = JsonUtils.fromJson(stage.activate_Url, SubmitEntity.WebpayUrlEntity.class);
				((SuperActivity) context).startActivityForResult(new Intent(context, WebViewStagePayActivity.class).putExtra("urlEntity", urlEntity).putExtra("isActivate", true), 1);
			}
		});

		confirmDialog.show(((SuperActivity) context).getSupportFragmentManager(), ConfirmDialog.class.getName());

	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		void onSelect(int position);
	}
}
