package com.elvelin.framework.stage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvelin.framework.stage.entity.InstallmentNumEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of installment-count choices backed by a list the caller fills through getList; at most one
 * entry is left checked after setChecked.
 */
public class StageGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<InstallmentNumEntity> list;
	private OnSelectListener onSelectListener;

	public List<InstallmentNumEntity> getList() {
		return list;
	}

	private boolean enabled;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public StageGridAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = new ArrayList<>();
	}

	/**
	 * Checks only the given entry. The listener fires only when that entry was not already
	 * checked, so tapping the current choice again redraws but does not report a new selection.
	 * Throws if position is outside the list.
	 */
	public void setChecked(int position) {
		boolean checked = list.get(position).checked;
		for (int i = 0; i < list.size(); i++) {
			list.get(i).checked = false;
		}
		list.get(position).checked = true;
		notifyDataSetChanged();
		if (checked) {
			return;
		}
		if (onSelectListener != null) {
			onSelectListener.onSelect(position);
		}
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
		public CheckBox checkBox;
		public TextView profile;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.activity_stage_select_grid_item, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			holder.profile = (TextView) convertView.findViewById(R.id.profile);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final InstallmentNumEntity entity = this.list.get(position);

		// Set on every bind because recycled views keep the listener from the row they last
		// showed; it must capture this row's position.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setChecked(position);
			}
		});

		holder.checkBox.setChecked(entity.checked);
		// One switch for the whole grid: when enabled is false every checkbox is disabled, and a
		// changed value shows only after the next redraw.
		holder.checkBox.setEnabled(enabled);
		// The count is passed as a string into the format resource, e.g. num 12 fills its
		// placeholder with "12".
		holder.checkBox.setText(String.format(context.getString(R.string.stage_v2_select_grid_item_stage), String.valueOf(entity.num)));
		holder.profile.setText(entity.profile);
		// INVISIBLE rather than GONE keeps the cell height the same whether or not a profile is
		// present.
		holder.profile.setVisibility(TextUtils.isEmpty(entity.profile) ? View.INVISIBLE : View.VISIBLE);

		return convertView;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		void onSelect(int position);
	}
}
